// Stand-in server: boots the real ProtocolLib once per JVM and runs its packet listeners on what the server sends
package org.bukkit.craftbukkit.protocol;

import com.comphenix.protocol.*;
import com.comphenix.protocol.error.BasicErrorReporter;
import com.comphenix.protocol.events.*;
import com.comphenix.protocol.injector.packet.PacketRegistry;
import com.comphenix.protocol.injector.temporary.TemporaryPlayer;
import com.google.common.collect.ImmutableSet;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import net.bytebuddy.ByteBuddy;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;
import net.minecraft.network.protocol.game.*;
import net.minecraft.network.protocol.status.ClientboundStatusResponsePacket;
import net.minecraft.server.network.ServerCommonPacketListenerImpl;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class StandInProtocol extends ProtocolLibrary {
    private static final List<PacketListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile ProtocolManager manager;

    private StandInProtocol() {}

    public static synchronized void boot(Plugin protocolLibOwner) {
        if (manager != null) return;
        // ProtocolLib's packet types read the server version once; a failure then lasts for the JVM.
        if (!(Bukkit.getServer() instanceof CraftServer) || !Bukkit.getVersion().contains("(MC: 1.21"))
            throw new IllegalStateException("Set a CraftServer reporting (MC: 1.21.x) as the Bukkit server before booting ProtocolLib");
        Registry.registerAll();
        ProtocolManager created = (ProtocolManager) Proxy.newProxyInstance(StandInProtocol.class.getClassLoader(),
            new Class<?>[] {ProtocolManager.class}, (proxy, method, args) -> handle(proxy, method, args));
        init(protocolLibOwner, null, created, null, new BasicErrorReporter());
        manager = created;
    }

    public static void removeListeners() { LISTENERS.clear(); }

    // What the player's client receives of a packet: through the listeners when filters is true.
    public static void deliver(ServerCommonPacketListenerImpl connection, Object packet, boolean filters) {
        Object received = filters ? filter(packet, connection.getCraftPlayer()) : packet;
        if (received != null) connection.client().receive(received);
    }

    // The status packet a pinging client receives (the listeners see a temporary player), null when cancelled.
    public static Object statusResponse(Object packet) {
        try {
            return filter(packet, (Player) PingPlayer.TYPE.getConstructor().newInstance());
        } catch (ReflectiveOperationException failure) {
            throw new IllegalStateException(failure);
        }
    }

    private static Object filter(Object packet, Player player) {
        PacketType type = manager == null ? null : PacketRegistry.getPacketType(packet.getClass());
        if (type == null) return packet;
        PacketEvent event = PacketEvent.fromServer(manager, new PacketContainer(type, packet), player);
        List<PacketListener> listeners = LISTENERS.stream().filter(l -> l.getSendingWhitelist().getTypes().contains(type))
            .sorted(Comparator.comparing(l -> l.getSendingWhitelist().getPriority())).toList();
        for (PacketListener listener : listeners) {
            try {
                listener.onPacketSending(event);
            } catch (RuntimeException | LinkageError failure) {
                ProtocolLibrary.getErrorReporter().reportMinimal(listener.getPlugin(), "onPacketSending(PacketEvent)", failure);
            }
        }
        return event.isCancelled() ? null : event.getPacket().getHandle();
    }

    private static Object handle(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "addPacketListener" -> { if (!LISTENERS.contains(args[0])) LISTENERS.add((PacketListener) args[0]); }
            case "removePacketListener" -> LISTENERS.remove(args[0]);
            case "removePacketListeners" -> LISTENERS.removeIf(listener -> listener.getPlugin() == args[0]);
            case "getPacketListeners" -> { return ImmutableSet.copyOf(LISTENERS); }
            case "sendServerPacket" -> {
                CraftPlayer player = (CraftPlayer) args[0];
                boolean filters = args.length == 2 || (Boolean) args[args.length - 1];
                deliver(player.getHandle().connection, ((PacketContainer) args[1]).getHandle(), filters);
            }
            case "isClosed" -> { return false; }
            case "hashCode" -> { return System.identityHashCode(proxy); }
            case "equals" -> { return proxy == args[0]; }
            case "toString" -> { return "StandInProtocolManager"; }
            default -> throw new UnsupportedOperationException("Stand-in ProtocolManager has no " + method.getName());
        }
        return null;
    }

    // A pinging client has no player: getPlayer() is null, isOnline() false, anything else unsupported.
    private static final class PingPlayer {
        static final Class<? extends TemporaryPlayer> TYPE = new ByteBuddy().subclass(TemporaryPlayer.class).implement(Player.class)
            .method(ElementMatchers.isAbstract()).intercept(InvocationHandlerAdapter.of((proxy, method, args) -> switch (method.getName()) {
                case "getPlayer" -> null;
                case "isOnline" -> false;
                default -> throw new UnsupportedOperationException("A server-list ping has no player: " + method.getName());
            }))
            .make().load(StandInProtocol.class.getClassLoader(), ClassLoadingStrategy.Default.WRAPPER).getLoaded();
    }

    private static final class Registry extends PacketRegistry {
        static void registerAll() {
            getServerPacketTypes();
            register(PacketType.Play.Server.PLAYER_INFO, ClientboundPlayerInfoUpdatePacket.class);
            register(PacketType.Play.Server.PLAYER_INFO_REMOVE, ClientboundPlayerInfoRemovePacket.class);
            register(PacketType.Play.Server.SYSTEM_CHAT, ClientboundSystemChatPacket.class);
            register(PacketType.Play.Server.SCOREBOARD_TEAM, ClientboundSetPlayerTeamPacket.class);
            register(PacketType.Play.Server.ENTITY_METADATA, ClientboundSetEntityDataPacket.class);
            register(PacketType.Play.Server.ENTITY_DESTROY, ClientboundRemoveEntitiesPacket.class);
            register(PacketType.Status.Server.SERVER_INFO, ClientboundStatusResponsePacket.class);
        }

        private static void register(PacketType type, Class<?> packetClass) { REGISTER.registerPacket(type, packetClass, type.getSender(), null); }
    }
}
