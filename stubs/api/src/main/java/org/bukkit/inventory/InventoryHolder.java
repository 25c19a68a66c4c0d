// Stand-in for the Paper API (compile only): something that owns an inventory
package org.bukkit.inventory;
public interface InventoryHolder {
  Inventory getInventory();
}
