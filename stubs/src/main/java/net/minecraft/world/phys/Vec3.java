package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** Stand-in for the game's position vector. */
public record Vec3(double x, double y, double z) {

    /** The centre of the block's floor. */
    public static Vec3 atBottomCenterOf(BlockPos pos) {
        return new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }
}
