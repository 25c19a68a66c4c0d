// Stand-in server.
package net.minecraft.world.scores;
import java.util.*;
public class PlayerTeam extends Team {
  private final String name;
  private final Collection<String> players = new LinkedHashSet<>();
  private Visibility nameTagVisibility = Visibility.ALWAYS;
  /**
   * The scoreboard argument is dropped, unlike vanilla.
   */
  public PlayerTeam(Scoreboard s, String n) { name = n; }
  public String getName() { return name; }
  public Collection<String> getPlayers() { return players; }
  public Visibility getNameTagVisibility() { return nameTagVisibility; }
}
