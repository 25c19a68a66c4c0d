package games.dmg.spigotstealth;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.LongSupplier;
import java.util.function.Predicate;

/** Counts time under one effect into the state, and unlocks a reward once at a threshold. */
abstract class EffectTimeProgression {
  private final StealthStateManager manager;
  private final Duration threshold;
  private final LongSupplier nanoTime;
  /** Monotonic nanoTime of each counted player's last checkpoint; guarded by itself. */
  private final Map<UUID, Long> marks = new HashMap<>();

  private final Function<PlayerState, Duration> recorded;
  private final BiFunction<PlayerState, Duration, PlayerState> withRecorded;
  private final Predicate<PlayerState> unlocked;
  private final BiFunction<PlayerState, Boolean, PlayerState> withUnlocked;
  /** Called once, on the changing thread, when the recorded time first reaches the threshold. */
  private final Consumer<UUID> onUnlocked;

  /** The reward's time and flag in a PlayerState, read and replaced by these functions. */
  EffectTimeProgression(StealthStateManager manager, Duration threshold, LongSupplier nanoTime,
      Function<PlayerState, Duration> recorded, BiFunction<PlayerState, Duration, PlayerState> withRecorded,
      Predicate<PlayerState> unlocked, BiFunction<PlayerState, Boolean, PlayerState> withUnlocked,
      Consumer<UUID> onUnlocked) {
    this.manager = Objects.requireNonNull(manager);
    this.threshold = Objects.requireNonNull(threshold);
    this.nanoTime = Objects.requireNonNull(nanoTime);
    this.recorded = Objects.requireNonNull(recorded);
    this.withRecorded = Objects.requireNonNull(withRecorded);
    this.unlocked = Objects.requireNonNull(unlocked);
    this.withUnlocked = Objects.requireNonNull(withUnlocked);
    this.onUnlocked = Objects.requireNonNull(onUnlocked);
  }

  /** Starting again while already counting keeps the older mark, so no time is dropped. */
  CompletableFuture<Void> start(UUID id) {
    synchronized (marks) {
      marks.putIfAbsent(id, nanoTime.getAsLong());
    }
    return CompletableFuture.completedFuture(null);
  }

  CompletableFuture<Void> stop(UUID id) {
    return advance(id, true);
  }

  CompletableFuture<Void> checkpoint(UUID id) {
    return advance(id, false);
  }

  Set<UUID> activePlayerIds() {
    synchronized (marks) {
      return Set.copyOf(marks.keySet());
    }
  }

  CompletableFuture<Void> stopAll() {
    List<CompletableFuture<Void>> stops = activePlayerIds().stream().map(this::stop).toList();
    return CompletableFuture.allOf(stops.toArray(CompletableFuture[]::new));
  }

  boolean isUnlocked(UUID id) {
    return unlocked.test(manager.snapshot().player(id));
  }

  /** Recorded time plus the time running since the last checkpoint. */
  Duration progress(UUID id) {
    Duration total = recorded.apply(manager.snapshot().player(id));
    synchronized (marks) {
      Long mark = marks.get(id);
      return mark == null ? total : total.plusNanos(Math.max(0, nanoTime.getAsLong() - mark));
    }
  }

  Duration threshold() {
    return threshold;
  }

  /** An admin unlock; onUnlocked runs only if the player was not unlocked already. */
  CompletableFuture<Void> unlock(UUID id) {
    boolean[] changed = {false};
    CompletableFuture<Void> saved = manager.updatePlayer(id, state -> {
      changed[0] = !unlocked.test(state);
      return withUnlocked.apply(state, true);
    });
    if (changed[0]) {
      onUnlocked.accept(id);
    }
    return saved;
  }

  /** An admin lock: locked, time back to zero; a player being counted keeps counting from now. */
  CompletableFuture<Void> lock(UUID id) {
    synchronized (marks) {
      marks.replace(id, nanoTime.getAsLong());
      return manager.updatePlayer(id, state -> withUnlocked.apply(withRecorded.apply(state, Duration.ZERO), false));
    }
  }

  private CompletableFuture<Void> advance(UUID id, boolean forget) {
    long elapsed;
    synchronized (marks) {
      Long mark = forget ? marks.remove(id) : marks.get(id);
      if (mark == null) {
        return CompletableFuture.completedFuture(null);
      }
      long now = nanoTime.getAsLong();
      if (!forget) {
        marks.put(id, now);
      }
      elapsed = Math.max(0, now - mark);
    }
    boolean[] reached = {false};
    CompletableFuture<Void> saved = manager.updatePlayer(id, state -> {
      Duration total = recorded.apply(state).plusNanos(elapsed);
      reached[0] = !unlocked.test(state) && total.compareTo(threshold) >= 0;
      PlayerState next = withRecorded.apply(state, total);
      return reached[0] ? withUnlocked.apply(next, true) : next;
    });
    if (reached[0]) {
      onUnlocked.accept(id);
    }
    return saved;
  }
}
