/*
 * Forge entry point for the mod. The constructor takes the mod event bus and registers the
 * deferred block and entity registers on it. It also subscribes onAttributeCreation, which gives
 * the MORAG type the attributes from EntityMorag.createAttributes().
 */
package com.yourname.moragmod;

import com.yourname.moragmod.entity.EntityMorag;
import com.yourname.moragmod.init.ModBlocks;
import com.yourname.moragmod.init.ModEntities;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(MoragMod.MODID)
public class MoragMod {
    public static final String MODID = "moragmod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public MoragMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        modEventBus.addListener(this::onAttributeCreation);
    }

    // Без атрибутов Морага нельзя создать
    private void onAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(ModEntities.MORAG.get(), EntityMorag.createAttributes().m_22265_());
    }
}
