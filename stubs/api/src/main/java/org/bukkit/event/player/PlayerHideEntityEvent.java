// Stand-in: Paper API.
package org.bukkit.event.player;
import org.bukkit.entity.*;
public class PlayerHideEntityEvent extends PlayerEvent {
  private final Entity entity;
  public PlayerHideEntityEvent(Player p, Entity entity) { super(p); this.entity = entity; }
  public Entity getEntity() { return entity; }
}
