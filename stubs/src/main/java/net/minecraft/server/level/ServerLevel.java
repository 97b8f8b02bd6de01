package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

/** Stand-in for a level on the server: the registries that its datapacks filled, and its world spawn. */
public class ServerLevel extends Level {
    private final RegistryAccess registries = new RegistryAccess();
    private BlockPos spawn = new BlockPos(0, 0, 0);

    public RegistryAccess registryAccess() {
        return registries;
    }

    public BlockPos getSharedSpawnPos() {
        return spawn;
    }

    public void setDefaultSpawnPos(BlockPos pos) {
        spawn = pos;
    }
}
