// Stand-in server.
package org.bukkit.craftbukkit.scoreboard;
import net.minecraft.world.scores.*;
import org.bukkit.scoreboard.Team;
public final class CraftScoreboard implements org.bukkit.scoreboard.Scoreboard {
  public final Scoreboard board = new Scoreboard();
  public Team getTeam(String name) { return wrap(board.getPlayerTeam(name)); }
  public Team getEntryTeam(String entry) { return wrap(board.getPlayersTeam(entry)); }
  private Team wrap(PlayerTeam team) { return team == null ? null : new CraftTeam(team); }
}
