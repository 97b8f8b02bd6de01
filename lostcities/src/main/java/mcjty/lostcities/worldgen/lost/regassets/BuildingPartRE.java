package mcjty.lostcities.worldgen.lost.regassets;

import java.util.List;

import mcjty.lostcities.worldgen.lost.regassets.data.PaletteEntry;

import net.minecraft.resources.Identifier;

/** A building part as datapacks and the edit workspace store it. */
public class BuildingPartRE {
    private final int xsize;
    private final int zsize;
    /** One string a layer, from the bottom up, each holding zsize rows of xsize symbols. */
    private final List<String> slices;
    private final String refpalette;
    private final List<PaletteEntry> palette;
    private transient Identifier registryName;

    public BuildingPartRE(int xsize, int zsize, List<String> slices, String refpalette, PaletteRE palette) {
        this.xsize = xsize;
        this.zsize = zsize;
        this.slices = slices;
        this.refpalette = refpalette;
        this.palette = palette == null ? null : palette.getPaletteEntries();
    }

    public BuildingPartRE setRegistryName(Identifier name) {
        registryName = name;
        return this;
    }

    public Identifier getRegistryName() {
        return registryName;
    }

    public int getXSize() {
        return xsize;
    }

    public int getZSize() {
        return zsize;
    }

    public List<String> getSlices() {
        return slices;
    }

    public String getRefPaletteName() {
        return refpalette;
    }

    /** The inline palette, or null. */
    public PaletteRE getLocalPalette() {
        return palette == null ? null : new PaletteRE(palette);
    }
}
