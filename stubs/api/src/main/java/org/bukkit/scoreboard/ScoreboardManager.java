// Stand-in: Paper API.
package org.bukkit.scoreboard;
public interface ScoreboardManager {
  Scoreboard getMainScoreboard();
}
