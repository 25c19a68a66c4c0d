// Stand-in: Paper API.
package io.papermc.paper.event.player;
import org.bukkit.entity.*;
import org.bukkit.event.player.*;
public class PlayerUntrackEntityEvent extends PlayerEvent {
  private final Entity entity;
  public PlayerUntrackEntityEvent(Player p, Entity entity) { super(p); this.entity = entity; }
  public Entity getEntity() { return entity; }
}
