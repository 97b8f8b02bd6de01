package mcjty.lostcities.worldgen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mcjty.lostcities.api.ILostCityBuilding;
import mcjty.lostcities.varia.ChunkCoord;

import net.minecraft.server.level.ServerLevel;

/**
 * Stand-in for the city generator: it is told which building and which style palettes stand at each chunk,
 * and plans nothing itself.
 */
public class FixedDimensionInfo implements IDimensionInfo {
    private record Plan(ILostCityBuilding building, List<String> stylePalettes) {}

    private static final Plan NOTHING = new Plan(null, List.of());

    private final ServerLevel level;
    private final LostCityTerrainFeature feature = new LostCityTerrainFeature();
    private final Map<ChunkCoord, Plan> plans = new HashMap<>();

    public FixedDimensionInfo(ServerLevel level) {
        this.level = level;
    }

    /** Puts a building at a chunk, with its style palettes lowest priority first. */
    public void place(ChunkCoord coord, ILostCityBuilding building, List<String> stylePalettes) {
        plans.put(coord, new Plan(building, stylePalettes));
    }

    @Override
    public ServerLevel getWorld() {
        return level;
    }

    @Override
    public LostCityTerrainFeature getFeature() {
        return feature;
    }

    @Override
    public ILostCityBuilding getBuilding(ChunkCoord coord) {
        return plans.getOrDefault(coord, NOTHING).building();
    }

    @Override
    public List<String> getStylePaletteNames(ChunkCoord coord) {
        return plans.getOrDefault(coord, NOTHING).stylePalettes();
    }
}
