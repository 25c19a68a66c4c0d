// Stand-in: Paper API.
package org.bukkit.event.player;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
public class PlayerTeleportEvent extends PlayerEvent implements Cancellable {
  private final Location to;
  private boolean cancel;
  /**
   * The from location is dropped; Bukkit keeps it for getFrom.
   */
  public PlayerTeleportEvent(Player p, Location from, Location to) { super(p); this.to = to; }
  public Location getTo() { return to; }
  public boolean isCancelled() { return cancel; }
  public void setCancelled(boolean c) { cancel = c; }
}
