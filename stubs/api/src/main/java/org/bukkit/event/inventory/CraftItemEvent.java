// Stand-in: Paper API.
package org.bukkit.event.inventory;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryType.*;
import org.bukkit.inventory.*;
public class CraftItemEvent extends InventoryEvent implements Cancellable {
  private final Recipe recipe;
  private boolean cancel;
  /**
   * Slot type, slot, click and action are dropped; Bukkit's event keeps them as an inventory
   * click.
   */
  public CraftItemEvent(Recipe recipe, InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) { super(view); this.recipe = recipe; }
  public Recipe getRecipe() { return recipe; }
  public HumanEntity getWhoClicked() { return getView().getPlayer(); }
  public boolean isCancelled() { return cancel; }
  public void setCancelled(boolean c) { cancel = c; }
}
