/*
 * Checks that each key conflict context names the same Forge context, and that which contexts are
 * active follows whether the client has a screen open.
 */
package journeymap.client.event.handlers.keymapping;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

class KeyConflictContextTest {

    private static List<Boolean> activity() {
        // Collects the activity of every context in declaration order, which is the order the
        // expected lists below use.
        return Arrays.stream(KeyConflictContext.values()).map(KeyConflictContext::isActive).toList();
    }

    @Test
    void eachContextMapsToForgesAndFollowsTheOpenScreen() {
        for (KeyConflictContext context : KeyConflictContext.values()) {
            assertEquals(context.name(), ((Enum<?>) context.getForge()).name());
        }
        Minecraft.getInstance().screen = null;
        // With no screen open, the first and third contexts are active.
        assertEquals(List.of(true, false, true), activity());
        Minecraft.getInstance().screen = new Screen();
        // With a screen open, the second turns active and the third inactive, while the first
        // stays active.
        assertEquals(List.of(true, true, false), activity());
        // Clears the shared client's screen again so that later code starts with none open.
        Minecraft.getInstance().screen = null;
    }
}
