// Stand-in: Paper API.
package org.bukkit.scoreboard;
public interface Scoreboard {
  Team getTeam(String teamName);
  Team getEntryTeam(String entry);
}
