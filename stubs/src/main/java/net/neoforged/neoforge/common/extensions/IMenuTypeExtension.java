// Stand-in for NeoForge's IMenuTypeExtension: menu types whose client menu reads extra data from a buffer.
package net.neoforged.neoforge.common.extensions;

import javax.annotation.Nullable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.IContainerFactory;

public interface IMenuTypeExtension<T extends AbstractContainerMenu> {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>(factory);
    }

    T create(int containerId, Inventory inventory, @Nullable RegistryFriendlyByteBuf extraData);
}
