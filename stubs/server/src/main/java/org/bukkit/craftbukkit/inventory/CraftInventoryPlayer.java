// Stand-in server.
package org.bukkit.craftbukkit.inventory;
import org.bukkit.*;
import org.bukkit.inventory.*;
public final class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
  public CraftInventoryPlayer() { super(37, 36); }
  public ItemStack getHelmet() { return slots[36]; }
  public void setHelmet(ItemStack helmet) { set(36, helmet); }
  public ItemStack getItemInMainHand() { return slots[0] == null ? new ItemStack(Material.AIR) : slots[0]; }
  public void setItemInMainHand(ItemStack item) { set(0, item); }
  /**
   * Every slot but HEAD maps to slot 0, unlike Bukkit.
   */
  public void setItem(EquipmentSlot slot, ItemStack item) { set(slot == EquipmentSlot.HEAD ? 36 : 0, item); }
}
