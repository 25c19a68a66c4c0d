// Stand-in for the Paper API (compile only): a player's inventory
package org.bukkit.inventory;
import org.bukkit.entity.HumanEntity;
public interface PlayerInventory extends Inventory {
  ItemStack getHelmet();
  void setHelmet(ItemStack helmet);
  ItemStack getItemInMainHand();
  void setItemInMainHand(ItemStack item);
  ItemStack getItem(EquipmentSlot slot);
  void setItem(EquipmentSlot slot, ItemStack item);
  @Override HumanEntity getHolder();
}
