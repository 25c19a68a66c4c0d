// Stand-in: Paper API.
package org.bukkit.event.player;
import org.bukkit.World;
import org.bukkit.entity.Player;
public class PlayerChangedWorldEvent extends PlayerEvent {
  public PlayerChangedWorldEvent(Player p, World from) { super(p); }
}
