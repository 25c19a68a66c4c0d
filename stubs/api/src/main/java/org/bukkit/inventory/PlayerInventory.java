// Stand-in: Paper API.
package org.bukkit.inventory;
public interface PlayerInventory {
  ItemStack getHelmet();
  void setHelmet(ItemStack helmet);
  void setItem(EquipmentSlot slot, ItemStack item);
}
