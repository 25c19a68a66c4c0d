// Stand-in: Paper API.
package com.destroystokyo.paper.event.player;
import org.bukkit.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
public class PlayerArmorChangeEvent extends PlayerEvent {
  private final EquipmentSlot slot;
  /**
   * Both items are dropped; Paper's event keeps and returns them.
   */
  public PlayerArmorChangeEvent(Player p, EquipmentSlot slot, ItemStack oldItem, ItemStack newItem) { super(p); this.slot = slot; }
  public EquipmentSlot getSlot() { return slot; }
}
