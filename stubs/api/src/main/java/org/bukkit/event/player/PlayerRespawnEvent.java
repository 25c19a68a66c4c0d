// Stand-in: Paper API.
package org.bukkit.event.player;
import org.bukkit.entity.*;
public class PlayerRespawnEvent extends PlayerEvent {
  PlayerRespawnEvent(Player p) { super(p); }
}
