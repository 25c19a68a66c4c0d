// Stand-in server.
package org.bukkit.craftbukkit.inventory;
import net.minecraft.world.item.*;
public final class CraftItemStack {
  /**
   * Keeps only type and amount and drops the item meta that CraftBukkit copies.
   */
  public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) { return item == null || item.isEmpty() ? ItemStack.EMPTY : new ItemStack(item.getType().getKey().toString(), item.getAmount()); }
}
