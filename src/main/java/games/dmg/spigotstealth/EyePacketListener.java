/*
 * Rewrites outgoing entity-metadata and team packets for each viewer according to the viewer's
 * current Eye projections, keyed by entity id. Metadata for a projected target whose body should
 * be revealed is replaced with a copy whose invisibility flag is cleared. Team packets are passed
 * through EyePacketProjection.teamPacket with the viewer's private team names and projected player
 * names. A team packet for a target's source team also asks for that viewer to be recomputed. Any
 * reflective or runtime failure keeps the original packet and warns once per packet type.
 */
package games.dmg.spigotstealth;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.bukkit.plugin.Plugin;

public final class EyePacketListener extends PacketAdapter {

  private final Supplier<Map<UUID, Map<Integer, EyeRevealController.Projection>>> views;
  private final Consumer<UUID> refresh;
  private final Consumer<String> warning;
  /**
   * Packet types already warned about; a concurrent set so that packet events handled on different
   * threads can add to it without locking.
   */
  private final Set<PacketType> warned = ConcurrentHashMap.newKeySet();

  public EyePacketListener(
      Plugin plugin,
      Supplier<Map<UUID, Map<Integer, EyeRevealController.Projection>>> views,
      Consumer<UUID> refresh,
      Consumer<String> warning) {
    // Only entity-metadata and scoreboard-team packets reach onPacketSending.
    super(
        plugin,
        ListenerPriority.HIGHEST,
        PacketType.Play.Server.ENTITY_METADATA,
        PacketType.Play.Server.SCOREBOARD_TEAM);
    this.views = Objects.requireNonNull(views);
    this.refresh = Objects.requireNonNull(refresh);
    this.warning = Objects.requireNonNull(warning);
  }

  @Override
  public void onPacketSending(PacketEvent event) {
    // Temporary players have no usable identity yet, so their packets are left alone.
    if (event.isCancelled() || event.getPlayer() == null || event.isPlayerTemporary()) {
      return;
    }
    try {
      UUID viewer = event.getPlayer().getUniqueId();
      if (viewer == null) {
        return;
      }
      // Viewers with no projections take this early return, leaving every packet unchanged.
      var current = views.get().getOrDefault(viewer, Map.of());
      if (current.isEmpty()) {
        return;
      }
      var original = event.getPacket().getHandle();
      if (event.getPacketType().equals(PacketType.Play.Server.ENTITY_METADATA)) {
        // The native packet's id() gives the entity id, matching the keys of the viewer's
        // projection map.
        int id = (Integer) original.getClass().getMethod("id").invoke(original);
        var projection = current.get(id);
        // A projected target without revealBody keeps its metadata, so only an invisibility-potion
        // body is made visible.
        if (projection != null && projection.revealBody()) {
          event.setPacket(new PacketContainer(
              event.getPacketType(), EyePacketProjection.metadataPacket(original)));
        }
        return;
      }
      if (!event.getPacketType().equals(PacketType.Play.Server.SCOREBOARD_TEAM)) {
        return;
      }

      // The team name decides which case applies: one of the viewer's private teams, or a
      // projected target's source team.
      String name = (String) original.getClass().getMethod("getName").invoke(original);
      var privateTeams = current.values().stream()
          .map(EyeRevealController.Projection::privateTeam)
          .collect(Collectors.toUnmodifiableSet());
      var names = current.values().stream()
          .map(EyeRevealController.Projection::playerName)
          .collect(Collectors.toUnmodifiableSet());
      // A change to a projected target's source team requires the viewer to be refreshed.
      if (!privateTeams.contains(name)
          && current.values().stream().anyMatch(projection ->
              projection.sourceTeam().filter(name::equals).isPresent())) {
        // This only queues a refresh for the next run; the packet is still projected below.
        refresh.accept(viewer);
      }
      Object projected = EyePacketProjection.teamPacket(original, privateTeams, names);
      // teamPacket returns the same instance when nothing changes, so the identity test skips
      // rebuilding the container.
      if (projected != original) {
        event.setPacket(new PacketContainer(event.getPacketType(), projected));
      }
    } catch (ReflectiveOperationException | RuntimeException exception) {
      // add returns true only the first time for a type, so a broken mapping logs once and then
      // stays silent.
      if (warned.add(event.getPacketType())) {
        warning.accept("Eye projection unavailable for " + event.getPacketType()
            + "; original packet retained. Failure: "
            + exception.getClass().getSimpleName());
      }
    }
  }
}
