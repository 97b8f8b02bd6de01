package net.minecraftforge.fml.common.network.simpleimpl;

/** Stand-in for the context Forge 1.12.2 hands a message handler. */
public class MessageContext {
}
