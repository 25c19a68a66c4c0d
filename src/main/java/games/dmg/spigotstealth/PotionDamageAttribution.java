/*
 * Tracks who applied each poison or wither effect to each victim, so damage from that effect can
 * be credited to a source player. change() records an application against the pre-change snapshot
 * and merges it into an owned chain that mirrors the native stack of hidden effects. attacker()
 * later matches that chain against a live snapshot and returns the owner of the top layer. A match
 * requires the same native instance and durations that could only have counted down together.
 */
package games.dmg.spigotstealth;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

final class PotionDamageAttribution {
  enum Kind {
    POISON,
    WITHER
  }

  record Effect(int amplifier, int duration, Effect hidden) {}

  /**
   * identity is compared by reference with later snapshots, so a different native instance makes a
   * stored entry stale.
   */
  record Snapshot(Object identity, Effect effect) {}

  private record Key(UUID victim, Kind kind) {}

  /**
   * A null source marks a layer whose applier is unknown.
   */
  private record Owned(int amplifier, int duration, UUID source, Owned hidden) {}

  private record Entry(Object identity, Owned effect) {}

  private final Map<Key, Entry> entries = new HashMap<>();

  public void change(
      UUID victim,
      Kind kind,
      Snapshot before,
      Effect incoming,
      UUID source,
      boolean override) {
    Key key = new Key(victim, kind);
    if (incoming == null) {
      entries.remove(key);
      return;
    }
    // If the stored chain no longer matches the pre-change effect, the native chain is adopted
    // with unknown sources, so the new effect still stacks against the real state.
    Owned old = reconcile(entries.get(key), before);
    if (old == null && before != null) old = unowned(before.effect());
    Owned next = merge(old, incoming, source, override);
    // A null identity, meaning there was no effect before, accepts whatever instance the next
    // snapshot carries; durations then decide the match.
    entries.put(key, new Entry(before == null ? null : before.identity(), next));
  }

  public void forget(UUID victim) {
    entries.keySet().removeIf(key -> key.victim().equals(victim));
  }

  public void clear() {
    entries.clear();
  }

  /**
   * Example: old amplifier 0, duration 100. An override arrives with amplifier 1 and duration 40.
   * The incoming effect takes the top, and because 40 is shorter than 100, old stays beneath it.
   * If the incoming duration were 200 instead, old would be dropped and only old's hidden chain
   * kept.
   */
  private static Owned merge(Owned old, Effect incoming, UUID source, boolean override) {
    if (old == null) return new Owned(incoming.amplifier(), incoming.duration(), source, null);
    if (override && incoming.amplifier() > old.amplifier()) {
      return new Owned(
          incoming.amplifier(),
          incoming.duration(),
          source,
          shorter(incoming.duration(), old.duration()) ? old : old.hidden());
    }
    // When the incoming effect lasts longer, an equal-strength override extends the top and takes
    // ownership, and a weaker one is merged into the hidden chain while the top keeps its owner.
    // Every other case leaves old unchanged.
    if (shorter(old.duration(), incoming.duration())) {
      if (override && incoming.amplifier() == old.amplifier()) {
        return new Owned(old.amplifier(), incoming.duration(), source, old.hidden());
      }
      if (incoming.amplifier() < old.amplifier()) {
        return new Owned(old.amplifier(), old.duration(), old.source(), merge(old.hidden(), incoming, source, true));
      }
    }
    return old;
  }

  public Optional<UUID> attacker(UUID victim, Kind kind, Snapshot current) {
    Key key = new Key(victim, kind);
    Owned owned = reconcile(entries.get(key), current);
    // -1 means infinite and never expires. A finite duration of zero or less counts as expired,
    // and the entry is removed.
    if (owned == null || (owned.duration() != -1 && owned.duration() <= 0)) {
      entries.remove(key);
      return Optional.empty();
    }
    // Stores the rebased chain under the current identity, so the next lookup compares against
    // fresh durations.
    entries.put(key, new Entry(current.identity(), owned));
    return Optional.ofNullable(owned.source());
  }

  private static Owned reconcile(Entry entry, Snapshot current) {
    if (entry == null || current == null) return null;
    if (entry.identity() != null && entry.identity() != current.identity()) return null;
    int expired = 0;
    // When the top fails to match, it may have expired and exposed a hidden layer. expired tracks
    // the longest duration passed over, and an infinite layer ends the search. Example: stored
    // amplifier 1/40 over 0/100, current 0/50. The top fails, expired becomes 40, and the hidden
    // layer shows 50 elapsed, which is at least 40, so it matches.
    for (Owned candidate = entry.effect(); candidate != null; candidate = candidate.hidden()) {
      if (matches(candidate, current.effect(), expired)) return rebase(candidate, current.effect());
      if (candidate.duration() == -1) return null;
      expired = Math.max(expired, candidate.duration());
    }
    return null;
  }

  private static boolean shorter(int duration, int other) {
    // A finite duration is shorter than infinite (-1), and infinite is never shorter than
    // anything.
    return duration != -1 && (other == -1 || duration < other);
  }

  /**
   * Each layer must have the same amplifier and must have counted down by the same number of
   * elapsed ticks; a layer at zero only raises the lower bound. Example: expected 100 and 200
   * against actual 70 and 170 gives 30 elapsed on both, so it matches. Against actual 70 and 160,
   * minimum becomes 40 while maximum stays 30, so it fails.
   */
  private static boolean matches(Owned expected, Effect actual, int expired) {
    long minimum = expired;
    long maximum = Long.MAX_VALUE;
    while (expected != null && actual != null) {
      if (expected.amplifier() != actual.amplifier() || actual.duration() < -1) return false;
      if (expected.duration() == -1) {
        if (actual.duration() != -1) return false;
      } else {
        if (actual.duration() == -1 || actual.duration() > expected.duration()) return false;
        if (actual.duration() == 0) {
          minimum = Math.max(minimum, expected.duration());
        } else {
          long elapsed = (long) expected.duration() - actual.duration();
          minimum = Math.max(minimum, elapsed);
          maximum = Math.min(maximum, elapsed);
        }
      }
      expected = expected.hidden();
      actual = actual.hidden();
    }
    return expected == null && actual == null && minimum <= maximum;
  }

  /**
   * Takes amplifiers and durations from the live chain and sources from the owned chain, pairing
   * them layer by layer.
   */
  private static Owned rebase(Owned owner, Effect actual) {
    return owner == null
        ? null
        : new Owned(actual.amplifier(), actual.duration(), owner.source(), rebase(owner.hidden(), actual.hidden()));
  }

  /**
   * Copies a native chain layer by layer with every source null.
   */
  private static Owned unowned(Effect effect) {
    return effect == null
        ? null
        : new Owned(effect.amplifier(), effect.duration(), null, unowned(effect.hidden()));
  }
}
