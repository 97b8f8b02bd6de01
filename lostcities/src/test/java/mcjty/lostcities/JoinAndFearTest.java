/*
 * Exercises Example's join and fear helpers on stub levels and on the stub client player. Each
 * test then reads back the player's position and rotation, or the message last sent to the action
 * bar.
 */
package mcjty.lostcities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.phys.Vec3;

class JoinAndFearTest {

    @Test
    void aNewPlayerStartsOnTheCavernRoomsFloorFacingAsBefore() throws Exception {
        // A first join (false) into the cavern level puts the player at y 41, not at the spawn
        // height of 100 that a returning player keeps.
        var player = Example.join(Example.cavernLevel(), false);
        assertEquals(List.of(new Vec3(8.5, 41, 8.5), 90f, 10f),
                List.of(player.position(), player.getYRot(), player.getXRot()));
    }

    @Test
    void knownPlayersAndOpenSkyLevelsKeepTheSpawn() throws Exception {
        assertEquals(new Vec3(8.5, 100, 8.5), Example.join(Example.cavernLevel(), true).position());
        ServerLevel openSky = new ServerLevel();
        openSky.setDefaultSpawnPos(new BlockPos(0, 64, 0));
        // A spawn at (0, 64, 0) gives (0.5, 64, 0.5), the centre of the block's floor.
        assertEquals(new Vec3(0.5, 64, 0.5), Example.join(openSky, false).position());
    }

    @Test
    void fearLevelShowsOnTheActionBarInItsColour() {
        ITextComponent shown = Example.sendFear(12);
        assertEquals("Find some light!, Your fear level is: 12", shown.func_150260_c());
        assertEquals(TextFormatting.RED, shown.func_150256_b().func_150215_a());
        assertTrue(shown.func_150256_b().func_150223_b() && Minecraft.func_71410_x().field_71439_g.lastOnActionBar);
        // Fear 12 gives a red, bold message on the action bar, while 16 gives nothing, so the
        // cut-off lies between them.
        assertNull(Example.sendFear(16));
    }
}
