// Stand-in for the Paper API (compile only): an entity takes damage
package org.bukkit.event.entity;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
public class EntityDamageEvent extends EntityEvent implements Cancellable {
  private final DamageCause cause;
  private final DamageSource damageSource;
  private double damage;
  private boolean cancelled;
  public EntityDamageEvent(Entity damagee, DamageCause cause, DamageSource damageSource, double damage) {
    super(damagee);
    this.cause = cause;
    this.damageSource = damageSource;
    this.damage = damage;
  }
  public double getDamage() { return damage; }
  public void setDamage(double damage) { this.damage = damage; }
  public double getFinalDamage() { return damage; }
  public DamageCause getCause() { return cause; }
  public DamageSource getDamageSource() { return damageSource; }
  @Override public boolean isCancelled() { return cancelled; }
  @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
  public enum DamageCause {
    CONTACT, ENTITY_ATTACK, ENTITY_SWEEP_ATTACK, PROJECTILE, SUFFOCATION, FALL, FIRE, FIRE_TICK, LAVA, DROWNING,
    BLOCK_EXPLOSION, ENTITY_EXPLOSION, VOID, LIGHTNING, SUICIDE, STARVATION, POISON, MAGIC, WITHER, THORNS, KILL, CUSTOM
  }
}
