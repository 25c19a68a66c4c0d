package games.dmg.spigotstealth;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

/** Starts and ends concealment sessions and answers who is concealed, from the state snapshot. */
public final class StealthSessionService {
  private final StealthStateManager manager;
  private final QualifyingInvisibilityService progression;
  /** The concealed ids of the last snapshot asked about; rebuilt only when the snapshot changes. */
  private volatile Concealed cached = new Concealed(null, Set.of());

  private record Concealed(StealthState state, Set<UUID> ids) {}

  public StealthSessionService(StealthStateManager manager, QualifyingInvisibilityService progression) {
    this.manager = Objects.requireNonNull(manager);
    this.progression = Objects.requireNonNull(progression);
  }

  public boolean isConcealed(UUID id) {
    return manager.snapshot().player(id).concealed();
  }

  public Set<UUID> concealedPlayerIds() {
    StealthState state = manager.snapshot();
    Concealed current = cached;
    if (current.state() != state) {
      current = new Concealed(state, state.players().entrySet().stream()
        .filter(entry -> entry.getValue().concealed())
        .map(Map.Entry::getKey)
        .collect(Collectors.toUnmodifiableSet()));
      cached = current;
    }
    return current.ids();
  }

  /** Records the name; concealed only if Stealth is unlocked and joining concealed chosen. */
  boolean startSession(Player player) {
    UUID id = player.getUniqueId();
    String name = player.getName();
    boolean conceal = progression.isUnlocked(id) && manager.snapshot().player(id).joinConcealed();
    manager.updatePlayer(id, state -> state.withLastKnownName(name).withConcealed(conceal));
    return conceal;
  }

  public CompletableFuture<Void> endConcealment(UUID id) {
    return isConcealed(id) ? manager.updatePlayer(id, state -> state.withConcealed(false))
      : CompletableFuture.completedFuture(null);
  }
}
