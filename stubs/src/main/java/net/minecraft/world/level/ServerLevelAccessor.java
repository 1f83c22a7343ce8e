// Stand-in for Minecraft's ServerLevelAccessor: a level accessor known to be on the server.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
