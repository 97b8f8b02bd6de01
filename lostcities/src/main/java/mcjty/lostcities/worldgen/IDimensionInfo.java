package mcjty.lostcities.worldgen;

import java.util.List;

import mcjty.lostcities.api.ILostCityBuilding;
import mcjty.lostcities.varia.ChunkCoord;

import net.minecraft.server.level.ServerLevel;

/** What the city generator knows of one dimension. */
public interface IDimensionInfo {

    ServerLevel getWorld();

    LostCityTerrainFeature getFeature();

    /** Null where no building stands. */
    ILostCityBuilding getBuilding(ChunkCoord coord);

    /** Lowest priority first. */
    List<String> getStylePaletteNames(ChunkCoord coord);
}
