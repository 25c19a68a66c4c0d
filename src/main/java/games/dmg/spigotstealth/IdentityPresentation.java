package games.dmg.spigotstealth;

import org.bukkit.entity.Player;

/** How a concealed player appears to other players: tab list, server messages, sleeping count. */
interface IdentityPresentation {
  /** Hides the player from every other online player, until reveal. */
  void conceal(Player player);

  /** Undoes conceal for every online player. */
  void reveal(Player player);

  /** Brings the observer's client in line with who is concealed now (called every second). */
  void refreshForObserver(Player observer);
}
