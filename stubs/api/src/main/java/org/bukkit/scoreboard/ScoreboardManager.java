// Stand-in for the Paper API (compile only): the scoreboard manager
package org.bukkit.scoreboard;
public interface ScoreboardManager {
  Scoreboard getMainScoreboard();
  Scoreboard getNewScoreboard();
}
