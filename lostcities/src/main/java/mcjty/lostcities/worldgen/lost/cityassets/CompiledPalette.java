package mcjty.lostcities.worldgen.lost.cityassets;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mcjty.lostcities.editor.PaletteEditor;

import net.minecraft.world.level.block.state.BlockState;

/** A stack of palettes compiled into the weighted choices and hooks of each symbol, upper layers winning. */
public class CompiledPalette {
    private final Map<Character, Map<BlockState, Integer>> weights = new HashMap<>();
    private final Map<Character, Palette.Info> infos = new HashMap<>();

    public CompiledPalette(Palette palette) {
        add(palette);
    }

    public CompiledPalette(CompiledPalette base, Palette palette) {
        weights.putAll(base.weights);
        infos.putAll(base.infos);
        add(palette);
    }

    @SuppressWarnings("unchecked")
    private void add(Palette palette) {
        Map<Character, Map<BlockState, Integer>> beneath = Map.copyOf(weights);
        palette.getPalette().forEach((symbol, entry) -> {
            Map<BlockState, Integer> choices = entry.blocks() instanceof BlockState state
                    ? Map.of(state, PaletteEditor.TOTAL_WEIGHT)
                    : entry.blocks() instanceof String name
                    ? (name.length() == 1 ? beneath.get(name.charAt(0)) : null)
                    : (Map<BlockState, Integer>) entry.blocks();
            // A plain block takes every slot; an unresolved name leaves the symbol as it was.
            if (choices != null) {
                weights.put(symbol, choices);
                infos.put(symbol, entry.info());
            }
        });
    }

    public boolean isDefined(char symbol) {
        return weights.containsKey(symbol);
    }

    /** The choices in order, empty when undefined. */
    public Map<BlockState, Integer> getWeights(char symbol) {
        return weights.getOrDefault(symbol, Map.of());
    }

    public Set<Character> getCharacters() {
        return weights.keySet();
    }

    public Palette.Info getInfo(char symbol) {
        return infos.get(symbol);
    }
}
