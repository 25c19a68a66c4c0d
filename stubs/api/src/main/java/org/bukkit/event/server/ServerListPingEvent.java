// Stand-in for the Paper API (compile only): a client pings the server list
package org.bukkit.event.server;
import java.net.InetAddress;
import java.util.Iterator;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
public class ServerListPingEvent extends Event implements Iterable<Player> {
  private static final int MAGIC_PLAYER_COUNT = Integer.MIN_VALUE;
  private final int numPlayers;
  private Component motd;
  private int maxPlayers;
  public ServerListPingEvent(String hostname, InetAddress address, Component motd, int numPlayers, int maxPlayers) {
    super(true);
    if (numPlayers < 0) throw new IllegalArgumentException("Cannot have negative number of players online: " + numPlayers);
    this.motd = motd;
    this.numPlayers = numPlayers;
    this.maxPlayers = maxPlayers;
  }
  // Subclasses that override iterator() use this; the player count then follows the iterator.
  protected ServerListPingEvent(String hostname, InetAddress address, Component motd, int maxPlayers) {
    super(true);
    this.motd = motd;
    this.numPlayers = MAGIC_PLAYER_COUNT;
    this.maxPlayers = maxPlayers;
  }
  public Component motd() { return motd; }
  public void motd(Component motd) { this.motd = motd; }
  public int getMaxPlayers() { return maxPlayers; }
  public void setMaxPlayers(int maxPlayers) { this.maxPlayers = maxPlayers; }
  public int getNumPlayers() { if (numPlayers != MAGIC_PLAYER_COUNT) return numPlayers; int count = 0; for (Player ignored : this) count++; return count; }
  @Override public Iterator<Player> iterator() throws UnsupportedOperationException { throw new UnsupportedOperationException(); }
}
