package games.dmg.spigotstealth;

import org.bukkit.entity.Player;

/** Changes whether a target's row, already on one observer's client, is listed in their tab list. */
interface TabListController {
  void setListed(Player observer, Player target, boolean listed);
}
