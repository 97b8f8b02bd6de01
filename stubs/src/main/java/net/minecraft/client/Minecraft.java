package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.screens.Screen;

/** Stand-in for the game client: its open screen (1.20.1 names) and its player (1.12.2 SRG names). */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** Null while the player is in the game. */
    public Screen screen;
    public EntityPlayerSP field_71439_g = new EntityPlayerSP();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }
}
