// Stand-in for the Paper API (compile only): a scoreboard
package org.bukkit.scoreboard;
import java.util.Set;
public interface Scoreboard {
  Team registerNewTeam(String name);
  Team getTeam(String teamName);
  Team getEntryTeam(String entry);
  Set<Team> getTeams();
}
