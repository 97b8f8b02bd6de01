package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for a game block: one per id, with one state per set of property values. */
public class Block {
    private final Map<Map<String, String>, BlockState> states = new HashMap<>();

    public BlockState defaultBlockState() {
        return withValues(new TreeMap<>());
    }

    /** The one state of this block with these property values. */
    public BlockState withValues(SortedMap<String, String> values) {
        return states.computeIfAbsent(values, ignored -> new BlockState(this, values));
    }
}
