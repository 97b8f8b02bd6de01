/*
 * Edits the weighted block choices behind the symbol of one recorded part cell and writes the
 * result into the edit workspace. open finds the cell and its part, taking the workspace copy over
 * the datapack copy. The constructor then resolves the cell's symbol, the compiled palette at the
 * cell's building, and the palette to write: the part's own, or, when shared is requested, the
 * named palette that supplies the symbol. set, add, weight and remove build a new weight map
 * (through rescale for the last three) and pass it to change, while split gives just this cell a
 * fresh symbol; both paths end in save. Every field is resolved once in the constructor, so after
 * a write a new instance is needed to see the updated weights.
 */
package mcjty.lostcities.editor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import mcjty.lostcities.setup.CustomRegistries;
import mcjty.lostcities.varia.Tools;
import mcjty.lostcities.worldgen.IDimensionInfo;
import mcjty.lostcities.worldgen.lost.BuildingInfo;
import mcjty.lostcities.worldgen.lost.cityassets.BuildingPart;
import mcjty.lostcities.worldgen.lost.cityassets.CompiledPalette;
import mcjty.lostcities.worldgen.lost.cityassets.Palette;
import mcjty.lostcities.worldgen.lost.regassets.BuildingPartRE;
import mcjty.lostcities.worldgen.lost.regassets.PaletteRE;
import mcjty.lostcities.worldgen.lost.regassets.data.BlockEntry;
import mcjty.lostcities.worldgen.lost.regassets.data.DataTools;
import mcjty.lostcities.worldgen.lost.regassets.data.PaletteEntry;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Applies palette edits to the symbol of a recorded part cell, either in the
 * part's own palette or in the shared palette that supplies the symbol.
 */
public final class PaletteEditor {

    /**
     * Every saved symbol's weights are scaled to sum to this value; rescale keeps at least one
     * slot for each choice.
     */
    public static final int TOTAL_WEIGHT = 128;

    private final ServerLevel level;
    private final IDimensionInfo dimension;
    private final ChunkPartData data;
    private final ChunkPartData.Cell cell;
    private final PartUpdates workspace;
    private final EditPalettes editPalettes;
    private final BuildingPartRE asset;
    private final BuildingPart part;
    /**
     * The palette whose entries are copied and rewritten by save; null when the part has neither
     * an inline nor a referenced palette, in which case save starts from an empty list.
     */
    private final PaletteRE targetPalette;
    private final Identifier sharedSource;
    private final boolean shared;
    /**
     * The compiled stack at this cell's building; it supplies the current weights and the symbols
     * already in use.
     */
    private final CompiledPalette palette;
    private final char symbol;
    /**
     * Current choices for the symbol, read once; rescale walks this map in its iteration order.
     */
    private final Map<BlockState, Integer> weights;

    /** A palette entry and the state currently occupying the selected cell. */
    public record Entry(Identifier part, char symbol, int uses, BlockState liveState,
                        boolean rotated, Identifier sharedSource,
                        Map<BlockState, Integer> weights) {}

    private PaletteEditor(ServerLevel level, IDimensionInfo dimension,
                          ChunkPartData data, ChunkPartData.Cell cell,
                          PartUpdates workspace, BuildingPartRE asset, boolean useShared)
            throws IOException {
        this.level = level;
        this.dimension = dimension;
        this.data = data;
        this.cell = cell;
        this.workspace = workspace;
        editPalettes = new EditPalettes(workspace);
        this.asset = asset;
        part = new BuildingPart(asset);

        // The symbol comes from the part's slices at the recorded source index, not from the live
        // block, so it still resolves after the world has changed.
        symbol = PartUpdater.sourceSymbol(asset, cell.sourceIndex());
        var info = BuildingInfo.getBuildingInfo(
                PartUpdater.paletteCoord(level, cell.placement()), dimension);
        var selection = editPalettes.select(level, info, part, symbol);
        palette = selection.palette();
        sharedSource = selection.sharedSource();
        shared = useShared;
        // A shared edit needs a named palette that supplies the symbol; space is also refused
        // because change reserves it for empty cells.
        if (shared && (sharedSource == null || symbol == ' ')) {
            throw new IllegalArgumentException("This cell has no editable shared palette symbol.");
        }
        targetPalette = shared ? editPalettes.asset(level, sharedSource)
                : editPalettes.localAsset(level, asset);
        weights = palette.getWeights(symbol);
    }

    public static PaletteEditor open(ServerLevel level,
                                     IDimensionInfo dimension,
                                     LevelChunk chunk, ChunkPartData data, BlockPos pos,
                                     boolean shared) throws IOException {
        ChunkPartData.Cell cell = data.cellAt(chunk, pos);
        if (cell == null) {
            throw new IllegalArgumentException("This position has no recorded part cell.");
        }

        // The recorded name is resolved in the part registry; the workspace override read below
        // replaces the registry copy, but the registry entry must still exist.
        Identifier id = DataTools.fromName(cell.placement().partName());
        BuildingPartRE registryPart = level.registryAccess()
                .lookupOrThrow(CustomRegistries.PART_REGISTRY_KEY)
                .getValue(id);
        if (registryPart == null) {
            throw new IllegalArgumentException("Part " + id + " is missing from the active datapacks.");
        }

        PartUpdates workspace = PartUpdates.open();
        BuildingPartRE override = workspace.read(id);
        BuildingPartRE source = override == null ? registryPart : override;
        // The recorded placement is checked against the chosen source before any source index is
        // used.
        PartUpdater.checkDimensions(cell.placement(), source);
        return new PaletteEditor(level, dimension, data, cell, workspace, source.setRegistryName(id), shared);
    }

    public Entry inspect() {
        int uses = 0;
        // Counts every occurrence of the symbol across all slices of the part, so uses tells how
        // many cells an edit would change, not just this one.
        for (String slice : asset.getSlices()) {
            for (int index = 0; index < slice.length(); index++) {
                if (slice.charAt(index) == symbol) {
                    uses++;
                }
            }
        }
        return new Entry(part.getId(), symbol, uses, cell.current(),
                cell.placement().rotatesBlocks(), sharedSource,
                Collections.unmodifiableMap(weights));
    }

    /** The id that edits are written to: the shared palette, or the part. */
    public Identifier targetId() {
        return shared ? sharedSource : part.getId();
    }

    /** Rejects the write when the advertised shared target changed after inspection. */
    public void requireSharedTarget(Identifier expected, int expectedSymbol) {
        // expectedSymbol is compared to the char by its numeric value, so a caller passes the code
        // it got from inspect.
        if (!expected.equals(sharedSource) || expectedSymbol != symbol) {
            throw new IllegalArgumentException(
                    "The shared palette or symbol at this position changed. Inspect it again.");
        }
    }

    /** Replaces this palette's weighted choices with one block state. */
    public void set(BlockState state) throws IOException {
        change(Map.of(state, TOTAL_WEIGHT));
    }

    /**
     * Adds a state and rescales all choices. The chosen state gets the explicit
     * weight; existing relative frequencies are preserved among the remaining
     * slots out of the required {@link #TOTAL_WEIGHT}.
     */
    public void add(BlockState state, int newWeight) throws IOException {
        // With no choices there is nothing to rescale against, so a first state must come from
        // set.
        if (weights.isEmpty()) {
            throw new IllegalArgumentException("Set a block state before adding weighted choices.");
        }
        if (weights.containsKey(state)) {
            throw new IllegalArgumentException("That block state is already a choice. Use weight to adjust it.");
        }
        change(rescale(state, newWeight));
    }

    public void weight(BlockState state, int newWeight) throws IOException {
        requireChoice(state);
        // A lone choice must hold all TOTAL_WEIGHT slots, so there is no other weight to shift.
        if (weights.size() == 1) {
            throw new IllegalArgumentException("Add a second choice before adjusting weights.");
        }
        change(rescale(state, newWeight));
    }

    public void remove(BlockState state) throws IOException {
        requireChoice(state);
        if (weights.size() == 1) {
            throw new IllegalArgumentException("Use set to replace the last block state.");
        }
        change(rescale(state, 0));
    }

    /**
     * Gives this cell a new symbol of its own, whose only choice is the given
     * state.
     */
    public void split(BlockState state) throws IOException {
        // The new symbol must be unused in the part, in the target palette, in the compiled stack
        // here, and in the stacks of every other placement of this part in the chunk data, since a
        // shared palette differs per building.
        Set<Character> used = PartUpdater.usedSymbols(asset, targetPalette);
        used.addAll(palette.getCharacters());
        for (ChunkPartData.Placement placement : data.placements()) {
            if (!placement.equals(cell.placement())
                    && part.getId().equals(DataTools.fromName(placement.partName()))) {
                used.addAll(compilePalette(placement).getCharacters());
            }
        }
        char newSymbol = PartUpdater.allocateSymbol(used);
        // The entry carries no hook info and no damaged value, and only this cell's source index
        // is remapped; split skips change, so it also works on a space cell.
        save(newSymbol, Map.of(state, TOTAL_WEIGHT),
                Map.of(cell.sourceIndex(), newSymbol), null, null);
    }

    /** Compiles this part's palette as it applies at another placement. */
    private CompiledPalette compilePalette(ChunkPartData.Placement placement) {
        var info = BuildingInfo.getBuildingInfo(
                PartUpdater.paletteCoord(level, placement), dimension);
        return editPalettes.compile(level, info, part);
    }

    private void requireChoice(BlockState state) {
        if (!weights.containsKey(state)) {
            throw new IllegalArgumentException("That block state is missing from this symbol's choices.");
        }
    }

    private Map<BlockState, Integer> rescale(BlockState changed, int requestedWeight) {
        // Each other choice keeps one guaranteed slot, and only the weight above that slot is
        // scaled. Example: {A:96, B:32} plus C at 64 gives remaining 64, unchanged 2,
        // optionalSlots 62 and originalOptionalSlots 126. A: processed 95, 62*95/126 = 46, so A =
        // 47. B: processed 126, giving 62, so B = 1+62-46 = 17. The result 47+17+64 = 128.
        int remaining = TOTAL_WEIGHT - requestedWeight;
        int unchanged = weights.size() - (weights.containsKey(changed) ? 1 : 0);
        if (remaining < unchanged) {
            throw new IllegalArgumentException("Leave at least one of the " + TOTAL_WEIGHT
                    + " slots for each other choice.");
        }

        int optionalSlots = remaining - unchanged;
        int originalOptionalSlots = TOTAL_WEIGHT
                - weights.getOrDefault(changed, 0) - unchanged;
        // When the other choices all sat at one slot, their old proportions give no ratio, so each
        // counts as one unit and the freed slots are split evenly.
        int originalFlexibleWeight = originalOptionalSlots == 0
                ? unchanged : originalOptionalSlots;
        int processed = 0;
        int assigned = 0;
        Map<BlockState, Integer> edited = new LinkedHashMap<>();
        for (var entry : weights.entrySet()) {
            // A requested weight of zero drops the changed state, which is how remove works.
            if (entry.getKey() == changed) {
                if (requestedWeight > 0) {
                    edited.put(changed, requestedWeight);
                }
                continue;
            }
            // processed is cumulative and each choice gets the difference between rounded running
            // totals, so rounding never loses a slot and the last choice reaches optionalSlots
            // exactly.
            processed += originalOptionalSlots == 0 ? 1 : entry.getValue() - 1;
            int optionalAssigned = optionalSlots * processed / originalFlexibleWeight;
            edited.put(entry.getKey(), 1 + optionalAssigned - assigned);
            assigned = optionalAssigned;
        }
        // A newly added state is not in the old map, so it is appended after the rescaled ones.
        if (requestedWeight > 0 && !weights.containsKey(changed)) {
            edited.put(changed, requestedWeight);
        }
        return edited;
    }

    private void change(Map<BlockState, Integer> edited) throws IOException {
        if (symbol == ' ') {
            throw new IllegalArgumentException("Space is reserved for empty part cells. "
                    + "Use split to give this cell its own symbol.");
        }

        PaletteEntry existingEntry = null;
        // No break, so when several entries start with the symbol the last one is used.
        if (targetPalette != null) {
            for (PaletteEntry entry : targetPalette.getPaletteEntries()) {
                if (entry.getChr().charAt(0) == symbol) {
                    existingEntry = entry;
                }
            }
        }
        // Shared edits keep the metadata of the palette being written; other edits take it from
        // the compiled stack, which may come from a lower layer.
        Palette.Info existing = shared && existingEntry != null
                ? new Palette.Info(existingEntry.getMob(), existingEntry.getLoot(),
                Boolean.TRUE.equals(existingEntry.getTorch()), existingEntry.getTag())
                : palette.getInfo(symbol);
        // For symbols with generation hooks, every new state must use a block that is already
        // among the current choices.
        if (existing != null && existing.isSpecial()
                && edited.keySet().stream().anyMatch(state -> weights.keySet().stream()
                        .noneMatch(old -> old.getBlock() == state.getBlock()))) {
            throw new IllegalArgumentException("This symbol has generation hooks. Use a state "
                    + "of one of its existing blocks, or split this cell.");
        }
        // The damaged value is kept only from an entry in the target palette itself.
        String damaged = existingEntry == null ? null : existingEntry.getDamaged();
        save(symbol, edited, Map.of(), existing, damaged);
    }

    private void save(char targetSymbol, Map<BlockState, Integer> edited,
                      Map<Integer, Character> remapped, Palette.Info info, String damaged)
            throws IOException {
        List<PaletteEntry> entries = targetPalette == null
                ? new ArrayList<>()
                : new ArrayList<>(targetPalette.getPaletteEntries());
        // Any earlier entry for the symbol is dropped, so the palette ends up with exactly one
        // entry for it.
        entries.removeIf(entry -> entry.getChr().charAt(0) == targetSymbol);

        // One choice is written as a plain block string with no weight; more choices become a
        // weighted list.
        boolean singleBlock = edited.size() == 1;
        var block = singleBlock
                ? Optional.of(Tools.stateToString(edited.keySet().iterator().next()))
                : Optional.<String>empty();
        var weightedBlocks = singleBlock
                ? Optional.<List<BlockEntry>>empty()
                : Optional.of(edited.entrySet().stream()
                .map(entry -> new BlockEntry(entry.getValue(), Tools.stateToString(entry.getKey())))
                .toList());

        entries.add(new PaletteEntry(Character.toString(targetSymbol),
                block,
                Optional.<String>empty(),
                Optional.<String>empty(),
                weightedBlocks,
                Optional.ofNullable(damaged),
                Optional.ofNullable(info == null ? null : info.mobId()),
                Optional.ofNullable(info == null ? null : info.loot()),
                info != null && info.isTorch() ? Optional.of(true) : Optional.empty(),
                Optional.ofNullable(info == null ? null : info.tag())));

        PaletteRE replacement = new PaletteRE(entries);
        // Shared edits rewrite the palette, and the part if split remaps it. Part edits rewrite the
        // part with its palette and any symbol remapping.
        if (shared) {
            workspace.writePalette(sharedSource, replacement);
            if (!remapped.isEmpty()) {
                // On a shared split the part keeps its current local palette and only gets the
                // remap.
                workspace.write(part.getId(), PartUpdater.replace(asset, remapped, asset.getLocalPalette()));
            }
        } else {
            // Part edits write the new palette into the part, replacing its palette together with
            // the remap.
            workspace.write(part.getId(), PartUpdater.replace(asset, remapped, replacement));
        }
    }
}
