// Stand-in: Paper API.
package org.bukkit.event.inventory;
import org.bukkit.inventory.*;
public class PrepareItemCraftEvent extends InventoryEvent {
  private final CraftingInventory matrix;
  /**
   * The repair flag is dropped; Bukkit reports it through isRepair.
   */
  public PrepareItemCraftEvent(CraftingInventory grid, InventoryView view, boolean repair) { super(view); matrix = grid; }
  public Recipe getRecipe() { return matrix.getRecipe(); }
  public CraftingInventory getInventory() { return matrix; }
}
