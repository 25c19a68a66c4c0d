// Stand-in: Paper API.
package org.bukkit.event.server;
import java.net.*;
import java.util.*;
import net.kyori.adventure.text.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
public class ServerListPingEvent extends Event implements Iterable<Player> {
  private final Component motd;
  private final int max;
  /**
   * Host and address are dropped; Bukkit keeps them for getHostname and getAddress.
   */
  protected ServerListPingEvent(String host, InetAddress address, Component motd, int max) { this.motd = motd; this.max = max; }
  public Component motd() { return motd; }
  public int getMaxPlayers() { return max; }
  public int getNumPlayers() { int n = 0; for (Iterator<Player> i = iterator(); i.hasNext(); i.next()) n++; return n; }
  public Iterator<Player> iterator() { throw new UnsupportedOperationException(); }
}
