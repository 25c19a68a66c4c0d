// Stand-in: Paper API.
package org.bukkit.entity;
import org.bukkit.projectiles.*;
public interface AreaEffectCloud extends Entity {
  ProjectileSource getSource();
}
