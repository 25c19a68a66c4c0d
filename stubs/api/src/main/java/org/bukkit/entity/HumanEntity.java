// Stand-in: Paper API.
package org.bukkit.entity;
import org.bukkit.*;
import org.bukkit.inventory.*;
public interface HumanEntity extends LivingEntity {
  PlayerInventory getInventory();
  GameMode getGameMode();
  boolean discoverRecipe(NamespacedKey recipe);
  boolean undiscoverRecipe(NamespacedKey recipe);
  boolean hasDiscoveredRecipe(NamespacedKey recipe);
}
