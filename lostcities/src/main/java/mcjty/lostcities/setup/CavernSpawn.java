package mcjty.lostcities.setup;

import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** Finds where a new player starts in a cavern world. */
public class CavernSpawn {

    /**
     * Where a new player's feet go: from the world spawn down, the first air block with air above and a floor
     * below. Null under open sky (no cavern world) or where no such room is found.
     */
    public static BlockPos resolveWorldSpawn(ServerLevel level) {
        BlockPos spawn = level.getSharedSpawnPos();
        if (IntStream.rangeClosed(spawn.getY() + 1, level.getMaxY()).allMatch(y -> isAir(level, spawn, y))) {
            return null;
        }
        for (int y = spawn.getY(); y > level.getMinY(); y--) {
            if (isAir(level, spawn, y) && isAir(level, spawn, y + 1) && !isAir(level, spawn, y - 1)) {
                return new BlockPos(spawn.getX(), y, spawn.getZ());
            }
        }
        return null;
    }

    private static boolean isAir(ServerLevel level, BlockPos column, int y) {
        return level.getBlockState(new BlockPos(column.getX(), y, column.getZ())).isAir();
    }
}
