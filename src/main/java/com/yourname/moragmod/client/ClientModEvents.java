/*
 * Client-only subscriber on the mod bus: when renderers are registered, it binds the MORAG entity
 * type to MoragRenderer, whose constructor serves as the renderer provider.
 */
package com.yourname.moragmod.client;

import com.yourname.moragmod.init.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "moragmod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.MORAG.get(), MoragRenderer::new);
    }
}
