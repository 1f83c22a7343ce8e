// Stand-in for Minecraft's ValueOutput: writes a save into an in-memory CompoundTag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput() {
        this(new CompoundTag());
    }

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag buildResult() {
        return tag;
    }

    public void putInt(String key, int value) {
        tag.putInt(key, value);
    }

    public void putString(String key, String value) {
        tag.putString(key, value);
    }

    public ValueOutputList childrenList(String key) {
        ListTag list = new ListTag();
        tag.put(key, list);
        return new ValueOutputList(list);
    }

    public static class ValueOutputList {
        private final ListTag list;

        ValueOutputList(ListTag list) {
            this.list = list;
        }

        public ValueOutput addChild() {
            CompoundTag child = new CompoundTag();
            list.add(child);
            return new ValueOutput(child);
        }
    }
}
