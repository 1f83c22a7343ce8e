// Stand-in for Minecraft's ListTag: an in-memory list of compound values.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<CompoundTag> {
}
