// Stand-in for the Paper API (compile only): an entity's worn equipment
package org.bukkit.inventory;
public interface EntityEquipment {
  ItemStack getHelmet();
  void setHelmet(ItemStack helmet);
}
