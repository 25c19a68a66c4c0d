// Stand-in: Paper API.
package org.bukkit.event.player;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.inventory.*;
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
  private final Action action;
  private final ItemStack item;
  private final EquipmentSlot hand;
  private boolean cancel;
  /**
   * Starts at DEFAULT whatever the item; Bukkit starts at DENY with no item and ALLOW otherwise.
   */
  private Result use = Result.DEFAULT;
  public PlayerInteractEvent(Player p, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace, EquipmentSlot hand) { super(p); this.action = action; this.item = item; this.hand = hand; cancel = clickedBlock == null; }
  public Action getAction() { return action; }
  public ItemStack getItem() { return item; }
  public EquipmentSlot getHand() { return hand; }
  public Result useItemInHand() { return use; }
  public boolean isCancelled() { return cancel; }
  public void setCancelled(boolean c) { cancel = c; use = c ? Result.DENY : Result.DEFAULT; }
}
