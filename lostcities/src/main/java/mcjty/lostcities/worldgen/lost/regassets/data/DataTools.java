package mcjty.lostcities.worldgen.lost.regassets.data;

import net.minecraft.resources.Identifier;

public class DataTools {

    /** The id of an asset's name; a name without a namespace is the mod's own. */
    public static Identifier fromName(String name) {
        return Identifier.parse(name.contains(":") ? name : "lostcities:" + name);
    }
}
