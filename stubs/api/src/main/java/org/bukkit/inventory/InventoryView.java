// Stand-in for the Paper API (compile only): an open inventory window
package org.bukkit.inventory;
import org.bukkit.entity.HumanEntity;
public interface InventoryView {
  Inventory getTopInventory();
  Inventory getBottomInventory();
  HumanEntity getPlayer();
}
