// Stand-in server.
package org.bukkit.craftbukkit.protocol;
import com.comphenix.protocol.*;
import com.comphenix.protocol.events.*;
import com.comphenix.protocol.injector.packet.*;
import java.util.*;
import java.util.concurrent.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.network.*;
import static com.comphenix.protocol.PacketType.Play.Server.*;
public final class StandInProtocol extends ProtocolLibrary {
  private static final Set<PacketListener> LISTENERS = new CopyOnWriteArraySet<>();
  private static ProtocolManager manager;
  public static void boot(org.bukkit.plugin.Plugin owner) {
    Registry.registerAll();
    manager = (ProtocolManager) java.lang.reflect.Proxy.newProxyInstance(StandInProtocol.class.getClassLoader(), new Class<?>[] {ProtocolManager.class}, (x, m, a) -> {
      switch (m.getName()) {
        case "addPacketListener" -> LISTENERS.add((PacketListener) a[0]);
        case "removePacketListener" -> LISTENERS.remove(a[0]);
        case "removePacketListeners" -> LISTENERS.removeIf(l -> l.getPlugin() == a[0]);
        case "sendServerPacket" -> deliver(((org.bukkit.craftbukkit.entity.CraftPlayer) a[0]).getHandle().connection, ((PacketContainer) a[1]).getHandle(), a.length == 2 || (Boolean) a[a.length - 1]);
        // Other ProtocolManager calls throw here, though ProtocolLib implements them.
        default -> throw new UnsupportedOperationException(m.getName());
      }
      return null;
    });
    init(owner, null, manager, null, new com.comphenix.protocol.error.BasicErrorReporter());
  }
  public static void removeListeners() { LISTENERS.clear(); }
  public static void deliver(ServerCommonPacketListenerImpl c, Object packet, boolean filters) {
    if (filters) packet = filter(packet, c.getCraftPlayer());
    if (packet != null) c.client().receive(packet);
  }
  public static Object statusResponse(Object packet) { return filter(packet, com.comphenix.protocol.injector.temporary.TemporaryPlayerFactory.createTemporaryPlayer()); }
  private static Object filter(Object packet, org.bukkit.entity.Player player) {
    if (manager == null) return packet;
    PacketType type = PacketRegistry.getPacketType(packet.getClass());
    PacketEvent event = PacketEvent.fromServer(manager, new PacketContainer(type, packet), player);
    LISTENERS.stream().filter(l -> l.getSendingWhitelist().getTypes().contains(type)).sorted(Comparator.comparing(l -> l.getSendingWhitelist().getPriority())).forEach(l -> l.onPacketSending(event));
    return event.isCancelled() ? null : event.getPacket().getHandle();
  }
  private static final class Registry extends PacketRegistry {
    static void registerAll() {
      getServerPacketTypes();
      Map.of(PLAYER_INFO, ClientboundPlayerInfoUpdatePacket.class, PLAYER_INFO_REMOVE, ClientboundPlayerInfoRemovePacket.class, SYSTEM_CHAT, ClientboundSystemChatPacket.class,
          SCOREBOARD_TEAM, ClientboundSetPlayerTeamPacket.class, ENTITY_METADATA, ClientboundSetEntityDataPacket.class, ENTITY_DESTROY, ClientboundRemoveEntitiesPacket.class,
          PacketType.Status.Server.SERVER_INFO, net.minecraft.network.protocol.status.ClientboundStatusResponsePacket.class).forEach((t, c) -> REGISTER.registerPacket(t, c, t.getSender(), null));
    }
  }
}
