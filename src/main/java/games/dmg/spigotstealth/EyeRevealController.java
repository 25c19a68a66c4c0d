/*
 * Periodically recomputes which players each eligible Eye wearer should see projected, and drives
 * a Delivery to show new or changed projections and to restore removed ones. run builds a new
 * views map from the online players and compares it with the previous one. Projections that vanish
 * or change private team are queued in restoring and retried until delivery.restore succeeds or
 * the viewer goes offline. views and closed are volatile and dirty is concurrent, so snapshot and
 * requestRefresh can be called from other threads. restoring and warned are plain collections used
 * only by run, withdraw and close.
 */
package games.dmg.spigotstealth;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Team;

/**
 * Computes per-viewer Eye projections of visible players, each placed on a
 * viewer-private team, and restores them when they are withdrawn.
 */
public final class EyeRevealController implements Runnable, AutoCloseable {

  /**
   * One target projected to one viewer. run compares whole records, so any changed field, such as
   * revealBody, causes re-delivery. revealBody records whether the target has the invisibility
   * potion.
   */
  public record Projection(
      UUID targetId,
      int entityId,
      String playerName,
      String privateTeam,
      Optional<String> sourceTeam,
      boolean revealBody) {
  }

  /**
   * Both methods may throw; run and retryRestores turn a thrown RuntimeException into a denied
   * projection and a queued or kept restore.
   */
  public interface Delivery {
    /** {@code newTeam} is true when the projection's private team was just assigned. */
    void show(Player viewer, Player target, Projection projection, boolean newTeam);
    void restore(Player viewer, Optional<Player> currentTarget, Projection projection);
  }

  /**
   * Keyed by viewer and private team, so putIfAbsent keeps only the first projection queued for
   * the same team.
   */
  private record RestoreKey(UUID viewer, String team) {
  }

  /**
   * Pairs with a pending restore; run skips these pairs so a target is not shown again while its
   * old team is still being restored.
   */
  private record TargetKey(UUID viewer, UUID target) {
  }

  private final Supplier<? extends Collection<? extends Player>> onlinePlayers;
  private final EyeEquipment equipment;
  private final Predicate<UUID> concealed;
  private final Delivery delivery;
  private final Supplier<String> teamNames;
  private final Consumer<Throwable> failure;
  /**
   * Insertion-ordered so retries run in queue order.
   */
  private final Map<RestoreKey, Projection> restoring = new LinkedHashMap<>();
  /**
   * Viewers already reported; an entry is removed on a successful show, so each run of failures
   * logs once.
   */
  private final Set<UUID> warned = new HashSet<>();
  /**
   * Replaced as a whole and never changed in place, so a reader of snapshot sees one consistent
   * map.
   */
  private volatile Map<UUID, Map<Integer, Projection>> views = Map.of();
  private volatile boolean closed;
  /**
   * Viewers asked to be re-delivered on the next run even if their projections are unchanged.
   */
  private final Set<UUID> dirty = ConcurrentHashMap.newKeySet();

  public EyeRevealController(
      Supplier<? extends Collection<? extends Player>> onlinePlayers,
      EyeEquipment equipment,
      Predicate<UUID> concealed,
      Delivery delivery,
      Supplier<String> teamNames) {
    this(
        onlinePlayers,
        equipment,
        concealed,
        delivery,
        teamNames,
        throwable -> Logger.getLogger(EyeRevealController.class.getName())
            .warning("Eye delivery failed; cleanup queued: "
                + throwable.getClass().getSimpleName()));
  }

  public EyeRevealController(
      Supplier<? extends Collection<? extends Player>> onlinePlayers,
      EyeEquipment equipment,
      Predicate<UUID> concealed,
      Delivery delivery,
      Supplier<String> teamNames,
      Consumer<Throwable> failure) {
    this.onlinePlayers = Objects.requireNonNull(onlinePlayers);
    this.equipment = Objects.requireNonNull(equipment);
    this.concealed = Objects.requireNonNull(concealed);
    this.delivery = Objects.requireNonNull(delivery);
    this.teamNames = Objects.requireNonNull(teamNames);
    this.failure = Objects.requireNonNull(failure);
  }

  public Map<UUID, Map<Integer, Projection>> snapshot() {
    return views;
  }

  /**
   * Requests made after close are dropped.
   */
  public void requestRefresh(UUID viewer) {
    if (!closed) {
      dirty.add(Objects.requireNonNull(viewer));
    }
  }

  @Override
  public void run() {
    if (closed) {
      return;
    }
    // Only the copied ids are removed, so ids added while run is working stay for the next run.
    Set<UUID> requested = Set.copyOf(dirty);
    requested.forEach(dirty::remove);
    List<? extends Player> online = List.copyOf(onlinePlayers.get());
    HashMap<UUID, Player> players = new HashMap<>();
    online.forEach(player -> players.put(player.getUniqueId(), player));

    // Shared by both retry passes, so each queued restore is tried at most once per run.
    Set<RestoreKey> attemptedRestores = new HashSet<>();
    retryRestores(players, attemptedRestores);
    Set<TargetKey> blocked = restoring.entrySet().stream()
        .map(entry -> new TargetKey(
            entry.getKey().viewer(), entry.getValue().targetId()))
        .collect(Collectors.toUnmodifiableSet());
    // usedNames collects every private team in current views and in pending restores, so a new
    // name cannot clash with one still shown or awaiting restore.
    Map<UUID, Map<Integer, Projection>> previous = views;
    HashSet<String> usedNames = new HashSet<>();
    previous.values().forEach(view -> view.values()
        .forEach(projection -> usedNames.add(projection.privateTeam())));
    restoring.values().forEach(projection -> usedNames.add(projection.privateTeam()));
    HashMap<UUID, Map<Integer, Projection>> next = new HashMap<>();

    for (Player viewer : online) {
      try {
        if (!viewer.isOnline()
            || viewer.isDead()
            || !equipment.isEligibleWearer(viewer)) {
          continue;
        }
        Location origin = viewer.getLocation();
        var observer = new EyeVisibility.Viewer(
            viewer.getUniqueId(), position(origin), true);
        HashMap<Integer, Projection> targets = new HashMap<>();
        for (Player target : online) {
          if (!target.isOnline()
              || target.isDead()
              || blocked.contains(
                  new TargetKey(viewer.getUniqueId(), target.getUniqueId()))) {
            continue;
          }
          Location destination = target.getLocation();
          var subject = new EyeVisibility.Target(
              target.getUniqueId(),
              position(destination),
              concealed.test(target.getUniqueId()),
              target.getGameMode() == GameMode.SPECTATOR,
              target.getMetadata("vanished").stream()
                  .anyMatch(MetadataValue::asBoolean));
          // The target must be both visible to the viewer and tracked by the viewer's client.
          boolean visible = viewer.canSee(target)
              && target.getTrackedBy().contains(viewer);
          if (!EyeVisibility.canReveal(observer, subject, visible, true)) {
            continue;
          }

          var sourceTeam = viewer.getScoreboard().getEntryTeam(target.getName());
          // Further filters, in this order: the source team must allow the name to be seen, every
          // chunk between the two players must be loaded, and the viewer must have line of sight.
          if (!EyeTeamVisibility.visible(viewer, sourceTeam)
              || !chunksLoaded(origin.getWorld(), origin, destination)
              || !viewer.hasLineOfSight(target)) {
            continue;
          }
          // The old private team is reused only when the same entity id still maps to the same
          // UUID and name. Otherwise a fresh name is drawn, which later queues a restore for the
          // old team and shows with newTeam true.
          Projection old = previous.getOrDefault(viewer.getUniqueId(), Map.of())
              .get(target.getEntityId());
          String team = old != null
              && old.targetId().equals(target.getUniqueId())
              && old.playerName().equals(target.getName())
                  ? old.privateTeam()
                  : allocateTeam(viewer, usedNames);
          Optional<String> baseline = Optional.ofNullable(sourceTeam).map(Team::getName);
          targets.put(
              target.getEntityId(),
              new Projection(
                  target.getUniqueId(),
                  target.getEntityId(),
                  target.getName(),
                  team,
                  baseline,
                  target.hasPotionEffect(PotionEffectType.INVISIBILITY)));
        }
        if (!targets.isEmpty()) {
          next.put(viewer.getUniqueId(), Map.copyOf(targets));
        }
      } catch (RuntimeException error) {
        report(viewer.getUniqueId(), error);
      }
    }
    // Published before any delivery, so the packet listener already projects against the new state
    // while show and restore run.
    views = Map.copyOf(next);

    // For online viewers, each previous projection that is gone or now has a different team is
    // queued for restore. Offline viewers are skipped because their client has nothing to restore.
    previous.forEach((viewerId, targets) -> {
      Player viewer = players.get(viewerId);
      if (viewer == null || !viewer.isOnline()) {
        return;
      }
      targets.values().forEach(old -> {
        Projection current = views.getOrDefault(viewerId, Map.of()).get(old.entityId());
        if (current == null || !current.privateTeam().equals(old.privateTeam())) {
          restoring.putIfAbsent(new RestoreKey(viewerId, old.privateTeam()), old);
        }
      });
    });
    // The second pass tries only the restores queued just above, before any show, so an old team
    // is restored before its replacement appears.
    retryRestores(players, attemptedRestores);

    views.forEach((viewerId, targets) -> targets.values().forEach(current -> {
      Projection old = previous.getOrDefault(viewerId, Map.of()).get(current.entityId());
      // Delivered when the projection is new or different, or when the viewer asked for a refresh.
      if (!current.equals(old) || requested.contains(viewerId)) {
        try {
          delivery.show(
              players.get(viewerId),
              players.get(current.targetId()),
              current,
              old == null || !current.privateTeam().equals(old.privateTeam()));
          warned.remove(viewerId);
        } catch (RuntimeException error) {
          // On failure the target is dropped from this viewer's views so packets stop being
          // projected, and a restore is queued for it.
          deny(viewerId, current.targetId());
          restoring.putIfAbsent(new RestoreKey(viewerId, current.privateTeam()), current);
          report(viewerId, error);
        }
      }
    }));
  }

  public void hide(UUID viewer, UUID target) {
    withdraw((observer, projection) ->
        observer.equals(viewer) && projection.targetId().equals(target));
  }

  public void withdrawViewer(UUID viewer) {
    withdraw((observer, projection) -> observer.equals(viewer));
  }

  public void withdrawTarget(UUID target) {
    withdraw((observer, projection) -> projection.targetId().equals(target));
  }

  /**
   * Filters views with the predicate and publishes the result. Removed projections of online
   * viewers are queued for restore, then all queued restores are retried with a fresh attempted
   * set, so even earlier failures get another try.
   */
  private void withdraw(BiPredicate<UUID, Projection> remove) {
    Map<UUID, Map<Integer, Projection>> previous = views;
    HashMap<UUID, Map<Integer, Projection>> next = new HashMap<>();
    previous.forEach((viewer, targets) -> {
      HashMap<Integer, Projection> retained = new HashMap<>();
      targets.forEach((id, projection) -> {
        if (!remove.test(viewer, projection)) {
          retained.put(id, projection);
        }
      });
      if (!retained.isEmpty()) {
        next.put(viewer, Map.copyOf(retained));
      }
    });
    views = Map.copyOf(next);
    HashMap<UUID, Player> players = new HashMap<>();
    onlinePlayers.get().forEach(player -> players.put(player.getUniqueId(), player));
    previous.forEach((viewerId, targets) -> {
      Player viewer = players.get(viewerId);
      if (viewer != null && viewer.isOnline()) {
        targets.values().stream()
            .filter(projection -> remove.test(viewerId, projection))
            .forEach(projection -> restoring.putIfAbsent(
                new RestoreKey(viewerId, projection.privateTeam()), projection));
      }
    });
    retryRestores(players, new HashSet<>());
  }

  @Override
  public void close() {
    // A repeated close does nothing unless restores are still pending, in which case they are
    // retried.
    if (closed && restoring.isEmpty()) {
      return;
    }
    // closed is set first so that requestRefresh and run become no-ops before everything is
    // withdrawn.
    closed = true;
    dirty.clear();
    withdraw((viewer, projection) -> true);
  }

  private void retryRestores(
      Map<UUID, Player> players, Set<RestoreKey> attempted) {
    for (var entry : List.copyOf(restoring.entrySet())) {
      var key = entry.getKey();
      if (!attempted.add(key)) {
        continue;
      }
      var projection = entry.getValue();
      Player viewer = players.get(key.viewer());
      // An offline viewer's restore is dropped, since there is no client left to correct.
      if (viewer == null || !viewer.isOnline()) {
        restoring.remove(key);
        continue;
      }
      try {
        delivery.restore(
            viewer,
            Optional.ofNullable(players.get(projection.targetId())),
            projection);
        restoring.remove(key);
      } catch (RuntimeException error) {
        // A failed restore stays queued, and any current projection of that target for the viewer
        // is removed; the pending entry also blocks it in later runs.
        deny(key.viewer(), projection.targetId());
        report(key.viewer(), error);
      }
    }
  }

  private void deny(UUID viewer, UUID target) {
    // Copies, edits and republishes views rather than mutating the published map.
    HashMap<UUID, Map<Integer, Projection>> next = new HashMap<>(views);
    HashMap<Integer, Projection> retained = new HashMap<>(next.getOrDefault(viewer, Map.of()));
    retained.values().removeIf(projection -> projection.targetId().equals(target));
    if (retained.isEmpty()) {
      next.remove(viewer);
    } else {
      next.put(viewer, Map.copyOf(retained));
    }
    views = Map.copyOf(next);
  }

  private void report(UUID viewer, RuntimeException error) {
    // Only the first failure per viewer reaches the failure consumer until a show for that viewer
    // succeeds.
    if (warned.add(viewer)) {
      failure.accept(error);
    }
  }

  /** Draw up to 32 candidate names and return the first valid one not already in use. */
  private String allocateTeam(Player viewer, Set<String> used) {
    // A candidate must be 1 to 16 letters, digits, underscores or hyphens, unused in usedNames,
    // and absent from the viewer's scoreboard. The exception after 32 misses is caught per viewer
    // in run.
    for (int attempt = 0; attempt < 32; attempt++) {
      String name = teamNames.get();
      if (name != null
          && name.matches("[a-zA-Z0-9_-]{1,16}")
          && !used.contains(name)
          && viewer.getScoreboard().getTeam(name) == null) {
        used.add(name);
        return name;
      }
    }
    throw new IllegalStateException(
        "Could not allocate an isolated Eye team name");
  }

  private static EyeVisibility.Position position(Location location) {
    return new EyeVisibility.Position(
        location.getWorld().getUID(),
        location.getX(),
        location.getY(),
        location.getZ());
  }

  /**
   * Floors each coordinate before shifting by 4 to get chunk indices, then checks every chunk in
   * the rectangle. For example, x of -0.5 floors to -1 and lands in chunk -1, while a plain cast
   * would give 0 and chunk 0. From x -0.5 to 17.2 the indices span -1 to 1.
   */
  private static boolean chunksLoaded(World world, Location from, Location to) {
    int minX = (int) Math.floor(Math.min(from.getX(), to.getX())) >> 4;
    int maxX = (int) Math.floor(Math.max(from.getX(), to.getX())) >> 4;
    int minZ = (int) Math.floor(Math.min(from.getZ(), to.getZ())) >> 4;
    int maxZ = (int) Math.floor(Math.max(from.getZ(), to.getZ())) >> 4;
    for (int x = minX; x <= maxX; x++) {
      for (int z = minZ; z <= maxZ; z++) {
        if (!world.isChunkLoaded(x, z)) {
          return false;
        }
      }
    }
    return true;
  }
}
