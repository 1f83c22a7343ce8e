// Stand-in for Minecraft's ValueInput: reads a save back from an in-memory CompoundTag.
package net.minecraft.world.level.storage;

import java.util.Iterator;
import java.util.List;

import net.minecraft.nbt.CompoundTag;

public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public int getIntOr(String key, int fallback) {
        return tag.getIntOr(key, fallback);
    }

    public String getStringOr(String key, String fallback) {
        return tag.getStringOr(key, fallback);
    }

    public ValueInputList childrenListOrEmpty(String key) {
        return new ValueInputList(tag.getListOrEmpty(key).stream().map(ValueInput::new).toList());
    }

    public static class ValueInputList implements Iterable<ValueInput> {
        private final List<ValueInput> children;

        ValueInputList(List<ValueInput> children) {
            this.children = children;
        }

        @Override
        public Iterator<ValueInput> iterator() {
            return children.iterator();
        }
    }
}
