/*
 * Tests the palette editor on one placed demo part, opened at a cell chosen through Example's
 * positions. Edits reach either the part itself or, when opened as shared, the style palette, and
 * are read back through a fresh editor or through PartUpdates. Weights always total 128 slots, and
 * every rescaling case is checked against that total. Refused edits must throw
 * IllegalArgumentException carrying a recognisable message.
 */
package mcjty.lostcities;

import static mcjty.lostcities.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import mcjty.lostcities.editor.ChunkPartData;
import mcjty.lostcities.editor.PaletteEditor;
import mcjty.lostcities.editor.PartUpdates;
import mcjty.lostcities.worldgen.lost.regassets.BuildingPartRE;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

class PaletteEditorTest {
    static final Identifier PART = Identifier.parse("lostcities:demo_room");
    static final Identifier STYLE_TOP = Identifier.parse("lostcities:style_top");

    private Example.Demo demo;

    @BeforeEach
    void placeThePart() throws IOException {
        demo = Example.demo();
    }

    /**
     * Leaves LOCAL with two choices, bricks and stone at 32, which the rescaling tests below build
     * on.
     */
    private void twoChoices() throws IOException {
        demo.edit(LOCAL, editor -> editor.set(BRICKS));
        demo.edit(LOCAL, editor -> editor.add(STONE, 32));
    }

    /**
     * Passes only when the edit throws IllegalArgumentException whose message contains the given
     * text.
     */
    private static void assertRefused(String message, Executable edit) {
        assertTrue(assertThrows(IllegalArgumentException.class, edit).getMessage().contains(message));
    }

    @Test
    void inspectShowsTheCellsEntryAndWhichPaletteSuppliesIt() throws IOException {
        // LOCAL reads symbol '#' with a use count of 2, stone holding all 128 slots and no shared
        // source.
        assertEquals(new PaletteEditor.Entry(PART, '#', 2, STONE, true, null, Map.of(STONE, 128)),
                demo.open(LOCAL, false).inspect());
        // The neighbouring cell takes its symbol from the building's palette, reported as its
        // shared source.
        assertEquals(Identifier.parse("lostcities:demo_building"),
                demo.open(new BlockPos(0, 64, 1), false).inspect().sharedSource());
    }

    @Test
    void setMakesOneStateTheOnlyChoice() throws IOException {
        assertEquals(Map.of(BRICKS, 128), demo.edit(LOCAL, editor -> editor.set(BRICKS)));
    }

    @Test
    void addRescalesTheOtherChoices() throws IOException {
        twoChoices();
        // Glass takes 32, and bricks and stone split the other 96 as 71 + 25, so the total stays
        // 128.
        assertEquals(Map.of(BRICKS, 71, STONE, 25, GLASS, 32), demo.edit(LOCAL, editor -> editor.add(GLASS, 32)));
    }

    @Test
    void weightRescalesTheOtherChoices() throws IOException {
        twoChoices();
        // Setting bricks to 64 leaves stone the remaining 64 of the 128.
        assertEquals(Map.of(BRICKS, 64, STONE, 64), demo.edit(LOCAL, editor -> editor.weight(BRICKS, 64)));
    }

    @Test
    void removeGivesItsSlotsToTheOthers() throws IOException {
        twoChoices();
        // Removing stone gives all its slots back to bricks.
        assertEquals(Map.of(BRICKS, 128), demo.edit(LOCAL, editor -> editor.remove(STONE)));
    }

    @Test
    void splitGivesOnlyThisCellANewSymbol() throws IOException {
        // split re-letters LOCAL alone: it gets '!' with one use, while the cell above keeps '#'.
        demo.open(LOCAL, false).split(PLANKS);
        PaletteEditor.Entry entry = demo.open(LOCAL, false).inspect();
        assertEquals(List.of('!', 1, Map.of(PLANKS, 128)), List.of(entry.symbol(), entry.uses(), entry.weights()));
        assertEquals('#', demo.open(new BlockPos(0, 65, 0), false).inspect().symbol());
    }

    @Test
    void sharedEditIsWrittenToTheStylePalette() throws IOException {
        // Opened as shared, the target is the style palette, and requireSharedTarget confirms
        // STYLE_TOP with symbol 's' before set writes there.
        PaletteEditor editor = demo.open(STYLE, true);
        assertEquals(STYLE_TOP, editor.targetId());
        editor.requireSharedTarget(STYLE_TOP, 's');
        editor.set(PLANKS);
        assertEquals(Map.of(PLANKS, 128), demo.open(STYLE, true).inspect().weights());
        // The edit is stored as a palette override, and no part override is written.
        assertNotNull(PartUpdates.open().readPalette(STYLE_TOP));
        assertNull(PartUpdates.open().read(PART));
        // A split while shared still gives the cell its own choice, read back with shared off.
        demo.open(STYLE, true).split(GLASS);
        assertEquals(Map.of(GLASS, 128), demo.open(STYLE, false).inspect().weights());
    }

    @Test
    void refusesCellsThatCannotBeEdited() throws IOException {
        // Refused in turn: a position with no recorded placement, a part id that no datapack
        // supplies, and a part whose stored override has another size.
        assertRefused("no recorded part cell", () -> demo.open(new BlockPos(5, 64, 5), false));
        demo.data().record(new ChunkPartData.Placement("lostcities:gone", new BlockPos(8, 64, 8), 1, 1, 1, false));
        assertRefused("missing from the active datapacks", () -> demo.open(new BlockPos(8, 64, 8), false));
        PartUpdates.open().write(PART, new BuildingPartRE(2, 2, List.of("#sbc"), null, null));
        assertRefused("resized", () -> demo.open(LOCAL, false));
    }

    @Test
    void refusesEditsThatWouldBreakTheSymbol() {
        // Refused: editing the space symbol, removing the last state, weighting while there is
        // only one choice, adding with all 128 slots, and editing a cell with generation hooks.
        assertRefused("Space is reserved", () -> demo.open(SPACE, false).set(STONE));
        assertRefused("last block state", () -> demo.open(LOCAL, false).remove(STONE));
        assertRefused("second choice", () -> demo.open(LOCAL, false).weight(STONE, 64));
        assertRefused("at least one of the 128 slots", () -> demo.open(LOCAL, false).add(BRICKS, 128));
        assertRefused("generation hooks", () -> demo.open(CHEST, false).set(STONE));
    }

    @Test
    void refusesSharedEditsWithoutTheSharedPalette() {
        // LOCAL has no shared palette, and a shared target that no longer matches is refused.
        assertRefused("no editable shared palette", () -> demo.open(LOCAL, true));
        assertRefused("changed", () -> demo.open(STYLE, true).requireSharedTarget(PART, 's'));
    }
}
