package net.minecraftforge.fml.common.network.simpleimpl;

/** Stand-in for a Forge 1.12.2 message handler, which may answer with a reply message. */
public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage> {
    REPLY onMessage(REQ message, MessageContext ctx);
}
