// Stand-in: Paper API.
package org.bukkit.event.entity;
import org.bukkit.damage.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
public class EntityDamageEvent extends EntityEvent implements Cancellable {
  private final DamageCause cause;
  private final DamageSource source;
  private final double damage;
  private boolean cancel;
  public EntityDamageEvent(Entity e, DamageCause cause, DamageSource source, double damage) { super(e); this.cause = cause; this.source = source; this.damage = damage; }
  /**
   * Returns the constructor damage as is; Bukkit sums the base damage with its armor and other
   * modifiers.
   */
  public double getFinalDamage() { return damage; }
  public DamageCause getCause() { return cause; }
  public DamageSource getDamageSource() { return source; }
  public boolean isCancelled() { return cancel; }
  public void setCancelled(boolean c) { cancel = c; }
  public enum DamageCause { ENTITY_ATTACK, PROJECTILE, POISON, WITHER }
}
