// Stand-in server.
package org.bukkit.craftbukkit.entity;
import java.util.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.LivingEntity;
import org.bukkit.*;
import org.bukkit.craftbukkit.*;
import org.bukkit.entity.Entity;
import org.bukkit.potion.*;
public abstract class CraftLivingEntity extends CraftEntity implements org.bukkit.entity.LivingEntity {
  private double health = 20;
  protected CraftLivingEntity(CraftServer server, UUID id, String name, Location location) { super(server, id, name, location); }
  public LivingEntity getHandle() { return (LivingEntity) entity; }
  public double getHealth() { return health; }
  /**
   * Clamps out-of-range health to 0–20, where Bukkit throws instead.
   */
  public void setHealth(double health) { this.health = Math.max(0, Math.min(20, health)); }
  public static PotionEffect bukkit(MobEffectInstance e) { return e == null ? null : new PotionEffect(PotionEffectType.getByKey(NamespacedKey.minecraft(e.getEffect().getRegisteredName().substring(10))), e.getDuration(), e.getAmplifier()); }
  public boolean hasPotionEffect(PotionEffectType type) { return getHandle().getEffect(MobEffects.byName(type.getKey().getKey())) != null; }
  public boolean hasLineOfSight(Entity other) {
    Location a = location, b = other.getLocation();
    double x = a.getX() - b.getX(), y = a.getY() - b.getY(), z = a.getZ() - b.getZ();
    // Only checks for the same world and a 128-block distance, unlike CraftBukkit's ray trace.
    return a.getWorld() == b.getWorld() && x * x + y * y + z * z <= 128 * 128;
  }
}
