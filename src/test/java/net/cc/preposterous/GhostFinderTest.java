/*
 * Checks that wearing the ghost finder helmet switches a world flag on and off. The overlay
 * procedure reports whether the helmet is worn, and gfso in the level's WORLD_VARIABLES data must
 * follow it as 1 or 0. The visual scale procedure is called after it each time and has to return
 * the same 1 or 0.
 */
package net.cc.preposterous;

import static org.junit.jupiter.api.Assertions.*;

import net.cc.preposterous.init.PreposterousModItems;
import net.cc.preposterous.network.PreposterousModVariables;
import net.cc.preposterous.procedures.GhostFinderScreenDisplayOverlayIngameProcedure;
import net.cc.preposterous.procedures.JustARandomGhostEntityVisualScaleProcedure;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLauncher;
import org.junit.jupiter.api.Test;

// Nothing in the mod calls these two procedures (their overlay and ghost entity are not part of it): called directly.
class GhostFinderTest {
    @Test
    void helmetTurnsTheGhostsOnAndTakingItOffTurnsThemOff() {
        MinecraftServer server = StandInLauncher.newServer();
        ServerLevel level = server.overworld();
        ServerPlayer player = server.getPlayerList().getPlayers().get(0);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(PreposterousModItems.GHOST_FINDER_HELMET.get()));
        assertTrue(GhostFinderScreenDisplayOverlayIngameProcedure.execute(level, player));
        assertEquals(1, level.getData(PreposterousModVariables.WORLD_VARIABLES).gfso);
        assertEquals(1, JustARandomGhostEntityVisualScaleProcedure.execute(level));
        // Both a different helmet and an empty head slot must switch everything back to 0.
        for (ItemStack other : new ItemStack[]{new ItemStack(PreposterousModItems.SPECTRAL_ARMOR_HELMET.get()), ItemStack.EMPTY}) {
            player.setItemSlot(EquipmentSlot.HEAD, other);
            assertFalse(GhostFinderScreenDisplayOverlayIngameProcedure.execute(level, player));
            assertEquals(0, level.getData(PreposterousModVariables.WORLD_VARIABLES).gfso);
            assertEquals(0, JustARandomGhostEntityVisualScaleProcedure.execute(level));
        }
    }
}
