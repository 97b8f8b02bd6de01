package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** Stand-in for the game's blocks: those that the examples build with. */
public class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block BRICKS = register("bricks");
    public static final Block GLASS = register("glass");
    public static final Block OAK_PLANKS = register("oak_planks");
    public static final Block OAK_STAIRS = register("oak_stairs");
    public static final Block CHEST = register("chest");

    /**
     * Registers a bare Block with no properties or behaviour, unlike the game's blocks.
     */
    private static Block register(String name) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.parse(name), new Block());
    }
}
