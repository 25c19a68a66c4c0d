package games.dmg.spigotstealth;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/** The whole persisted state; immutable, so a snapshot can be read from any thread. */
record StealthState(Map<UUID, PlayerState> players, SleepCountPolicy sleepCountPolicy) {
  static final StealthState EMPTY = new StealthState(Map.of(), SleepCountPolicy.IGNORE);

  StealthState {
    players = Map.copyOf(players);
    Objects.requireNonNull(sleepCountPolicy);
  }

  /** An unknown player reads as PlayerState.EMPTY. */
  PlayerState player(UUID id) {
    return players.getOrDefault(id, PlayerState.EMPTY);
  }

  StealthState withPlayer(UUID id, PlayerState player) {
    Map<UUID, PlayerState> copy = new HashMap<>(players);
    copy.put(Objects.requireNonNull(id), Objects.requireNonNull(player));
    return new StealthState(copy, sleepCountPolicy);
  }

  StealthState withSleepCountPolicy(SleepCountPolicy policy) {
    return new StealthState(players, policy);
  }
}
