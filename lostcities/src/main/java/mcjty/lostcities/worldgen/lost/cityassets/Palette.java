package mcjty.lostcities.worldgen.lost.cityassets;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import mcjty.lostcities.setup.CustomRegistries;
import mcjty.lostcities.varia.Tools;
import mcjty.lostcities.worldgen.lost.regassets.PaletteRE;
import mcjty.lostcities.worldgen.lost.regassets.data.BlockEntry;
import mcjty.lostcities.worldgen.lost.regassets.data.DataTools;
import mcjty.lostcities.worldgen.lost.regassets.data.PaletteEntry;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/** What each symbol of a part stands for. */
public class Palette {

    /** {@code blocks}: a BlockState, an ordered map of states to weights, or a symbol named from beneath. */
    public record PE(Object blocks, Info info) {}

    /** What generation does at a symbol beside placing the block. */
    public record Info(String mobId, String loot, boolean isTorch, String tag) {

        public boolean isSpecial() {
            return mobId != null || loot != null || isTorch || tag != null;
        }
    }

    private final Identifier id;
    private final Map<Character, PE> palette = new HashMap<>();

    public Palette(String name) {
        id = DataTools.fromName(name);
    }

    public Palette(PaletteRE asset) {
        this(null, asset);
    }

    private Palette(Identifier id, PaletteRE asset) {
        this.id = id;
        for (PaletteEntry entry : asset.getPaletteEntries()) {
            // Variants are not resolved here, so an entry with only a variant leaves its symbol as it was.
            Object blocks = entry.getBlock() != null ? Tools.stringToState(entry.getBlock())
                    : entry.getBlocks() != null ? weights(entry) : entry.getFrompalette();
            if (blocks != null) {
                palette.put(entry.getChr().charAt(0), new PE(blocks, new Info(entry.getMob(), entry.getLoot(),
                        Boolean.TRUE.equals(entry.getTorch()), entry.getTag())));
            }
        }
    }

    private static Map<BlockState, Integer> weights(PaletteEntry entry) {
        Map<BlockState, Integer> weights = new LinkedHashMap<>();
        for (BlockEntry block : entry.getBlocks()) {
            weights.merge(Tools.stringToState(block.getBlock()), block.getRandom(), Integer::sum);
        }
        return weights;
    }

    /** A building's or part's own palette: the inline one, else the named one, else null. */
    public static Palette resolve(ServerLevel level, PaletteRE inline, String name) {
        if (inline != null) {
            return new Palette(inline);
        }
        if (name == null) {
            return null;
        }
        Identifier id = DataTools.fromName(name);
        PaletteRE asset = level.registryAccess().lookupOrThrow(CustomRegistries.PALETTE_REGISTRY_KEY).getValue(id);
        if (asset == null) {
            throw new IllegalArgumentException("Palette " + id + " is missing from the active datapacks.");
        }
        return new Palette(id, asset);
    }

    /** The registry id, or null for an inline palette. */
    public Identifier getId() {
        return id;
    }

    public Map<Character, PE> getPalette() {
        return palette;
    }

    public void merge(Palette other) {
        palette.putAll(other.palette);
    }
}
