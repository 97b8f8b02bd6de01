/*
 * Binds one chunk to the dimension info and answers, for that chunk, the style palettes and the
 * building whose palette generation layers over them. Each call reads through the provider again,
 * so nothing is cached here.
 */
package mcjty.lostcities.worldgen.lost;

import java.util.List;

import mcjty.lostcities.api.ILostCityBuilding;
import mcjty.lostcities.varia.ChunkCoord;
import mcjty.lostcities.worldgen.IDimensionInfo;
import mcjty.lostcities.worldgen.lost.cityassets.Palette;

/** What stands at one chunk of a city. */
public class BuildingInfo {
    public final ChunkCoord coord;
    public final IDimensionInfo provider;

    private BuildingInfo(ChunkCoord coord, IDimensionInfo provider) {
        this.coord = coord;
        this.provider = provider;
    }

    public static BuildingInfo getBuildingInfo(ChunkCoord coord, IDimensionInfo provider) {
        return new BuildingInfo(coord, provider);
    }

    public List<Palette> getSelectedStylePalettes() {
        // Each style name resolves as a registry palette with no inline one, kept in the
        // provider's lowest-priority-first order; a name missing from the registry throws from
        // Palette.resolve.
        return provider.getStylePaletteNames(coord).stream()
                .map(name -> Palette.resolve(provider.getWorld(), null, name))
                .toList();
    }

    public ILostCityBuilding getPaletteBuilding() {
        return provider.getBuilding(coord);
    }
}
