// Stand-in: Paper API.
package org.bukkit.event.player;
import org.bukkit.entity.*;
import org.bukkit.event.*;
public abstract class PlayerEvent extends Event {
  private final Player player;
  public PlayerEvent(Player p) { player = p; }
  public final Player getPlayer() { return player; }
}
