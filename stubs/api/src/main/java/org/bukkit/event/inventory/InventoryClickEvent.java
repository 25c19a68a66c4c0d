// Stand-in for the Paper API (compile only): a player clicks in an inventory
package org.bukkit.event.inventory;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.*;
public class InventoryClickEvent extends InventoryInteractEvent {
  private final ClickType click;
  private final InventoryAction action;
  private final SlotType slotType;
  private final int slot;
  public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) {
    super(view);
    this.slotType = type;
    this.slot = slot;
    this.click = click;
    this.action = action;
  }
  public SlotType getSlotType() { return slotType; }
  public int getSlot() { return slot; }
  public ClickType getClick() { return click; }
  public InventoryAction getAction() { return action; }
  public ItemStack getCurrentItem() { return slotType == SlotType.OUTSIDE ? null : getView().getTopInventory().getItem(slot); }
}
