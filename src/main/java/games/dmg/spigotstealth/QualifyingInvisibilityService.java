package games.dmg.spigotstealth;

import java.time.Duration;
import java.util.function.LongSupplier;

/** Counts qualifying invisibility time toward the Stealth unlock; the notifier is told of it. */
final class QualifyingInvisibilityService extends EffectTimeProgression {
  QualifyingInvisibilityService(StealthStateManager manager, Duration threshold, LongSupplier nanoTime,
      UnlockNotifier notifier) {
    super(manager, threshold, nanoTime, PlayerState::invisibility, PlayerState::withInvisibility,
        PlayerState::stealthUnlocked, PlayerState::withStealthUnlocked, notifier::stealthUnlocked);
  }
}
