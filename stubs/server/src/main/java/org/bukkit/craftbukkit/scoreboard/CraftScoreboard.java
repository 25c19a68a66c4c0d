// Stand-in server: a scoreboard over the server's native Scoreboard
package org.bukkit.craftbukkit.scoreboard;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Collectors;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import org.bukkit.scoreboard.Team;

public final class CraftScoreboard implements org.bukkit.scoreboard.Scoreboard {
    public final Scoreboard board;
    private final Map<PlayerTeam, CraftTeam> teams = new WeakHashMap<>();

    CraftScoreboard(Scoreboard board) { this.board = board; }

    public Team registerNewTeam(String name) {
        if (board.getPlayerTeam(name) != null) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        return wrap(board.addPlayerTeam(name));
    }

    public Team getTeam(String name) { return wrap(board.getPlayerTeam(name)); }
    public Team getEntryTeam(String entry) { return wrap(board.getPlayersTeam(entry)); }
    public Set<Team> getTeams() { return board.getPlayerTeams().stream().map(this::wrap).collect(Collectors.toSet()); }

    private synchronized Team wrap(PlayerTeam team) { return team == null ? null : teams.computeIfAbsent(team, t -> new CraftTeam(this, t)); }
}
