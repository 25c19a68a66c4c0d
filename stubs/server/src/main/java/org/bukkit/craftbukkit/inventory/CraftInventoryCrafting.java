// Stand-in server.
package org.bukkit.craftbukkit.inventory;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
public final class CraftInventoryCrafting extends CraftInventory implements CraftingInventory {
  public record View(HumanEntity getPlayer) implements InventoryView {}
  private final HumanEntity owner;
  private final Recipe recipe;
  /**
   * The result is slot 0 and the matrix starts at slot 1; the recipe is fixed, not matched from
   * the grid.
   */
  public CraftInventoryCrafting(HumanEntity owner, ItemStack[] matrix, Recipe recipe) { super(10, 0); this.owner = owner; this.recipe = recipe; for (int i = 0; i < matrix.length; i++) set(i + 1, matrix[i]); }
  public ItemStack getResult() { return slots[0]; }
  public void setResult(ItemStack result) { set(0, result); }
  public Recipe getRecipe() { return recipe; }
  public View view() { return new View(owner); }
}
