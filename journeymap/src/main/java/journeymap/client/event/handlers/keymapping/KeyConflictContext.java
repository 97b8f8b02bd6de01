/*
 * Mirrors Forge's key conflict contexts as a local enum; each constant maps to its Forge
 * counterpart, and activity checks defer to that Forge context.
 */
package journeymap.client.event.handlers.keymapping;

import net.minecraftforge.client.settings.IKeyConflictContext;

public enum KeyConflictContext {

    UNIVERSAL,
    GUI,
    IN_GAME;

    public boolean isActive() {
        return getForge().isActive();
    }

    public IKeyConflictContext getForge() {
        switch (this) {
            case UNIVERSAL:
                return net.minecraftforge.client.settings.KeyConflictContext.UNIVERSAL;
            case GUI:
                return net.minecraftforge.client.settings.KeyConflictContext.GUI;
            case IN_GAME:
                return net.minecraftforge.client.settings.KeyConflictContext.IN_GAME;
        }
        // Reached only if a constant is missing from the switch; the throw gives the method a
        // return on every path.
        throw new IncompatibleClassChangeError();
    }
}
