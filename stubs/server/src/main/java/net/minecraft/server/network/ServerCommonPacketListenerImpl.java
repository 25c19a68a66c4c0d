// Stand-in server: a player's connection; what is sent passes ProtocolLib's listeners, then the client records it
package net.minecraft.server.network;

import java.util.List;
import net.minecraft.network.protocol.Packet;
import org.bukkit.craftbukkit.protocol.StandInClient;
import org.bukkit.craftbukkit.protocol.StandInProtocol;

public abstract class ServerCommonPacketListenerImpl {
    private final StandInClient client = new StandInClient();

    public void send(Packet<?> packet) { StandInProtocol.deliver(this, packet, true); }
    public List<Object> received() { return client.received(); }
    public StandInClient client() { return client; }
    public abstract org.bukkit.entity.Player getCraftPlayer();
}
