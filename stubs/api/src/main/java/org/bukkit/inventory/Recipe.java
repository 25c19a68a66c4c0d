// Stand-in for the Paper API (compile only): a recipe
package org.bukkit.inventory;
public interface Recipe {
  ItemStack getResult();
}
