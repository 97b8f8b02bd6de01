package mcjty.lostcities.worldgen.lost.regassets;

import java.util.List;

import mcjty.lostcities.worldgen.lost.regassets.data.PaletteEntry;

/** A palette as datapacks and the edit workspace store it. */
public class PaletteRE {
    private final List<PaletteEntry> palette;

    public PaletteRE(List<PaletteEntry> palette) {
        this.palette = palette;
    }

    public List<PaletteEntry> getPaletteEntries() {
        return palette;
    }
}
