package net.minecraft.world.level.block.state;

import java.util.SortedMap;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Stand-in for a block state: a block and its property values, one instance per combination. */
public final class BlockState {
    private final Block block;
    private final SortedMap<String, String> values;

    public BlockState(Block block, SortedMap<String, String> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public SortedMap<String, String> getValues() {
        return values;
    }

    /**
     * Any name is accepted and added; the game throws for a property the block lacks.
     */
    public BlockState setValue(String property, String value) {
        SortedMap<String, String> changed = new TreeMap<>(values);
        changed.put(property, value);
        return block.withValues(changed);
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(block) + "}" + (values.isEmpty() ? "" : values);
    }
}
