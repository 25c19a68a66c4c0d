// Stand-in server.
package net.minecraft.server.network;
import net.minecraft.server.level.*;
public class ServerGamePacketListenerImpl extends ServerCommonPacketListenerImpl {
  public final ServerPlayer player;
  public ServerGamePacketListenerImpl(ServerPlayer p) { player = p; }
  public org.bukkit.entity.Player getCraftPlayer() { return player.getBukkitEntity(); }
}
