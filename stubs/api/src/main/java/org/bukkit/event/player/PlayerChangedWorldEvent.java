// Stand-in: Paper API.
package org.bukkit.event.player;
import org.bukkit.*;
import org.bukkit.entity.*;
public class PlayerChangedWorldEvent extends PlayerEvent {
  /**
   * The from world is dropped; Bukkit keeps it for getFrom.
   */
  public PlayerChangedWorldEvent(Player p, World from) { super(p); }
}
