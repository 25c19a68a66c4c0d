// Stand-in server.
package net.minecraft.server.network;
import net.minecraft.network.protocol.*;
import org.bukkit.craftbukkit.protocol.*;
public abstract class ServerCommonPacketListenerImpl {
  private final StandInClient client = new StandInClient();
  /**
   * Unlike the server, which writes to its connection, this hands each packet to
   * StandInProtocol.deliver.
   */
  public void send(Packet<?> packet) { StandInProtocol.deliver(this, packet, true); }
  public StandInClient client() { return client; }
  public abstract org.bukkit.entity.Player getCraftPlayer();
}
