// Stand-in server: what one player's client received, and what the client makes of it
package org.bukkit.craftbukkit.protocol;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.protocol.game.*;
import net.minecraft.network.protocol.game.ClientboundSetPlayerTeamPacket.Parameters;
import net.minecraft.server.level.ServerPlayer;

public final class StandInClient {
    private final List<Object> received = new CopyOnWriteArrayList<>();

    public static StandInClient of(ServerPlayer player) { return player.connection.client(); }

    void receive(Object packet) { received.add(packet); }
    public List<Object> received() { return List.copyOf(received); }

    public List<String> chat() {
        return received.stream().filter(p -> p instanceof ClientboundSystemChatPacket c && !c.overlay())
            .map(p -> ((ClientboundSystemChatPacket) p).content().getString()).toList();
    }

    // The tab-list listed flag of a player's row, null when the client has no row for that player.
    public Boolean listed(UUID profileId) {
        Boolean listed = null;
        for (Object packet : received) {
            if (packet instanceof ClientboundPlayerInfoRemovePacket remove && remove.profileIds().contains(profileId)) listed = null;
            if (!(packet instanceof ClientboundPlayerInfoUpdatePacket update)) continue;
            for (ClientboundPlayerInfoUpdatePacket.Entry entry : update.entries()) {
                if (!entry.profileId().equals(profileId)) continue;
                if (update.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER)) listed = false;
                if (listed != null && update.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_LISTED)) listed = entry.listed();
            }
        }
        return listed;
    }

    private record TeamView(Set<String> members, Parameters parameters) {}

    private Map<String, TeamView> replayTeams() {
        Map<String, TeamView> teams = new LinkedHashMap<>();
        for (Object packet : received) {
            if (!(packet instanceof ClientboundSetPlayerTeamPacket team)) continue;
            TeamView view = teams.get(team.getName());
            switch (team.getMethod()) {
                case ClientboundSetPlayerTeamPacket.METHOD_ADD -> {
                    teams.put(team.getName(), view = new TeamView(new LinkedHashSet<>(), team.getParameters().orElse(null)));
                    join(teams, view, team.getPlayers());
                }
                case ClientboundSetPlayerTeamPacket.METHOD_REMOVE -> teams.remove(team.getName());
                case ClientboundSetPlayerTeamPacket.METHOD_CHANGE -> {
                    if (view != null) teams.put(team.getName(), new TeamView(view.members(), team.getParameters().orElse(view.parameters())));
                }
                case ClientboundSetPlayerTeamPacket.METHOD_JOIN -> { if (view != null) join(teams, view, team.getPlayers()); }
                default -> { if (view != null) view.members().removeAll(team.getPlayers()); }
            }
        }
        return teams;
    }

    // As on a client, an entry belongs to one team at most: joining one leaves the other.
    private static void join(Map<String, TeamView> teams, TeamView target, Collection<String> players) {
        teams.values().forEach(view -> view.members().removeAll(players));
        target.members().addAll(players);
    }

    public Map<String, Set<String>> teams() {
        Map<String, Set<String>> teams = new LinkedHashMap<>();
        replayTeams().forEach((name, view) -> teams.put(name, Set.copyOf(view.members())));
        return teams;
    }

    // The team's last parameters (ClientboundSetPlayerTeamPacket.Parameters) on the client, null when it has no such team.
    public Object teamParameters(String team) {
        TeamView view = replayTeams().get(team);
        return view == null ? null : view.parameters();
    }

    // The last shared-flags byte (metadata index 0) received for an entity, null when none.
    public Byte sharedFlags(int entityId) {
        Byte flags = null;
        for (Object packet : received) {
            if (packet instanceof ClientboundRemoveEntitiesPacket remove && remove.entityIds().contains(entityId)) flags = null;
            if (packet instanceof ClientboundSetEntityDataPacket data && data.id() == entityId)
                for (var value : data.packedItems()) if (value.id() == 0 && value.value() instanceof Byte b) flags = b;
        }
        return flags;
    }
}
