// Stand-in server: a native item stack (item key and count)
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0);
    private final String item;
    private final int count;

    public ItemStack(String item, int count) { this.item = item; this.count = count; }
}
