// Stand-in for the Paper API (compile only): an inventory
package org.bukkit.inventory;
import java.util.*;
import org.bukkit.entity.HumanEntity;
public interface Inventory extends Iterable<ItemStack> {
  int getSize();
  ItemStack getItem(int index);
  void setItem(int index, ItemStack item);
  ItemStack[] getContents();
  HashMap<Integer, ItemStack> addItem(ItemStack... items);
  List<HumanEntity> getViewers();
  InventoryHolder getHolder();
}
