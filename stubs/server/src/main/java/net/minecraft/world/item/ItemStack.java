// Stand-in server.
package net.minecraft.world.item;
public class ItemStack {
  public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0);
  /**
   * Both arguments are dropped; vanilla stacks keep their item and count.
   */
  public ItemStack(String item, int count) {}
}
