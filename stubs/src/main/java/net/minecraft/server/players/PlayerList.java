package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for the server's player list: the saved data of the players who were here before. */
public class PlayerList {
    private final Map<ServerPlayer, CompoundTag> saved = new HashMap<>();

    /** Keeps a player's data, as the server does when the player leaves. */
    public void save(ServerPlayer player) {
        saved.put(player, new CompoundTag());
    }

    /** Empty for a player who joins for the first time. */
    public Optional<CompoundTag> load(ServerPlayer player) {
        return Optional.ofNullable(saved.get(player));
    }
}
