// Stand-in: Paper API.
package org.bukkit.event.server;
import java.net.InetAddress;
import java.util.Iterator;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
public class ServerListPingEvent extends Event implements Iterable<Player> {
  private final Component motd;
  private final int max;
  protected ServerListPingEvent(String host, InetAddress address, Component motd, int max) { this.motd = motd; this.max = max; }
  public Component motd() { return motd; }
  public int getMaxPlayers() { return max; }
  public int getNumPlayers() { int n = 0; for (Iterator<Player> i = iterator(); i.hasNext(); i.next()) n++; return n; }
  public Iterator<Player> iterator() { throw new UnsupportedOperationException(); }
}
