/*
 * Plays the host's part by hand and then drives each feature, printing what it sees. demo clears
 * the edit workspace, registers three palettes and one part in the level's registries, places a
 * building with two style palettes at chunk (0, 0), records the part's placement and sets each
 * cell to the first choice of the layered palette. main then edits cells through PaletteEditor,
 * printing the weights after each edit and the style palette file that a shared edit writes. It
 * next round-trips fear levels through TorgoPacket to the client handler, and finally joins new
 * and known players to a cavern level and an open-sky level.
 */
package mcjty.lostcities;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import mcjty.lostcities.editor.ChunkPartData;
import mcjty.lostcities.editor.PaletteEditor;
import mcjty.lostcities.mixin.PlayerListMixin;
import mcjty.lostcities.networking.TorgoPacket;
import mcjty.lostcities.setup.CustomRegistries;
import mcjty.lostcities.varia.ChunkCoord;
import mcjty.lostcities.worldgen.FixedDimensionInfo;
import mcjty.lostcities.worldgen.lost.BuildingInfo;
import mcjty.lostcities.worldgen.lost.cityassets.Building;
import mcjty.lostcities.worldgen.lost.cityassets.BuildingPart;
import mcjty.lostcities.worldgen.lost.cityassets.CompiledPalette;
import mcjty.lostcities.worldgen.lost.regassets.BuildingPartRE;
import mcjty.lostcities.worldgen.lost.regassets.PaletteRE;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Does the host's part (datapack, generation, network, joining) and runs each feature. */
public class Example {
    /**
     * Only register uses this, to read the inline JSON of the demo assets.
     */
    static final Gson GSON = new Gson();
    /** Cells of the part, which stands from (0, 64, 0): "#s", "bc" below and "# ", "  " above. */
    static final BlockPos LOCAL = new BlockPos(0, 64, 0);
    /**
     * Index 1 of the cells, symbol s, which only the style palettes define, so generation sets
     * style_top's glass over style_base's stone.
     */
    static final BlockPos STYLE = new BlockPos(1, 64, 0);
    /**
     * Index 3, symbol c: the part's own chest entry, which carries loot.
     */
    static final BlockPos CHEST = new BlockPos(1, 64, 1);
    /**
     * Index 5, a space, which no layer defines, so generation places nothing there.
     */
    static final BlockPos SPACE = new BlockPos(1, 65, 0);
    static final BlockState BRICKS = Blocks.BRICKS.defaultBlockState();
    static final BlockState STONE = Blocks.STONE.defaultBlockState();
    static final BlockState GLASS = Blocks.GLASS.defaultBlockState();
    static final BlockState PLANKS = Blocks.OAK_PLANKS.defaultBlockState();

    /**
     * Lets the edit lambdas in main throw IOException.
     */
    interface Edit {
        void apply(PaletteEditor editor) throws IOException;
    }

    /** A level whose datapack holds a part and its palettes, and the chunk where the part was generated. */
    record Demo(ServerLevel level, FixedDimensionInfo dimension, LevelChunk chunk, ChunkPartData data) {
        PaletteEditor open(BlockPos pos, boolean shared) throws IOException {
            return PaletteEditor.open(level, dimension, chunk, data, pos, shared);
        }

        /** Edits the cell's symbol: its weights then. */
        Map<BlockState, Integer> edit(BlockPos pos, Edit edit) throws IOException {
            // Reopens the cell after the edit, so the weights returned come from a fresh editor
            // rather than from the one that made the change.
            edit.apply(open(pos, false));
            return open(pos, false).inspect().weights();
        }
    }

    static Demo demo() throws IOException {
        // A fresh game directory has no edit workspace.
        if (Files.exists(Path.of("partupdates"))) {
            try (Stream<Path> files = Files.walk(Path.of("partupdates"))) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        ServerLevel level = new ServerLevel();
        Registry<PaletteRE> palettes = level.registryAccess().lookupOrThrow(CustomRegistries.PALETTE_REGISTRY_KEY);
        // Both style palettes define s. style_top is listed after style_base below and merged
        // later, so its glass replaces stone, while # keeps style_base's planks unless a higher
        // layer defines it.
        register(palettes, "style_base", PaletteRE.class,
                "{palette: [{char: s, block: 'minecraft:stone'}, {char: '#', block: 'minecraft:oak_planks'}]}");
        register(palettes, "style_top", PaletteRE.class, "{palette: [{char: s, block: 'minecraft:glass'}]}");
        // The building palette, found by name through the Building placed below, defines only b.
        register(palettes, "demo_building", PaletteRE.class,
                "{palette: [{char: b, block: 'minecraft:oak_stairs[facing=north]'}]}");
        // A 2 by 2 part, two layers high; its inline palette, layered above the others, turns #
        // into stone in place of the style's planks and c into a chest with loot.
        BuildingPartRE part = register(level.registryAccess().lookupOrThrow(CustomRegistries.PART_REGISTRY_KEY),
                "demo_room", BuildingPartRE.class, "{xsize: 2, zsize: 2, slices: ['#sbc', '#   '], palette: ["
                        + "{char: '#', block: 'minecraft:stone'}, {char: c, block: 'minecraft:chest', loot: 'chests/x'}]}");

        FixedDimensionInfo dimension = new FixedDimensionInfo(level);
        ChunkCoord chunk = new ChunkCoord(level.dimension(), 0, 0);
        // With no inline palette, the building's palette is the registered demo_building.
        dimension.place(chunk, new Building("demo_building", null), List.of("style_base", "style_top"));
        ChunkPartData data = new ChunkPartData();
        // Sizes 2, 2 and a height of 2 match the registered part, as PartUpdater.checkDimensions
        // demands of a placement before its part is edited.
        data.record(new ChunkPartData.Placement("lostcities:demo_room", LOCAL, 2, 2, 2, true));
        // Generation places each cell's first choice.
        CompiledPalette palette = dimension.getFeature()
                .computePalette(BuildingInfo.getBuildingInfo(chunk, dimension), new BuildingPart(part));
        String cells = String.join("", part.getSlices());
        for (int index = 0; index < cells.length(); index++) {
            // Same numbering as ChunkPartData, with x fastest, then z, then layer: index 3 is (1,
            // 64, 1) and index 5 is (1, 65, 0).
            BlockPos pos = new BlockPos(index % 2, 64 + index / 4, index / 2 % 2);
            // A symbol with no choices, such as the space, gets no block.
            palette.getWeights(cells.charAt(index)).keySet().stream().findFirst()
                    .ifPresent(state -> level.setBlockAndUpdate(pos, state));
        }
        return new Demo(level, dimension, new LevelChunk(level), data);
    }

    private static <T> T register(Registry<T> registry, String name, Class<T> type, String json) {
        // Every demo asset gets a lostcities: id, the namespace a bare name resolves to.
        return Registry.register(registry, Identifier.parse("lostcities:" + name), GSON.fromJson(json, type));
    }

    /** Sends a fear level to the client: what its action bar then shows, null when nothing new. */
    static ITextComponent sendFear(int fear) {
        // Clearing the last message first means a null result shows the handler set nothing for
        // this level.
        Minecraft.func_71410_x().field_71439_g.lastMessage = null;
        ByteBuf buf = Unpooled.buffer();
        // The packet is written to a buffer and read back into a fresh one, as a network round
        // trip would do, before the client handler gets it.
        new TorgoPacket(fear).toBytes(buf);
        TorgoPacket received = new TorgoPacket();
        received.fromBytes(buf);
        new TorgoPacket.Handler().onMessage(received, null);
        return Minecraft.func_71410_x().field_71439_g.lastMessage;
    }

    /** A level whose spawn, (8, 100, 8), is in a cavern room with its roof at y 110 and its floor at y 40. */
    static ServerLevel cavernLevel() {
        ServerLevel level = new ServerLevel();
        level.setDefaultSpawnPos(new BlockPos(8, 100, 8));
        // Stone above the spawn keeps the column from being open sky, and the stone at y 40 is the
        // first floor found going down, so CavernSpawn.resolveWorldSpawn gives y 41 when the rest
        // of the column is air.
        level.setBlockAndUpdate(new BlockPos(8, 110, 8), STONE);
        level.setBlockAndUpdate(new BlockPos(8, 40, 8), STONE);
        return level;
    }

    /** A player joins at the spawn: the server loads its data, then the handler that Mixin weaves in runs. */
    static ServerPlayer join(ServerLevel level, boolean known) throws Exception {
        // The player starts at the bottom centre of the world spawn block, so the printout shows
        // any move the handler makes.
        ServerPlayer player = new ServerPlayer(level, Vec3.atBottomCenterOf(level.getSharedSpawnPos()), 90, 10);
        PlayerList players = new PlayerList();
        // A known player has saved data for load to return; a new one has none.
        if (known) {
            players.save(player);
        }
        Method handler = PlayerListMixin.class.getDeclaredMethod("lostcities$useCavernSpawn",
                ServerPlayer.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // The handler is run on an anonymous PlayerListMixin, with a callback that carries load's
        // result as its return value, as an injection at load's return would get it.
        handler.invoke(new PlayerListMixin() {}, player,
                new CallbackInfoReturnable<>("load", false, players.load(player)));
        return player;
    }

    public static void main(String[] args) throws Exception {
        Demo demo = demo();
        // Each following line prints the cell's weights after one edit to the # symbol at LOCAL.
        System.out.println("inspect " + LOCAL + ": " + demo.open(LOCAL, false).inspect());
        System.out.println("set bricks: " + demo.edit(LOCAL, editor -> editor.set(BRICKS)));
        System.out.println("add stone 32: " + demo.edit(LOCAL, editor -> editor.add(STONE, 32)));
        System.out.println("add glass 32: " + demo.edit(LOCAL, editor -> editor.add(GLASS, 32)));
        System.out.println("remove glass: " + demo.edit(LOCAL, editor -> editor.remove(GLASS)));
        System.out.println("weight bricks 64: " + demo.edit(LOCAL, editor -> editor.weight(BRICKS, 64)));
        demo.open(LOCAL, false).split(PLANKS);
        System.out.println("split oak planks: " + demo.open(LOCAL, false).inspect());

        // Opened as shared, the editor targets a palette that supplies s rather than the part's
        // own palette, and targetId prints which one.
        PaletteEditor shared = demo.open(STYLE, true);
        System.out.println("inspect shared " + STYLE + ": " + shared.inspect() + ", target " + shared.targetId());
        shared.requireSharedTarget(shared.targetId(), 's');
        shared.set(PLANKS);
        System.out.println("set oak planks: " + demo.open(STYLE, true).inspect());
        // This is where PartUpdates.writePalette stores style_top, the top style palette defining
        // s, so the shared edit is read back from there.
        System.out.println(Files.readString(Path.of("partupdates/palettes/lostcities/style_top.json")));
        try {
            // The chest cell carries loot; this edit is expected to throw
            // IllegalArgumentException, whose message is printed.
            demo.open(CHEST, false).set(STONE);
        } catch (IllegalArgumentException refused) {
            System.out.println("refused, set stone on the chest at " + CHEST + ": " + refused.getMessage());
        }

        for (int fear : new int[] {0, 3, 7, 12, 15, 16}) {
            // Prints what the action bar received for each level, or nothing new when the handler
            // set no message.
            ITextComponent shown = sendFear(fear);
            System.out.println("fear " + fear + " shows " + (shown == null ? "nothing new" : "\"" + shown.func_150260_c()
                    + "\", " + shown.func_150256_b().func_150215_a() + ", bold " + shown.func_150256_b().func_150223_b()));
        }

        // Nothing is placed above this spawn, so CavernSpawn.resolveWorldSpawn returns null for
        // it.
        ServerLevel openSky = new ServerLevel();
        openSky.setDefaultSpawnPos(new BlockPos(0, 64, 0));
        // Each level is joined by a new player and then a known one, printing where each ends up
        // and which way it faces.
        for (ServerLevel level : List.of(cavernLevel(), openSky)) {
            for (boolean known : new boolean[] {false, true}) {
                ServerPlayer player = join(level, known);
                System.out.println((known ? "known" : "new") + " player, spawn " + level.getSharedSpawnPos()
                        + (level == openSky ? " under open sky" : "") + ": at " + player.position()
                        + " facing " + player.getYRot() + "/" + player.getXRot());
            }
        }
    }
}
