// Stand-in: Paper API.
package org.bukkit.event.entity;
import org.bukkit.damage.*;
import org.bukkit.entity.*;
public class EntityDamageByEntityEvent extends EntityDamageEvent {
  /**
   * The damager argument is dropped; Bukkit keeps it for getDamager.
   */
  public EntityDamageByEntityEvent(Entity damager, Entity e, DamageCause cause, DamageSource source, double damage) { super(e, cause, source, damage); }
}
