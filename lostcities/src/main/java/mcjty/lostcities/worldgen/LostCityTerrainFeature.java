package mcjty.lostcities.worldgen;

import mcjty.lostcities.api.ILostCityBuilding;
import mcjty.lostcities.worldgen.lost.BuildingInfo;
import mcjty.lostcities.worldgen.lost.cityassets.BuildingPart;
import mcjty.lostcities.worldgen.lost.cityassets.CompiledPalette;
import mcjty.lostcities.worldgen.lost.cityassets.Palette;

import net.minecraft.server.level.ServerLevel;

/** The city generator's feature: here, the palettes that it generates parts with. */
public class LostCityTerrainFeature {

    /** The style palettes merged in order, then the building's palette, then the part's. */
    public CompiledPalette computePalette(BuildingInfo info, BuildingPart part) {
        ServerLevel level = info.provider.getWorld();
        Palette style = new Palette("style");
        info.getSelectedStylePalettes().forEach(style::merge);
        CompiledPalette palette = new CompiledPalette(style);
        ILostCityBuilding building = info.getPaletteBuilding();
        Palette buildingPalette = building == null ? null : building.getLocalPalette(level);
        if (buildingPalette != null) {
            palette = new CompiledPalette(palette, buildingPalette);
        }
        Palette partPalette = part.getLocalPalette(level);
        return partPalette == null ? palette : new CompiledPalette(palette, partPalette);
    }
}
