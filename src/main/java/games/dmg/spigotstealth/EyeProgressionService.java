package games.dmg.spigotstealth;

import java.time.Duration;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.LongSupplier;

/** Counts time under Night Vision; one hour in total unlocks the Eye of True Seeing once. */
final class EyeProgressionService extends EffectTimeProgression {
  static final Duration UNLOCK_THRESHOLD = Duration.ofHours(1);
  private final Consumer<UUID> onUnlock;

  EyeProgressionService(StealthStateManager manager, LongSupplier nanoTime, Consumer<UUID> onUnlock) {
    super(manager, UNLOCK_THRESHOLD, nanoTime);
    this.onUnlock = Objects.requireNonNull(onUnlock);
  }

  @Override
  Duration recorded(PlayerState state) {
    return state.nightVision();
  }

  @Override
  PlayerState withRecorded(PlayerState state, Duration time) {
    return state.withNightVision(time);
  }

  @Override
  boolean unlocked(PlayerState state) {
    return state.eyeUnlocked();
  }

  @Override
  PlayerState withUnlocked(PlayerState state, boolean unlocked) {
    return state.withEyeUnlocked(unlocked);
  }

  @Override
  void onUnlocked(UUID id) {
    onUnlock.accept(id);
  }
}
