// Stand-in: Paper API.
package org.bukkit.event.entity;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.potion.*;
public class EntityPotionEffectEvent extends EntityEvent implements Cancellable {
  private final PotionEffect oldEffect, newEffect;
  private final Cause cause;
  private final Action action;
  private final boolean override;
  private final Entity source;
  private boolean cancel;
  public EntityPotionEffectEvent(LivingEntity e, PotionEffect old, PotionEffect now, Cause c, Action a, boolean o, Entity s) { super(e); oldEffect = old; newEffect = now; cause = c; action = a; override = o; source = s; }
  public PotionEffect getNewEffect() { return newEffect; }
  public Cause getCause() { return cause; }
  public Action getAction() { return action; }
  public PotionEffectType getModifiedType() { return (newEffect != null ? newEffect : oldEffect).getType(); }
  public Entity getSource() { return source; }
  public boolean isOverride() { return override; }
  public boolean isCancelled() { return cancel; }
  public void setCancelled(boolean c) { cancel = c; }
  /**
   * Bukkit also has a CLEARED action, which this stub lacks.
   */
  public enum Action { ADDED, CHANGED, REMOVED }
  public enum Cause { AREA_EFFECT_CLOUD, ARROW, COMMAND, EXPIRATION, POTION_DRINK, POTION_SPLASH }
}
