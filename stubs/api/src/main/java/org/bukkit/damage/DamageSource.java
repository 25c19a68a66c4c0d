// Stand-in for the Paper API (compile only): the source of damage
package org.bukkit.damage;
import org.bukkit.entity.Entity;
public interface DamageSource {
  Entity getCausingEntity();
  Entity getDirectEntity();
}
