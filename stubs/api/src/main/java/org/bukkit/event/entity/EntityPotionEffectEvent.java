// Stand-in for the Paper API (compile only): a living entity's potion effect changes
package org.bukkit.event.entity;
import org.bukkit.entity.*;
import org.bukkit.event.Cancellable;
import org.bukkit.potion.*;
public class EntityPotionEffectEvent extends EntityEvent implements Cancellable {
  private boolean cancel;
  private final PotionEffect oldEffect;
  private final PotionEffect newEffect;
  private final Cause cause;
  private final Action action;
  private boolean override;
  private final Entity source;
  public EntityPotionEffectEvent(LivingEntity livingEntity, PotionEffect oldEffect, PotionEffect newEffect, Cause cause, Action action, boolean override) {
    this(livingEntity, oldEffect, newEffect, cause, action, override, null);
  }
  public EntityPotionEffectEvent(LivingEntity livingEntity, PotionEffect oldEffect, PotionEffect newEffect, Cause cause, Action action, boolean override, Entity source) {
    super(livingEntity);
    this.oldEffect = oldEffect;
    this.newEffect = newEffect;
    this.cause = cause;
    this.action = action;
    this.override = override;
    this.source = source;
  }
  @Override public LivingEntity getEntity() { return (LivingEntity) entity; }
  public PotionEffect getOldEffect() { return oldEffect; }
  public PotionEffect getNewEffect() { return newEffect; }
  public Cause getCause() { return cause; }
  public Action getAction() { return action; }
  public PotionEffectType getModifiedType() { return newEffect != null ? newEffect.getType() : oldEffect.getType(); }
  public Entity getSource() { return source; }
  public boolean isOverride() { return override; }
  public void setOverride(boolean override) { this.override = override; }
  @Override public boolean isCancelled() { return cancel; }
  @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
  public enum Action { ADDED, CHANGED, CLEARED, REMOVED }
  public enum Cause {
    AREA_EFFECT_CLOUD, ARROW, ATTACK, BEACON, COMMAND, DEATH, EXPIRATION, FOOD, ILLUSION, MILK, PLUGIN,
    POTION_DRINK, POTION_SPLASH, TOTEM, UNKNOWN
  }
}
