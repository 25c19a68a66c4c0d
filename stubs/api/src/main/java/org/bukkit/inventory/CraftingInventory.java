// Stand-in: Paper API.
package org.bukkit.inventory;
public interface CraftingInventory {
  void setResult(ItemStack result);
  Recipe getRecipe();
}
