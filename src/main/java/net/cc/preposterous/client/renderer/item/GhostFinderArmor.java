/*
 * Registers, on the client only, an item extension that replaces the worn texture of the ghost
 * finder helmet. When the client-extension registration event fires, the static handler attaches
 * an anonymous extension to the helmet item, and the game asks that extension for the armor
 * texture.
 */
package net.cc.preposterous.client.renderer.item;

import net.cc.preposterous.init.PreposterousModItems;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(value = Dist.CLIENT)
public class GhostFinderArmor {

    @SubscribeEvent
    public static void registerItemExtensions(RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {

            private final Identifier armorTexture =
                    Identifier.parse("preposterous:textures/models/armor/glasses_layer_1.png");

            @Override
            public Identifier getArmorTexture(ItemStack itemStack, EquipmentClientInfo.LayerType type,
                                              EquipmentClientInfo.Layer layer, Identifier _default) {
                // Returns the same glasses texture for every layer type and layer, and ignores the
                // default the game passes in.
                return armorTexture;
            }

        }, PreposterousModItems.GHOST_FINDER_HELMET.get());
    }

}
