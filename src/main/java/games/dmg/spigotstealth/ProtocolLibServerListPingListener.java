/*
 * Rewrites outgoing status responses so concealed players vanish from the ping sample.
 * onPacketSending reads the concealed ids. project walks the status record's players and sample
 * through reflective accessors and rebuilds every changed level through NativeRecords. The packet
 * is replaced only when project returns a new object. Any reflective or runtime failure leaves the
 * response unchanged and logs a single warning for the listener's lifetime.
 */
package games.dmg.spigotstealth;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.bukkit.plugin.Plugin;

/** Drops concealed players that something else left in the sample of a status response. */
public final class ProtocolLibServerListPingListener extends PacketAdapter {
  /**
   * This is queried for each response, so a change in concealment shows on the next ping.
   */
  private final Supplier<Set<UUID>> concealed;
  private final Consumer<String> warning;
  private final AtomicBoolean warned = new AtomicBoolean();

  public ProtocolLibServerListPingListener(
    Plugin plugin, Supplier<Set<UUID>> concealed, Consumer<String> warning) {
    super(plugin, ListenerPriority.HIGHEST, PacketType.Status.Server.SERVER_INFO);
    this.concealed = Objects.requireNonNull(concealed);
    this.warning = Objects.requireNonNull(warning);
  }

  @Override
  public void onPacketSending(PacketEvent event) {
    // A ping has no player (a temporary one at most), so the player is not checked.
    if (event.isCancelled()) {
      return;
    }
    try {
      Set<UUID> hidden = concealed.get();
      // With nobody concealed the packet is not inspected at all.
      if (hidden.isEmpty()) {
        return;
      }
      Object original = event.getPacket().getHandle();
      Object projected = project(original, hidden);
      if (projected != original) {
        event.setPacket(new PacketContainer(PacketType.Status.Server.SERVER_INFO, projected));
      }
    } catch (ReflectiveOperationException | RuntimeException failure) {
      // Warns once only. On failure the packet goes out unchanged.
      if (warned.compareAndSet(false, true)) {
        warning.accept("Server list projection unavailable; native status retained: "
          + failure.getClass().getSimpleName());
      }
    }
  }

  /** Returns the same instance when the sample holds no concealed player. */
  private static Object project(Object original, Set<UUID> hidden) throws ReflectiveOperationException {
    Object status = get(original, "status");
    Optional<?> players = (Optional<?>) get(status, "players");
    // An empty players optional means the response carries no player counts, so there is nothing
    // to filter.
    if (players.isEmpty()) {
      return original;
    }
    List<?> sample = (List<?>) get(players.get(), "sample");
    List<Object> kept = new ArrayList<>(sample.size());
    for (Object profile : sample) {
      // Sample entries are matched by the UUID from getId, so a concealed player is dropped
      // whatever name the entry shows.
      if (!hidden.contains((UUID) profile.getClass().getMethod("getId").invoke(profile))) {
        kept.add(profile);
      }
    }
    int dropped = sample.size() - kept.size();
    if (dropped == 0) {
      return original;
    }
    // The online count shrinks by the dropped entries, floored at zero. With online 5 and two of
    // three sample entries concealed, online becomes 3 and the sample keeps one entry.
    int online = (Integer) get(players.get(), "online");
    Object projected = rebuild(players.get(), Map.of(
      "online", Math.max(0, online - dropped), "sample", List.copyOf(kept)));
    // Each level, from players up to the outer packet, is copied with only its changed component
    // replaced and every other component carried over.
    return rebuild(original, Map.of("status", rebuild(status, Map.of("players", Optional.of(projected)))));
  }

  private static Object get(Object record, String component) throws ReflectiveOperationException {
    return record.getClass().getMethod(component).invoke(record);
  }

  private static Object rebuild(Object record, Map<String, Object> replaced) throws ReflectiveOperationException {
    return NativeRecords.copy(record.getClass(), record, replaced);
  }
}
