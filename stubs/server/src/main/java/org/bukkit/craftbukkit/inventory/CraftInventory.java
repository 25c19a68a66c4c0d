// Stand-in server: an inventory of item slots (empty slots hold null; stored items are copies, returned items are live)
package org.bukkit.craftbukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    final ItemStack[] slots;
    private final InventoryHolder holder;
    private final int storage;

    CraftInventory(InventoryHolder holder, int size, int storage) { this.holder = holder; slots = new ItemStack[size]; this.storage = storage; }

    public int getSize() { return slots.length; }
    public ItemStack getItem(int index) { return slots[index]; }
    public void setItem(int index, ItemStack item) { slots[index] = item == null || item.isEmpty() ? null : item.clone(); }
    public ItemStack[] getContents() { return slots.clone(); }
    public Iterator<ItemStack> iterator() { return Arrays.asList(slots).iterator(); }
    public List<HumanEntity> getViewers() { return List.of(); }
    public InventoryHolder getHolder() { return holder; }

    // fills stacks of the same item first, then empty storage slots; returns what did not fit
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int pass = 0; pass < 2 && amount > 0; pass++)
                for (int s = 0; s < storage && amount > 0; s++) {
                    ItemStack slot = slots[s];
                    if (pass == 0 ? slot == null || !slot.isSimilar(items[i]) : slot != null) continue;
                    if (slot == null) { slots[s] = slot = items[i].clone(); slot.setAmount(0); }
                    int moved = Math.min(amount, items[i].getMaxStackSize() - slot.getAmount());
                    slot.setAmount(slot.getAmount() + moved);
                    amount -= moved;
                }
            if (amount > 0) { ItemStack rest = items[i].clone(); rest.setAmount(amount); left.put(i, rest); }
        }
        return left;
    }
}
