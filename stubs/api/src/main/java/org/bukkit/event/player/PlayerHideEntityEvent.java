// Stand-in for the Paper API (compile only): a player was made unable to see an entity
package org.bukkit.event.player;
import org.bukkit.entity.*;
public class PlayerHideEntityEvent extends PlayerEvent {
  private final Entity entity;
  public PlayerHideEntityEvent(Player who, Entity entity) { super(who); this.entity = entity; }
  public Entity getEntity() { return entity; }
}
