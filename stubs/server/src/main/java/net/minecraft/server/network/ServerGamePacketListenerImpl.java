// Stand-in server: a player's in-game connection
package net.minecraft.server.network;

import java.util.Objects;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl extends ServerCommonPacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = Objects.requireNonNull(player); }
    @Override public org.bukkit.entity.Player getCraftPlayer() { return player.getBukkitEntity(); }
}
