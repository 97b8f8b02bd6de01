package mcjty.lostcities.varia;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** A chunk of a dimension. */
public record ChunkCoord(ResourceKey<Level> dimension, int chunkX, int chunkZ) {
}
