package games.dmg.spigotstealth;

import java.time.Duration;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.LongSupplier;

/** Counts time under Night Vision; one hour in total unlocks the Eye of True Seeing once. */
final class EyeProgressionService extends EffectTimeProgression {
  static final Duration UNLOCK_THRESHOLD = Duration.ofHours(1);

  EyeProgressionService(StealthStateManager manager, LongSupplier nanoTime, Consumer<UUID> onUnlock) {
    super(manager, UNLOCK_THRESHOLD, nanoTime, PlayerState::nightVision, PlayerState::withNightVision,
        PlayerState::eyeUnlocked, PlayerState::withEyeUnlocked, onUnlock);
  }
}
