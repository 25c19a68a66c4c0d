package games.dmg.spigotstealth;

import java.util.UUID;

/** Tells a player that Stealth became unlocked for them. */
interface UnlockNotifier {
  void stealthUnlocked(UUID playerId);
}
