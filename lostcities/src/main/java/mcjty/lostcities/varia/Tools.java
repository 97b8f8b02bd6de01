/*
 * Converts block states to and from the text that palettes store: a block id, optionally followed
 * by bracketed key=value properties.
 */
package mcjty.lostcities.varia;

import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Tools {

    /** Writes a state as "minecraft:oak_stairs[facing=north]", its properties in name order. */
    public static String stateToString(BlockState state) {
        // Each property is written as key=value and joined with commas; a state with no properties
        // gives an empty string and so no brackets.
        String values = state.getValues().entrySet().stream()
                .map(value -> value.getKey() + "=" + value.getValue())
                .collect(Collectors.joining(","));
        return BuiltInRegistries.BLOCK.getKey(state.getBlock()) + (values.isEmpty() ? "" : "[" + values + "]");
    }

    /** Reads a state written by stateToString. */
    public static BlockState stringToState(String text) {
        // Everything before the first '[' is the block id, or the whole text when there is no
        // bracket.
        int bracket = text.indexOf('[');
        String name = bracket < 0 ? text : text.substring(0, bracket);
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(name));
        if (block == null) {
            throw new IllegalArgumentException("Unknown block " + name);
        }
        BlockState state = block.defaultBlockState();
        if (bracket >= 0) {
            // Strips the brackets, taking the last character as ']', and sets each listed property
            // on the default state, so unlisted ones keep their defaults;
            // "minecraft:oak_stairs[facing=north]" sets facing to north.
            for (String value : text.substring(bracket + 1, text.length() - 1).split(",")) {
                // The limit of 2 keeps any further '=' inside the value.
                String[] property = value.split("=", 2);
                state = state.setValue(property[0], property[1]);
            }
        }
        return state;
    }
}
