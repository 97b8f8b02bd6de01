package net.minecraft.server.level;

import net.minecraft.world.phys.Vec3;

/** Stand-in for a player on the server: its level, position and rotation. */
public class ServerPlayer {
    private final ServerLevel level;
    private Vec3 position;
    private float yRot;
    private float xRot;

    /**
     * Unlike the game's ServerPlayer, which is built from server, level and profile, this stub
     * takes position and rotation directly.
     */
    public ServerPlayer(ServerLevel level, Vec3 position, float yRot, float xRot) {
        this.level = level;
        moveTo(position, yRot, xRot);
    }

    public ServerLevel serverLevel() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void moveTo(Vec3 position, float yRot, float xRot) {
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
