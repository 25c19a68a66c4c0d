// Stand-in server.
package net.minecraft.world.scores;
import java.util.*;
import java.util.function.*;
import static net.minecraft.network.protocol.game.ClientboundSetPlayerTeamPacket.*;
public class Scoreboard {
  private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
  private Consumer<Object> sink = p -> {};
  public void setPacketSink(Consumer<Object> sink) { this.sink = sink; }
  public PlayerTeam addPlayerTeam(String name) {
    var t = new PlayerTeam(this, name);
    teams.put(name, t);
    sink.accept(createAddOrModifyPacket(t, true));
    return t;
  }
  public PlayerTeam getPlayerTeam(String name) { return teams.get(name); }
  public PlayerTeam getPlayersTeam(String e) { return teams.values().stream().filter(t -> t.getPlayers().contains(e)).findFirst().orElse(null); }
  public Collection<PlayerTeam> getPlayerTeams() { return teams.values(); }
  public boolean addPlayerToTeam(String e, PlayerTeam t) {
    var old = getPlayersTeam(e);
    if (old != null) removePlayerFromTeam(e, old);
    t.getPlayers().add(e);
    sink.accept(createPlayerPacket(t, e, Action.ADD));
    // Always true; vanilla returns whether the set add succeeded.
    return true;
  }
  /**
   * Never throws for a non-member, unlike vanilla.
   */
  public void removePlayerFromTeam(String e, PlayerTeam t) { t.getPlayers().remove(e); sink.accept(createPlayerPacket(t, e, Action.REMOVE)); }
}
