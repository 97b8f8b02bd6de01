package mcjty.lostcities.editor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import mcjty.lostcities.worldgen.lost.regassets.BuildingPartRE;
import mcjty.lostcities.worldgen.lost.regassets.PaletteRE;

import net.minecraft.resources.Identifier;

/** The edit workspace: copies of parts and palettes, as datapacks store them, in "partupdates". */
public final class PartUpdates {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path root;

    private PartUpdates(Path root) {
        this.root = root;
    }

    /** The workspace of the game directory (the working directory). */
    public static PartUpdates open() {
        return new PartUpdates(Path.of("partupdates"));
    }

    /** Null when the workspace holds none. */
    public BuildingPartRE read(Identifier id) throws IOException {
        return read(file("parts", id), BuildingPartRE.class);
    }

    public void write(Identifier id, BuildingPartRE part) throws IOException {
        write(file("parts", id), part);
    }

    /** Null when the workspace holds none. */
    public PaletteRE readPalette(Identifier id) throws IOException {
        return read(file("palettes", id), PaletteRE.class);
    }

    public void writePalette(Identifier id, PaletteRE palette) throws IOException {
        write(file("palettes", id), palette);
    }

    /** Whether a palette was ever written to the workspace. */
    public boolean hasPalettes() {
        return Files.isDirectory(root.resolve("palettes"));
    }

    private Path file(String kind, Identifier id) {
        return root.resolve(kind).resolve(id.getNamespace()).resolve(id.getPath() + ".json");
    }

    private static <T> T read(Path file, Class<T> type) throws IOException {
        return Files.exists(file) ? GSON.fromJson(Files.readString(file), type) : null;
    }

    private static void write(Path file, Object asset) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, GSON.toJson(asset));
    }
}
