// Stand-in for Minecraft's SoundEvents: the sounds the mod plays, named after their use.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final SoundEvent f_215763_ = new SoundEvent("entity.hurt");
    public static final SoundEvent f_215762_ = new SoundEvent("entity.roar");
    public static final SoundEvent f_12442_ = new SoundEvent("ambient.whisper");
    public static final SoundEvent f_11837_ = new SoundEvent("ambient.creak");
    public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(new SoundEvent("ambient.cave"));
}
