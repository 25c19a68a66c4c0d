// Stand-in server.
package net.minecraft.network.protocol.game;
import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.scores.*;
public class ClientboundSetPlayerTeamPacket implements net.minecraft.network.protocol.Packet<Object> {
  private final String name;
  private final int method;
  private final Optional<Parameters> parameters;
  private final Collection<String> players;
  private ClientboundSetPlayerTeamPacket(String n, int m, Optional<Parameters> p, Collection<String> ps) { name = n; method = m; parameters = p; players = ps; }
  public static ClientboundSetPlayerTeamPacket createAddOrModifyPacket(PlayerTeam t, boolean add) { return new ClientboundSetPlayerTeamPacket(t.getName(), add ? 0 : 2, Optional.of(new Parameters(t)), add ? List.copyOf(t.getPlayers()) : List.of()); }
  public static ClientboundSetPlayerTeamPacket createPlayerPacket(PlayerTeam t, String p, Action a) { return new ClientboundSetPlayerTeamPacket(t.getName(), a == Action.ADD ? 3 : 4, Optional.empty(), List.of(p)); }
  public String getName() { return name; }
  public int getMethod() { return method; }
  public Collection<String> getPlayers() { return players; }
  public Optional<Parameters> getParameters() { return parameters; }
  public enum Action { ADD, REMOVE }
  public record Parameters(Component playerPrefix, Team.Visibility nameTagVisibility) {
    /**
     * Always sends an empty prefix; Minecraft copies the team's prefix, suffix, color and other
     * options.
     */
    public Parameters(PlayerTeam t) { this(Component.empty(), t.getNameTagVisibility()); }
  }
}
