package games.dmg.spigotstealth;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import org.bukkit.entity.Player;

/** Turns a name typed by an admin into a player who is online or known to the state. */
final class KnownPlayerResolver {
  record KnownPlayer(UUID id, String name) {
  }

  private final Supplier<StealthState> snapshot;
  private final Supplier<? extends Collection<? extends Player>> online;

  KnownPlayerResolver(Supplier<StealthState> snapshot, Supplier<? extends Collection<? extends Player>> online) {
    this.snapshot = Objects.requireNonNull(snapshot);
    this.online = Objects.requireNonNull(online);
  }

  /** An online player by name, else a last known name in the state, else a typed UUID; names match in any case. */
  Optional<KnownPlayer> resolve(String input) {
    for (Player player : online.get()) {
      if (player.getName().equalsIgnoreCase(input)) {
        return Optional.of(new KnownPlayer(player.getUniqueId(), player.getName()));
      }
    }
    StealthState state = snapshot.get();
    for (Map.Entry<UUID, PlayerState> entry : state.players().entrySet()) {
      if (input.equalsIgnoreCase(entry.getValue().lastKnownName())) {
        return Optional.of(new KnownPlayer(entry.getKey(), entry.getValue().lastKnownName()));
      }
    }
    try {
      UUID id = UUID.fromString(input);
      return Optional.of(new KnownPlayer(id, Objects.requireNonNullElse(state.player(id).lastKnownName(), input)));
    } catch (IllegalArgumentException notUuid) {
      return Optional.empty();
    }
  }

  List<String> names() {
    LinkedHashSet<String> names = new LinkedHashSet<>();
    online.get().forEach(player -> names.add(player.getName()));
    snapshot.get().players().values().stream().map(PlayerState::lastKnownName)
      .filter(Objects::nonNull).sorted().forEach(names::add);
    return List.copyOf(names);
  }
}
