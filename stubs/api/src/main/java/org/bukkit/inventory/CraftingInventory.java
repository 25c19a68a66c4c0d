// Stand-in for the Paper API (compile only): a crafting grid
package org.bukkit.inventory;
public interface CraftingInventory extends Inventory {
  ItemStack getResult();
  ItemStack[] getMatrix();
  void setResult(ItemStack newResult);
  void setMatrix(ItemStack[] contents);
  Recipe getRecipe();
}
