// Stand-in for the Paper API (compile only): a dropped item
package org.bukkit.entity;
import org.bukkit.inventory.ItemStack;
public interface Item extends Entity {
  ItemStack getItemStack();
}
