// Stand-in: Paper API.
package org.bukkit.entity;
import org.bukkit.potion.*;
import org.bukkit.projectiles.*;
public interface LivingEntity extends Entity, ProjectileSource {
  boolean hasPotionEffect(PotionEffectType type);
  boolean hasLineOfSight(Entity other);
}
