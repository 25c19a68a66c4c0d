// Stand-in server: a scoreboard team over the native PlayerTeam
package org.bukkit.craftbukkit.scoreboard;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.world.scores.PlayerTeam;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public final class CraftTeam implements Team {
    private final CraftScoreboard scoreboard;
    private final PlayerTeam team;
    private final Map<Option, OptionStatus> other = new EnumMap<>(Option.class);

    CraftTeam(CraftScoreboard scoreboard, PlayerTeam team) { this.scoreboard = scoreboard; this.team = team; }

    public String getName() { return team.getName(); }

    // Bukkit's FOR_OTHER_TEAMS/FOR_OWN_TEAM are the native HIDE_FOR_OTHER_TEAMS/HIDE_FOR_OWN_TEAM
    public OptionStatus getOption(Option option) {
        if (option != Option.NAME_TAG_VISIBILITY) return other.getOrDefault(option, OptionStatus.ALWAYS);
        return OptionStatus.valueOf(team.getNameTagVisibility().name().replace("HIDE_", "FOR_"));
    }

    public void setOption(Option option, OptionStatus status) {
        if (option != Option.NAME_TAG_VISIBILITY) other.put(option, status);
        else team.setNameTagVisibility(net.minecraft.world.scores.Team.Visibility.valueOf(status.name().replace("FOR_", "HIDE_FOR_")));
    }

    public void addEntry(String entry) { scoreboard.board.addPlayerToTeam(entry, team); }

    public boolean removeEntry(String entry) {
        if (!team.getPlayers().contains(entry)) return false;
        scoreboard.board.removePlayerFromTeam(entry, team);
        return true;
    }

    public boolean hasEntry(String entry) { return team.getPlayers().contains(entry); }
    public Set<String> getEntries() { return Set.copyOf(team.getPlayers()); }
    public Scoreboard getScoreboard() { return scoreboard; }
    public void unregister() { scoreboard.board.removePlayerTeam(team); }
}
