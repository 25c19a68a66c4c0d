// Stand-in for the Paper API (compile only): a human entity
package org.bukkit.entity;
import org.bukkit.*;
import org.bukkit.inventory.*;
public interface HumanEntity extends LivingEntity, InventoryHolder {
  PlayerInventory getInventory();
  GameMode getGameMode();
  void setGameMode(GameMode mode);
  boolean discoverRecipe(NamespacedKey recipe);
  boolean undiscoverRecipe(NamespacedKey recipe);
  boolean hasDiscoveredRecipe(NamespacedKey recipe);
}
