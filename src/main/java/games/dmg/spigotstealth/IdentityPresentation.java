package games.dmg.spigotstealth;

import org.bukkit.entity.Player;

/** How a concealed player appears to other players: tab list, server messages, sleeping count. */
interface IdentityPresentation {
  /** Until reveal, for every other online player. */
  void conceal(Player player);

  void reveal(Player player);

  /** Brings the observer's client in line with who is concealed now (every second). */
  void refreshForObserver(Player observer);
}
