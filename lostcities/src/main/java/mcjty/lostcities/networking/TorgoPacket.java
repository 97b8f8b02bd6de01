/*
 * Network message that carries a single int fear level to the client. The client displays it
 * through Overlay as soon as the bytes are read.
 */
package mcjty.lostcities.networking;

import io.netty.buffer.ByteBuf;

import mcjty.lostcities.gui.Overlay;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TorgoPacket implements IMessage {
    private int action;

    /**
     * Forge's message system creates received packets through this no-argument constructor before
     * calling fromBytes.
     */
    public TorgoPacket() {}

    /**
     * The action value is the fear level that the receiving client will show, expected to be 0–15.
     */
    public TorgoPacket(int action) {
        this.action = action;
    }

    // The fear level is shown as soon as the packet is decoded; the handler does nothing
    @SideOnly(Side.CLIENT)
    @Override
    public void fromBytes(ByteBuf buf) {
        Overlay.message(buf.readInt());

    }

    @Override
    public void toBytes(ByteBuf buf) {
        // Writes four bytes, which fromBytes reads back with readInt, so both sides must stay in
        // step.
        buf.writeInt(action);

    }

    public static class Handler implements IMessageHandler<TorgoPacket, IMessage> {

        @Override

        public IMessage onMessage(TorgoPacket message, MessageContext ctx) {
            // Returning null sends no reply packet.
            return null;
        }

        private void handle(TorgoPacket message, MessageContext ctx) {

        }
    }

}
