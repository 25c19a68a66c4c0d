// Stand-in: Paper API.
package org.bukkit.entity;
import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.Scoreboard;
public interface Player extends HumanEntity, OfflinePlayer {
  boolean canSee(Player player);
  Scoreboard getScoreboard();
  void setSleepingIgnored(boolean ignored);
}
