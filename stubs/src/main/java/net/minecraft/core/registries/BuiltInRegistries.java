package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

/** Stand-in for the game's built-in registries: the blocks, which Blocks fills. */
public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
}
