package mcjty.lostcities.editor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mcjty.lostcities.api.ILostCityBuilding;
import mcjty.lostcities.setup.CustomRegistries;
import mcjty.lostcities.varia.ChunkCoord;
import mcjty.lostcities.worldgen.lost.BuildingInfo;
import mcjty.lostcities.worldgen.lost.cityassets.Building;
import mcjty.lostcities.worldgen.lost.cityassets.BuildingPart;
import mcjty.lostcities.worldgen.lost.cityassets.CompiledPalette;
import mcjty.lostcities.worldgen.lost.cityassets.Palette;
import mcjty.lostcities.worldgen.lost.regassets.BuildingPartRE;
import mcjty.lostcities.worldgen.lost.regassets.PaletteRE;
import mcjty.lostcities.worldgen.lost.regassets.data.DataTools;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;

/**
 * Separates palettes stored in the edit workspace from the palettes of the
 * active datapacks. Shared palettes inherit the rest of the building's
 * palette stack; local part palettes are compiled on top of it.
 */
final class EditPalettes {

    private final PartUpdates workspace;
    private final boolean hasOverrides;
    /**
     * Cached per palette id, including read failures, so each id is read from the workspace at
     * most once per instance.
     */
    private final Map<Identifier, Replacement> replacements = new HashMap<>();
    /**
     * Style and building layers depend only on the building, so they are compiled once per
     * building chunk and reused for every part there.
     */
    private final Map<ChunkCoord, Base> basePalettes = new HashMap<>();

    /** Palette content supplied by the workspace, or a read failure. */
    private record Replacement(PaletteRE asset, Palette palette, Exception error) {}
    private record Layer(Identifier id, Palette palette) {}
    private record Base(List<Layer> styleLayers, CompiledPalette style,
                        Layer buildingLayer, CompiledPalette compiled) {}

    /**
     * The compiled palette plus the resolved shared source for a symbol.
     * {@code sharedSource} is the registry id of the highest-priority palette
     * that provides the symbol, or {@code null} when no named palette supplies it.
     */
    record Selection(CompiledPalette palette, Identifier sharedSource) {}

    EditPalettes(PartUpdates workspace) throws IOException {
        this.workspace = workspace;
        // Checked once; the flag does not change for the life of this object.
        hasOverrides = workspace.hasPalettes();
    }

    boolean hasOverrides() {
        return hasOverrides;
    }

    /** Returns a part's inline palette, or the palette it references when it has none. */
    PaletteRE localAsset(ServerLevel level, BuildingPartRE part) {
        // Returns null when the part has neither an inline nor a referenced palette.
        return part.getLocalPalette() == null && part.getRefPaletteName() != null
                ? asset(level, DataTools.fromName(part.getRefPaletteName()))
                : part.getLocalPalette();
    }

    /** Returns the datapack palette, replaced by a workspace override when one exists. */
    PaletteRE asset(ServerLevel level, Identifier id) {
        // Throws if the workspace read for this id failed, now or on an earlier call.
        Replacement replacement = replacement(id);
        if (replacement.asset() != null) {
            return replacement.asset();
        }

        PaletteRE palette = level.registryAccess()
                .lookupOrThrow(CustomRegistries.PALETTE_REGISTRY_KEY)
                .getValue(id);
        if (palette == null) {
            throw new IllegalArgumentException("Palette " + id + " is missing from the active datapacks.");
        }
        return palette;
    }

    /** Compiles a selected part with workspace overrides applied to the palette stack. */
    CompiledPalette compile(ServerLevel level, BuildingInfo info, BuildingPart part) {
        // Without workspace palettes, the regular generation palette is used unchanged.
        if (!hasOverrides) {
            return info.provider.getFeature().computePalette(info, part);
        }

        Base base = basePalettes.computeIfAbsent(info.coord, ignored -> base(level, info));
        return append(base.compiled(), layer(part.getRefPaletteName(), part.getLocalPalette(level)));
    }

    /**
     * Chooses the palette an edit should target. The part's own palette is
     * preferred, then the building's palette, then the style palettes from the
     * highest priority down.
     */
    Selection select(ServerLevel level, BuildingInfo info, BuildingPart part, char symbol) {
        Base base = basePalettes.computeIfAbsent(info.coord, ignored -> base(level, info));
        Layer localLayer = layer(part.getRefPaletteName(), part.getLocalPalette(level));
        CompiledPalette compiled = append(base.compiled(), localLayer);
        // The local layer wins when it supplies the symbol. Its id is null for an inline palette,
        // so the selection then has no shared source.
        if (supplies(localLayer, symbol, base.compiled(), compiled)) {
            return new Selection(compiled, localLayer.id());
        }
        // The building layer is judged against the style alone, since it sits directly above it.
        if (supplies(base.buildingLayer(), symbol, base.style(), base.compiled())) {
            return new Selection(compiled, base.buildingLayer().id());
        }
        if (base.style().isDefined(symbol)) {
            // Style entries later in the list were merged last, so they are checked first as the
            // higher priority.
            for (int i = base.styleLayers().size() - 1; i >= 0; i--) {
                Layer layer = base.styleLayers().get(i);
                if (layer.palette().getPalette().containsKey(symbol)) {
                    return new Selection(compiled, layer.id());
                }
            }
        }
        // Reached when no named layer supplies the symbol, including when it is undefined
        // everywhere.
        return new Selection(compiled, null);
    }

    private Base base(ServerLevel level, BuildingInfo info) {
        List<Palette> styleEntries = info.getSelectedStylePalettes();
        List<Layer> styleLayers = new ArrayList<>(styleEntries.size());
        Palette mergedStyle = new Palette("__preview__");
        for (Palette palette : styleEntries) {
            Layer layer = layer(palette.getId(), palette);
            styleLayers.add(layer);
            mergedStyle.merge(layer.palette());
        }
        // The style is compiled before the building's own palette, while the
        // part's local palette stays above both.
        CompiledPalette style = new CompiledPalette(mergedStyle);
        ILostCityBuilding baseBuilding = info.getPaletteBuilding();
        String buildingReference = baseBuilding instanceof Building building
                ? building.getRefPaletteName() : null;
        // Null when there is no palette building, or when that building has neither a reference
        // nor a local palette.
        Layer buildingLayer = baseBuilding == null ? null
                : layer(buildingReference, baseBuilding.getLocalPalette(level));
        return new Base(styleLayers, style, buildingLayer,
                append(style, buildingLayer));
    }

    private Replacement replacement(Identifier id) {
        Replacement result = replacements.computeIfAbsent(id, ignored -> {
            try {
                // Without overrides the workspace is never read. An all-null replacement means the
                // datapack palette applies.
                PaletteRE asset = hasOverrides ? workspace.readPalette(id) : null;
                return new Replacement(asset, asset == null ? null : new Palette(asset), null);
            } catch (IOException | RuntimeException e) {
                return new Replacement(null, null, e);
            }
        });
        if (result.error() != null) {
            throw new IllegalArgumentException("Could not load palette " + id
                    + " (" + result.error().getMessage() + ")", result.error());
        }
        return result;
    }

    private Layer layer(String reference, Palette paletteStack) {
        return layer(reference == null ? null : DataTools.fromName(reference), paletteStack);
    }

    private Layer layer(Identifier id, Palette paletteStack) {
        if (id == null) {
            // An unnamed layer exists only when there is palette content to carry.
            return paletteStack == null ? null : new Layer(null, paletteStack);
        }
        Palette replacement = replacement(id).palette();
        // A workspace copy replaces the palette content for this id entirely, rather than merging
        // into it.
        return new Layer(id, replacement == null ? paletteStack : replacement);
    }

    private static CompiledPalette append(CompiledPalette base, Layer layer) {
        // A null layer returns the base instance itself, adding nothing on top.
        return layer == null ? base : new CompiledPalette(base, layer.palette());
    }

    private static boolean supplies(Layer layer, char symbol, CompiledPalette before, CompiledPalette after) {
        if (layer == null) {
            return false;
        }
        Palette.PE entry = layer.palette().getPalette().get(symbol);
        // A non-String blocks value counts as soon as the layer has the entry. A String value
        // counts only if adding this layer is what made the symbol defined.
        return entry != null && (!(entry.blocks() instanceof String)
                || !before.isDefined(symbol) && after.isDefined(symbol));
    }
}
