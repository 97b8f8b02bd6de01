/*
 * A building carrying a palette name and an optional inline palette, which together give the
 * palette layered over the style palettes for each of its parts.
 */
package mcjty.lostcities.worldgen.lost.cityassets;

import mcjty.lostcities.api.ILostCityBuilding;
import mcjty.lostcities.worldgen.lost.regassets.PaletteRE;

import net.minecraft.server.level.ServerLevel;

/** A building, whose palette applies to each of its parts. */
public class Building implements ILostCityBuilding {
    private final String refPaletteName;
    private final PaletteRE localPalette;

    public Building(String refPaletteName, PaletteRE localPalette) {
        this.refPaletteName = refPaletteName;
        this.localPalette = localPalette;
    }

    public String getRefPaletteName() {
        return refPaletteName;
    }

    @Override
    public Palette getLocalPalette(ServerLevel level) {
        // The inline palette wins over the named one; with neither, the result is null, and a name
        // missing from the registry throws.
        return Palette.resolve(level, localPalette, refPaletteName);
    }
}
