// Stand-in for Minecraft's ValueOutput: writes a save into an in-memory CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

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

    public void putDouble(String key, double value) {
        tag.putDouble(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tag.putBoolean(key, value);
    }

    /**
     * The codec always writes into a new compound child here; Minecraft's stores whatever tag the
     * codec produces.
     */
    public <T> void store(String key, Codec<T> codec, T value) {
        CompoundTag child = new CompoundTag();
        tag.put(key, child);
        codec.write(new ValueOutput(child), value);
    }

    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        ValueOutputList children = childrenList(key);
        return value -> codec.write(children.addChild(), value);
    }

    public interface TypedOutputList<T> {
        void add(T value);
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
