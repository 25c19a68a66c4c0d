/*
 * An immutable record of one player: last name seen, Stealth invisibility time and unlock, two
 * concealment flags, and Night Vision time with the Eye unlock. Each with method returns a copy
 * with one component replaced. The progression code's updatePlayer functions write a single field
 * this way.
 */
package games.dmg.spigotstealth;

import java.time.Duration;
import java.util.Objects;

/** What the plugin keeps about one player; a null lastKnownName means none seen yet. */
record PlayerState(String lastKnownName, Duration invisibility, boolean stealthUnlocked, boolean joinConcealed,
    boolean concealed, Duration nightVision, boolean eyeUnlocked) {
  /**
   * The state of a player with nothing stored: no name, both times zero, every flag false.
   */
  static final PlayerState EMPTY = new PlayerState(null, Duration.ZERO, false, false, false, Duration.ZERO, false);

  /**
   * Both durations must be non-null because the progression code adds elapsed nanos to them. A
   * null name is allowed and means none seen.
   */
  PlayerState {
    Objects.requireNonNull(invisibility);
    Objects.requireNonNull(nightVision);
  }

  PlayerState withLastKnownName(String name) {
    return new PlayerState(name, invisibility, stealthUnlocked, joinConcealed, concealed, nightVision, eyeUnlocked);
  }

  PlayerState withInvisibility(Duration time) {
    return new PlayerState(lastKnownName, time, stealthUnlocked, joinConcealed, concealed, nightVision, eyeUnlocked);
  }

  PlayerState withStealthUnlocked(boolean value) {
    return new PlayerState(lastKnownName, invisibility, value, joinConcealed, concealed, nightVision, eyeUnlocked);
  }

  PlayerState withJoinConcealed(boolean value) {
    return new PlayerState(lastKnownName, invisibility, stealthUnlocked, value, concealed, nightVision, eyeUnlocked);
  }

  PlayerState withConcealed(boolean value) {
    return new PlayerState(lastKnownName, invisibility, stealthUnlocked, joinConcealed, value, nightVision, eyeUnlocked);
  }

  PlayerState withNightVision(Duration time) {
    return new PlayerState(lastKnownName, invisibility, stealthUnlocked, joinConcealed, concealed, time, eyeUnlocked);
  }

  PlayerState withEyeUnlocked(boolean value) {
    return new PlayerState(lastKnownName, invisibility, stealthUnlocked, joinConcealed, concealed, nightVision, value);
  }
}
