// Stand-in for the Paper API (compile only): a projectile
package org.bukkit.entity;
import org.bukkit.projectiles.ProjectileSource;
public interface Projectile extends Entity {
  ProjectileSource getShooter();
  void setShooter(ProjectileSource source);
}
