// Stand-in server: item conversion.
package org.bukkit.craftbukkit.inventory;
import net.minecraft.world.item.ItemStack;
public final class CraftItemStack {
  public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) { return item == null || item.isEmpty() ? ItemStack.EMPTY : new ItemStack(item.getType().getKey().toString(), item.getAmount()); }
}
