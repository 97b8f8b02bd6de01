package net.minecraft.util.text;

/** Stand-in for the 1.12.2 text colours that the code uses. */
public enum TextFormatting {
    DARK_GREEN, DARK_RED, GOLD, GREEN, RED, YELLOW
}
