// Stand-in server: a scoreboard team with its members and settings; changes are reported to its scoreboard
package net.minecraft.world.scores;

import java.util.*;
import net.minecraft.network.chat.Component;

public class PlayerTeam extends Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Collection<String> players = new LinkedHashSet<>();
    private Component playerPrefix = Component.empty();
    private Visibility nameTagVisibility = Visibility.ALWAYS;

    public PlayerTeam(Scoreboard scoreboard, String name) { this.scoreboard = Objects.requireNonNull(scoreboard); this.name = Objects.requireNonNull(name); }

    public String getName() { return name; }
    public Collection<String> getPlayers() { return players; }
    public Component getDisplayName() { return Component.literal(name); }
    public Component getPlayerPrefix() { return playerPrefix; }
    public Visibility getNameTagVisibility() { return nameTagVisibility; }
    public void setPlayerPrefix(Component value) { playerPrefix = value == null ? Component.empty() : value; scoreboard.onTeamChanged(this); }
    public void setNameTagVisibility(Visibility value) { nameTagVisibility = Objects.requireNonNull(value); scoreboard.onTeamChanged(this); }
}
