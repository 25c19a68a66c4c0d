// Stand-in for the Paper API (compile only): a living entity
package org.bukkit.entity;
import java.util.Collection;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.*;
import org.bukkit.projectiles.ProjectileSource;
public interface LivingEntity extends Entity, ProjectileSource {
  boolean addPotionEffect(PotionEffect effect);
  boolean hasPotionEffect(PotionEffectType type);
  PotionEffect getPotionEffect(PotionEffectType type);
  void removePotionEffect(PotionEffectType type);
  Collection<PotionEffect> getActivePotionEffects();
  boolean hasLineOfSight(Entity other);
  EntityEquipment getEquipment();
}
