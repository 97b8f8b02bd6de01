package net.minecraft.nbt;

/** Stand-in for the game's saved data tag. */
public class CompoundTag {
}
