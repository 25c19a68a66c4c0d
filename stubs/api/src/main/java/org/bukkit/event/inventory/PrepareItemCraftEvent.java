// Stand-in for the Paper API (compile only): a crafting grid's result is being worked out
package org.bukkit.event.inventory;
import org.bukkit.inventory.*;
public class PrepareItemCraftEvent extends InventoryEvent {
  private final boolean repair;
  private final CraftingInventory matrix;
  public PrepareItemCraftEvent(CraftingInventory what, InventoryView view, boolean isRepair) { super(view); this.matrix = what; this.repair = isRepair; }
  public Recipe getRecipe() { return matrix.getRecipe(); }
  @Override public CraftingInventory getInventory() { return matrix; }
  public boolean isRepair() { return repair; }
}
