// Stand-in for the Paper API (compile only): a lingering effect cloud
package org.bukkit.entity;
import org.bukkit.projectiles.ProjectileSource;
public interface AreaEffectCloud extends Entity {
  ProjectileSource getSource();
  void setSource(ProjectileSource source);
}
