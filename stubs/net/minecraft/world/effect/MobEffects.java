// Stand-in for Minecraft's MobEffects: the effects the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_216964_ = new MobEffect("darkness");
    public static final MobEffect f_19604_ = new MobEffect("nausea");
}
