// Stand-in for the Paper API (compile only): a player's worn armour changes
package com.destroystokyo.paper.event.player;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.*;
public class PlayerArmorChangeEvent extends PlayerEvent {
  private final EquipmentSlot equipmentSlot;
  private final ItemStack oldItem;
  private final ItemStack newItem;
  public PlayerArmorChangeEvent(Player player, EquipmentSlot equipmentSlot, ItemStack oldItem, ItemStack newItem) {
    super(player);
    this.equipmentSlot = equipmentSlot;
    this.oldItem = oldItem;
    this.newItem = newItem;
  }
  public EquipmentSlot getSlot() { return equipmentSlot; }
  public ItemStack getOldItem() { return oldItem; }
  public ItemStack getNewItem() { return newItem; }
}
