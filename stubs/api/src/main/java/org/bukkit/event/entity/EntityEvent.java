// Stand-in: Paper API.
package org.bukkit.event.entity;
import org.bukkit.entity.*;
import org.bukkit.event.*;
public abstract class EntityEvent extends Event {
  private final Entity entity;
  public EntityEvent(Entity e) { entity = e; }
  public Entity getEntity() { return entity; }
}
