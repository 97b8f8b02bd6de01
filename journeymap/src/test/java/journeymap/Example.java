/*
 * Prints each key conflict context with its Forge context and whether it is active, first with no
 * screen open and then with a plain screen open, followed by the mod's short name, version, id and
 * Minecraft version from JM.
 */
package journeymap;

import journeymap.client.event.handlers.keymapping.KeyConflictContext;
import journeymap.common.JM;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Each key context with no screen open and with one open, then the mod's constants. */
public class Example {

    public static void main(String[] args) {
        // The null entry comes first, so the no-screen case prints first; each pass sets the
        // client's current screen directly before reading activity.
        for (Screen screen : new Screen[] {null, new Screen()}) {
            Minecraft.getInstance().screen = screen;
            System.out.println(screen == null ? "No screen open:" : "A screen open:");
            for (KeyConflictContext context : KeyConflictContext.values()) {
                System.out.println("  " + context + ": Forge context " + context.getForge()
                        + ", active " + context.isActive());
            }
        }
        System.out.println(JM.SHORT_MOD_NAME + " " + JM.VERSION_MAJOR + "." + JM.VERSION_MINOR + "."
                + JM.VERSION_MICRO + " (" + JM.MOD_ID + ") for Minecraft " + JM.MC_VERSION);
    }
}
