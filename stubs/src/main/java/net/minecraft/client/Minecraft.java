// Stand-in for Minecraft's client: one instance holding the shared player, level, open screen and font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ServerPlayer player;
    public Level level;
    public Screen screen;
    public final Font font = new Font();

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
