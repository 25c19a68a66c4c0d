// Stand-in: Paper API.
package org.bukkit.event.entity;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Entity;
public class EntityDamageByEntityEvent extends EntityDamageEvent {
  public EntityDamageByEntityEvent(Entity damager, Entity e, DamageCause cause, DamageSource source, double damage) { super(e, cause, source, damage); }
}
