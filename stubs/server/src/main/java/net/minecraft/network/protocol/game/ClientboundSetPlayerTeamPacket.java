// Stand-in server: team create/remove/change/join/leave (SCOREBOARD_TEAM)
package net.minecraft.network.protocol.game;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;

public class ClientboundSetPlayerTeamPacket implements Packet<Object> {
    public static final int METHOD_ADD = 0, METHOD_REMOVE = 1, METHOD_CHANGE = 2, METHOD_JOIN = 3, METHOD_LEAVE = 4;
    private final int method;
    private final String name;
    private final Collection<String> players;
    private final Optional<Parameters> parameters;

    private ClientboundSetPlayerTeamPacket(String name, int method, Optional<Parameters> parameters, Collection<String> players) {
        this.name = Objects.requireNonNull(name); this.method = method; this.parameters = Objects.requireNonNull(parameters); this.players = List.copyOf(players);
    }

    public static ClientboundSetPlayerTeamPacket createAddOrModifyPacket(PlayerTeam team, boolean create) {
        return new ClientboundSetPlayerTeamPacket(team.getName(), create ? METHOD_ADD : METHOD_CHANGE, Optional.of(new Parameters(team)), create ? team.getPlayers() : List.of());
    }
    public static ClientboundSetPlayerTeamPacket createRemovePacket(PlayerTeam team) {
        return new ClientboundSetPlayerTeamPacket(team.getName(), METHOD_REMOVE, Optional.empty(), List.of());
    }
    public static ClientboundSetPlayerTeamPacket createPlayerPacket(PlayerTeam team, String player, Action action) {
        return new ClientboundSetPlayerTeamPacket(team.getName(), action == Action.ADD ? METHOD_JOIN : METHOD_LEAVE, Optional.empty(), List.of(player));
    }

    public String getName() { return name; }
    public int getMethod() { return method; }
    public Collection<String> getPlayers() { return players; }
    public Optional<Parameters> getParameters() { return parameters; }

    public enum Action { ADD, REMOVE }

    public record Parameters(Component displayName, Component playerPrefix, Team.Visibility nameTagVisibility) {
        public Parameters(PlayerTeam team) { this(team.getDisplayName(), team.getPlayerPrefix(), team.getNameTagVisibility()); }
    }
}
