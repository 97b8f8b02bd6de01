/*
 * Wraps a stored part so that generation can read its id, its palette name and its own palette.
 */
package mcjty.lostcities.worldgen.lost.cityassets;

import mcjty.lostcities.worldgen.lost.regassets.BuildingPartRE;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;

/** A part of a building: slices of symbols over its own palette. */
public class BuildingPart {
    private final BuildingPartRE asset;

    public BuildingPart(BuildingPartRE asset) {
        this.asset = asset;
    }

    public Identifier getId() {
        return asset.getRegistryName();
    }

    public String getRefPaletteName() {
        return asset.getRefPaletteName();
    }

    /**
     * Resolved like a building's palette, inline first, then by name, else null; computePalette
     * layers the result last, above the building's.
     */
    public Palette getLocalPalette(ServerLevel level) {
        return Palette.resolve(level, asset.getLocalPalette(), asset.getRefPaletteName());
    }
}
