// Stand-in: Paper API.
package org.bukkit.damage;
import org.bukkit.entity.*;
public interface DamageSource {
  Entity getCausingEntity();
}
