/*
 * Deferred entity-type register under the mod id, registered on the mod bus by MoragMod. Its one
 * type, MORAG, is built from EntityMorag::new in the CREATURE category.
 */
package com.yourname.moragmod.init;

import com.yourname.moragmod.MoragMod;
import com.yourname.moragmod.entity.EntityMorag;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MoragMod.MODID);

    // Размер игрока
    public static final RegistryObject<EntityType<EntityMorag>> MORAG = ENTITY_TYPES.register("morag",
            () -> EntityType.Builder.m_20704_(EntityMorag::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.8F)
                    .m_20712_("morag"));
}
