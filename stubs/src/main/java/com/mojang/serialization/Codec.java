// Stand-in for Mojang's DataFixerUpper Codec: writes a value into a save and reads it back.
package com.mojang.serialization;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Unlike DataFixerUpper's Codec, this uses no DynamicOps or DataResult.
 */
public interface Codec<A> {
    void write(ValueOutput output, A value);

    A read(ValueInput input);
}
