/*
 * Client renderer for MORAG: a humanoid model plus two textures in the mod's namespace, with the
 * texture picked for each entity from its angry flag.
 */
package com.yourname.moragmod.client;

import com.yourname.moragmod.MoragMod;
import com.yourname.moragmod.entity.EntityMorag;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MoragRenderer extends HumanoidMobRenderer<EntityMorag, HumanoidModel<EntityMorag>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(MoragMod.MODID, "textures/entity/morag.png");
    private static final ResourceLocation ANGRY_TEXTURE = new ResourceLocation(MoragMod.MODID, "textures/entity/morag_angry.png");

    public MoragRenderer(EntityRendererProvider.Context context) {
        // The model is baked through the context from the layer ModelLayers.f_171162_, and 0.5F is
        // the shadow radius passed up to the superclass.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    /**
     * Returns morag_angry.png for an entity whose isAngryClient() is true, and morag.png for every
     * other entity.
     */
    @Override
    public ResourceLocation m_5478_(EntityMorag entity) {
        // Синхронизированный флаг злобы доступен и на клиенте
        return entity.isAngryClient() ? ANGRY_TEXTURE : TEXTURE;
    }
}
