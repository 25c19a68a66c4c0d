// Stand-in server: teams and their members; every change goes to the packet sink as a team packet
package net.minecraft.world.scores;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.network.protocol.game.ClientboundSetPlayerTeamPacket;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();
    private Consumer<Object> packetSink = packet -> {};

    public void setPacketSink(Consumer<Object> sink) { packetSink = Objects.requireNonNull(sink); }

    public PlayerTeam addPlayerTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team named '" + name + "' already exists");
        PlayerTeam team = new PlayerTeam(this, name);
        teams.put(name, team);
        packetSink.accept(ClientboundSetPlayerTeamPacket.createAddOrModifyPacket(team, true));
        return team;
    }

    public PlayerTeam getPlayerTeam(String name) { return teams.get(name); }
    public PlayerTeam getPlayersTeam(String entry) { return teamsByPlayer.get(entry); }
    public Collection<PlayerTeam> getPlayerTeams() { return Collections.unmodifiableCollection(teams.values()); }

    public boolean addPlayerToTeam(String entry, PlayerTeam team) {
        PlayerTeam old = teamsByPlayer.get(entry);
        if (old != null) removePlayerFromTeam(entry, old);
        teamsByPlayer.put(entry, team);
        team.getPlayers().add(entry);
        packetSink.accept(ClientboundSetPlayerTeamPacket.createPlayerPacket(team, entry, ClientboundSetPlayerTeamPacket.Action.ADD));
        return true;
    }

    public void removePlayerFromTeam(String entry, PlayerTeam team) {
        if (teamsByPlayer.get(entry) != team) throw new IllegalStateException("Player is either on another team or not on any team");
        teamsByPlayer.remove(entry);
        team.getPlayers().remove(entry);
        packetSink.accept(ClientboundSetPlayerTeamPacket.createPlayerPacket(team, entry, ClientboundSetPlayerTeamPacket.Action.REMOVE));
    }

    public void removePlayerTeam(PlayerTeam team) {
        if (teams.get(team.getName()) != team) return;
        team.getPlayers().forEach(teamsByPlayer::remove);
        teams.remove(team.getName());
        packetSink.accept(ClientboundSetPlayerTeamPacket.createRemovePacket(team));
    }

    void onTeamChanged(PlayerTeam team) {
        if (teams.get(team.getName()) == team) packetSink.accept(ClientboundSetPlayerTeamPacket.createAddOrModifyPacket(team, false));
    }
}
