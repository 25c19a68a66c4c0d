// Stand-in server: a projectile.
package org.bukkit.craftbukkit.entity;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.entity.Projectile;
public final class CraftProjectile extends CraftEntity implements Projectile {
  private final CraftLivingEntity shooter;
  public CraftProjectile(CraftServer server, String name, CraftLivingEntity shooter) { super(server, name, shooter.getLocation()); this.shooter = shooter; }
  public CraftLivingEntity getShooter() { return shooter; }
}
