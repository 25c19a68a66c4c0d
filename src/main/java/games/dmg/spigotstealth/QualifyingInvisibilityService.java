package games.dmg.spigotstealth;

import java.time.Duration;
import java.util.Objects;
import java.util.UUID;
import java.util.function.LongSupplier;

/** Counts qualifying invisibility time toward the Stealth unlock. */
final class QualifyingInvisibilityService extends EffectTimeProgression {
  private final UnlockNotifier notifier;

  QualifyingInvisibilityService(StealthStateManager manager, Duration threshold, LongSupplier nanoTime,
      UnlockNotifier notifier) {
    super(manager, threshold, nanoTime);
    this.notifier = Objects.requireNonNull(notifier);
  }

  @Override
  Duration recorded(PlayerState state) {
    return state.invisibility();
  }

  @Override
  PlayerState withRecorded(PlayerState state, Duration time) {
    return state.withInvisibility(time);
  }

  @Override
  boolean unlocked(PlayerState state) {
    return state.stealthUnlocked();
  }

  @Override
  PlayerState withUnlocked(PlayerState state, boolean unlocked) {
    return state.withStealthUnlocked(unlocked);
  }

  @Override
  void onUnlocked(UUID id) {
    notifier.stealthUnlocked(id);
  }
}
