package mcjty.lostcities.editor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mcjty.lostcities.varia.ChunkCoord;
import mcjty.lostcities.worldgen.lost.regassets.BuildingPartRE;
import mcjty.lostcities.worldgen.lost.regassets.PaletteRE;

import net.minecraft.server.level.ServerLevel;

/** Reads and rewrites the symbols of a stored part, its cells numbered as ChunkPartData numbers them. */
final class PartUpdater {

    static char sourceSymbol(BuildingPartRE part, int sourceIndex) {
        int layer = part.getXSize() * part.getZSize();
        return part.getSlices().get(sourceIndex / layer).charAt(sourceIndex % layer);
    }

    /** The chunk whose building and styles give the placement its palettes. */
    static ChunkCoord paletteCoord(ServerLevel level, ChunkPartData.Placement placement) {
        return new ChunkCoord(level.dimension(), placement.origin().getX() >> 4, placement.origin().getZ() >> 4);
    }

    /** Refuses a part whose sizes changed since it was placed. */
    static void checkDimensions(ChunkPartData.Placement placement, BuildingPartRE part) {
        if (part.getXSize() != placement.xSize() || part.getZSize() != placement.zSize()
                || part.getSlices().size() != placement.height()) {
            throw new IllegalArgumentException("Part " + placement.partName()
                    + " was resized after this chunk was generated.");
        }
    }

    /** The symbols in the part's slices and in the palette, which may be null. */
    static Set<Character> usedSymbols(BuildingPartRE part, PaletteRE palette) {
        Set<Character> used = new HashSet<>();
        part.getSlices().forEach(slice -> slice.chars().forEach(symbol -> used.add((char) symbol)));
        if (palette != null) {
            palette.getPaletteEntries().forEach(entry -> used.add(entry.getChr().charAt(0)));
        }
        return used;
    }

    /** The first printable symbol, other than space, that is not used. */
    static char allocateSymbol(Set<Character> used) {
        for (char symbol = '!'; symbol <= '~'; symbol++) {
            if (!used.contains(symbol)) {
                return symbol;
            }
        }
        throw new IllegalArgumentException("This part uses every printable symbol.");
    }

    /** A copy of the part with this palette and the remapped cells' new symbols. */
    static BuildingPartRE replace(BuildingPartRE part, Map<Integer, Character> remapped, PaletteRE palette) {
        int layer = part.getXSize() * part.getZSize();
        List<StringBuilder> slices = part.getSlices().stream().map(StringBuilder::new).toList();
        remapped.forEach((index, symbol) -> slices.get(index / layer).setCharAt(index % layer, symbol));
        return new BuildingPartRE(part.getXSize(), part.getZSize(),
                slices.stream().map(StringBuilder::toString).toList(), part.getRefPaletteName(), palette);
    }
}
