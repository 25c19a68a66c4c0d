// Stand-in: Paper API.
package org.bukkit.inventory;
public interface Recipe {
  ItemStack getResult();
}
