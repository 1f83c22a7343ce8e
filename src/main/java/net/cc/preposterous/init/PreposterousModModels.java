/*
 * Registers, on the client only, the layer definitions for seven entity models. Each model's layer
 * location is paired with its createBodyLayer factory, so the model can be baked when entity
 * renderers are built.
 */
package net.cc.preposterous.init;

import net.cc.preposterous.client.model.ModelAbyssMaw;
import net.cc.preposterous.client.model.ModelAbyssStalker;
import net.cc.preposterous.client.model.ModelAshBrute;
import net.cc.preposterous.client.model.ModelAshWraith;
import net.cc.preposterous.client.model.ModelRealisticDragon;
import net.cc.preposterous.client.model.ModelRobber;
import net.cc.preposterous.client.model.Modelspectralsplinter;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Dist.CLIENT keeps this class from being loaded as a subscriber on a dedicated server, where the
 * client model classes do not exist.
 */
@EventBusSubscriber(Dist.CLIENT)
public class PreposterousModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// Each layer location must be registered here before a renderer bakes that layer; a
		// renderer asking for an unregistered location fails when it is created. Every location
		// also needs its own entry, as one registration per location is kept.
		event.registerLayerDefinition(ModelRobber.LAYER_LOCATION, ModelRobber::createBodyLayer);
		event.registerLayerDefinition(ModelAshBrute.LAYER_LOCATION, ModelAshBrute::createBodyLayer);
		event.registerLayerDefinition(Modelspectralsplinter.LAYER_LOCATION, Modelspectralsplinter::createBodyLayer);
		event.registerLayerDefinition(ModelRealisticDragon.LAYER_LOCATION, ModelRealisticDragon::createBodyLayer);
		event.registerLayerDefinition(ModelAbyssMaw.LAYER_LOCATION, ModelAbyssMaw::createBodyLayer);
		event.registerLayerDefinition(ModelAshWraith.LAYER_LOCATION, ModelAshWraith::createBodyLayer);
		event.registerLayerDefinition(ModelAbyssStalker.LAYER_LOCATION, ModelAbyssStalker::createBodyLayer);
	}
}
