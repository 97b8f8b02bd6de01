package mcjty.lostcities.api;

import mcjty.lostcities.worldgen.lost.cityassets.Palette;

import net.minecraft.server.level.ServerLevel;

/** A building that the city generator places. */
public interface ILostCityBuilding {

    /** The building's own palette, or null when it has none. */
    Palette getLocalPalette(ServerLevel level);
}
