package net.minecraft.client.gui.screens;

/** Stand-in for a screen of the game client. */
public class Screen {
}
