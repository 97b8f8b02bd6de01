package mcjty.lostcities.mixin;

import java.util.Optional;

import mcjty.lostcities.setup.CavernSpawn;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Spawn a brand-new player at a cavern spawn room instead of the level's
 * spawn point. Only triggers when no saved player data was loaded
 * (first join), so existing players are untouched.
 */
@Mixin(PlayerList.class)
public abstract class PlayerListMixin {

    /**
     * Injecting at RETURN makes the loaded data visible through the callback.
     */
    @Inject(method = "load", at = @At("RETURN"))
    private void lostcities$useCavernSpawn(ServerPlayer player, CallbackInfoReturnable<Optional<CompoundTag>> callback) {
        // An empty result means no saved data was read, so only first joins get moved.
        if (callback.getReturnValue().isEmpty()) {
            BlockPos spawn = CavernSpawn.resolveWorldSpawn(player.serverLevel());
            // When null, the player stays at the usual spawn.
            if (spawn != null) {
                // Feet go on the block's floor, centred in x and z; rotation is kept.
                player.moveTo(Vec3.atBottomCenterOf(spawn), player.getYRot(), player.getXRot());
            }
        }
    }
}
