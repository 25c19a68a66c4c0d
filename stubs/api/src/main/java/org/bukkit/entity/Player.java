// Stand-in: Paper API.
package org.bukkit.entity;
import org.bukkit.*;
import org.bukkit.scoreboard.*;
public interface Player extends HumanEntity, OfflinePlayer {
  boolean canSee(Player player);
  Scoreboard getScoreboard();
  void setSleepingIgnored(boolean ignored);
}
