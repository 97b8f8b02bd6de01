package net.minecraftforge.client.settings;

/** Stand-in for Forge's key conflict context: whether a key binding applies now. */
public interface IKeyConflictContext {
    boolean isActive();
}
