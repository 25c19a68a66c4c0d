// Stand-in server.
package org.bukkit.craftbukkit.entity;
import org.bukkit.craftbukkit.*;
import org.bukkit.entity.*;
public final class CraftProjectile extends CraftEntity implements Projectile {
  private final CraftLivingEntity shooter;
  /**
   * The shooter is fixed at creation and cannot be null, unlike CraftBukkit, where it may be null.
   */
  public CraftProjectile(CraftServer server, String name, CraftLivingEntity shooter) { super(server, name, shooter.getLocation()); this.shooter = shooter; }
  public CraftLivingEntity getShooter() { return shooter; }
}
