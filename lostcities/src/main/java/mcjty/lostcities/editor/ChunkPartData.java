package mcjty.lostcities.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

/** A chunk's record of the part cells that generation placed in it. */
public final class ChunkPartData {

    /** A part placed with its first cell at origin, and the part's sizes when it was placed. */
    public record Placement(String partName, BlockPos origin, int xSize, int zSize, int height,
                            boolean rotatesBlocks) {}

    /** A placed cell: its symbol's index in the slices, and the state there now. */
    public record Cell(Placement placement, int sourceIndex, BlockState current) {}

    private record Source(Placement placement, int sourceIndex) {}

    private final List<Placement> placements = new ArrayList<>();
    private final Map<BlockPos, Source> cells = new HashMap<>();

    /** Records a placement and its cells, numbered layer by layer, row by row, as in the slices. */
    public void record(Placement placement) {
        placements.add(placement);
        BlockPos origin = placement.origin();
        int index = 0;
        for (int y = 0; y < placement.height(); y++) {
            for (int z = 0; z < placement.zSize(); z++) {
                for (int x = 0; x < placement.xSize(); x++) {
                    cells.put(new BlockPos(origin.getX() + x, origin.getY() + y, origin.getZ() + z),
                            new Source(placement, index++));
                }
            }
        }
    }

    public List<Placement> placements() {
        return placements;
    }

    /** The cell at a position, or null where no recorded placement put one. */
    public Cell cellAt(LevelChunk chunk, BlockPos pos) {
        Source source = cells.get(pos);
        return source == null ? null
                : new Cell(source.placement(), source.sourceIndex(), chunk.getBlockState(pos));
    }
}
