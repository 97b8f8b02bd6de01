package net.minecraft.client.entity;

import net.minecraft.util.text.ITextComponent;

/** Stand-in for the 1.12.2 client player: keeps the last status message it was sent. */
public class EntityPlayerSP {
    public ITextComponent lastMessage;
    /** Whether the last message went to the action bar rather than the chat. */
    public boolean lastOnActionBar;

    public void func_146105_b(ITextComponent message, boolean actionBar) {
        lastMessage = message;
        lastOnActionBar = actionBar;
    }
}
