/*
 * Builds a checked record from the flattened config map. The compact constructor rejects null
 * values. from checks each value's type, so a bad or missing entry fails with a message that gives
 * its key and the value found.
 */
package games.dmg.spigotstealth;

import java.time.Duration;
import java.util.Map;
import java.util.Objects;

/** The values of config.yml. */
public record StealthSettings(Duration unlockThreshold, String unlockedMessage, String concealedMessage) {
  public StealthSettings {
    Objects.requireNonNull(unlockThreshold);
    Objects.requireNonNull(unlockedMessage);
    Objects.requireNonNull(concealedMessage);
  }

  /** Reads getValues(true), with nested keys dotted; a missing or invalid value names its key. */
  static StealthSettings from(Map<String, Object> values) {
    Object seconds = values.get("unlock-threshold-seconds");
    // Only Integer or Long values pass, so text such as "soon", a decimal such as 1.5, zero and
    // negative values all fail.
    if (!(seconds instanceof Integer || seconds instanceof Long) || ((Number) seconds).longValue() <= 0) {
      throw new IllegalArgumentException("unlock-threshold-seconds must be a positive whole number, was " + seconds);
    }
    return new StealthSettings(Duration.ofSeconds(((Number) seconds).longValue()),
      message(values, "messages.unlocked"), message(values, "messages.concealed"));
  }

  private static String message(Map<String, Object> values, String key) {
    // The pattern match rejects a missing key, which reads as null, and any value that is not text
    // with the same message.
    if (!(values.get(key) instanceof String text)) {
      throw new IllegalArgumentException(key + " must be a text, was " + values.get(key));
    }
    return text;
  }
}
