// Stand-in for the Paper API (compile only): a player
package org.bukkit.entity;
import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.Scoreboard;
public interface Player extends HumanEntity, OfflinePlayer {
  boolean canSee(Player player);
  boolean canSee(Entity entity);
  Scoreboard getScoreboard();
  void setScoreboard(Scoreboard scoreboard);
  void setSleepingIgnored(boolean isSleeping);
  boolean isSleepingIgnored();
}
