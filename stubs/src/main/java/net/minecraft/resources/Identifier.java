package net.minecraft.resources;

/** Stand-in for the game's namespaced id, written "namespace:path". */
public record Identifier(String namespace, String path) {

    /** Reads "namespace:path"; a plain path is in the game's own namespace. */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", id)
                : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
