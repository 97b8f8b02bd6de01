/*
 * Holds the keys of the two registries, for building parts and for palettes, that datapacks fill
 * and the mod looks its assets up in.
 */
package mcjty.lostcities.setup;

import mcjty.lostcities.worldgen.lost.regassets.BuildingPartRE;
import mcjty.lostcities.worldgen.lost.regassets.PaletteRE;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The registries that datapacks fill with the mod's assets. */
public class CustomRegistries {
    public static final ResourceKey<Registry<BuildingPartRE>> PART_REGISTRY_KEY =
            ResourceKey.createRegistryKey(Identifier.parse("lostcities:parts"));
    /**
     * Palette.resolve looks named palettes up here and throws when an id is missing.
     */
    public static final ResourceKey<Registry<PaletteRE>> PALETTE_REGISTRY_KEY =
            ResourceKey.createRegistryKey(Identifier.parse("lostcities:palettes"));
}
