/*
 * Binds a renderer factory to each of the ten entity types on the client, which the game then uses
 * to draw those entities. It reads the entity holders with get(), so it relies on those types
 * being registered before this event fires.
 */
package net.cc.preposterous.init;

import net.cc.preposterous.client.renderer.AbyssMawRenderer;
import net.cc.preposterous.client.renderer.AbyssStalkerRenderer;
import net.cc.preposterous.client.renderer.AshBruteRenderer;
import net.cc.preposterous.client.renderer.AshWraithRenderer;
import net.cc.preposterous.client.renderer.DragonTwoRenderer;
import net.cc.preposterous.client.renderer.RobberRenderer;
import net.cc.preposterous.client.renderer.SpectralSplinterRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Dist.CLIENT subscribes this class only on the client side, so the renderer classes it names are
 * never loaded on a dedicated server.
 */
@EventBusSubscriber(Dist.CLIENT)
public class PreposterousModEntityRenderers {
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // ThrownItemRenderer draws these three entities as a flat item sprite facing the camera,
        // so they need no model of their own.
        event.registerEntityRenderer(PreposterousModEntities.SSRP.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(PreposterousModEntities.SPECIAL.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(PreposterousModEntities.METEOR.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(PreposterousModEntities.ROBBER.get(), RobberRenderer::new);
        event.registerEntityRenderer(PreposterousModEntities.DRAGON_TWO.get(), DragonTwoRenderer::new);
        event.registerEntityRenderer(PreposterousModEntities.SPECTRAL_SPLINTER.get(), SpectralSplinterRenderer::new);
        event.registerEntityRenderer(PreposterousModEntities.ABYSS_STALKER.get(), AbyssStalkerRenderer::new);
        event.registerEntityRenderer(PreposterousModEntities.ABYSS_MAW.get(), AbyssMawRenderer::new);
        event.registerEntityRenderer(PreposterousModEntities.ASH_WRAITH.get(), AshWraithRenderer::new);
        event.registerEntityRenderer(PreposterousModEntities.ASH_BRUTE.get(), AshBruteRenderer::new);
    }
}
