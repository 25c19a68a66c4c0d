// Stand-in server.
package org.bukkit.craftbukkit.inventory;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import org.bukkit.inventory.*;
public class CraftInventory {
  final ItemStack[] slots;
  private final int storage;
  CraftInventory(int size, int storage) { slots = new ItemStack[size]; this.storage = storage; }
  void set(int index, ItemStack item) { slots[index] = item == null || item.isEmpty() ? null : item.clone(); }
  private int find(IntPredicate p) { return IntStream.range(0, storage).filter(p).findFirst().orElse(-1); }
  public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
    var left = new HashMap<Integer, ItemStack>();
    for (int i = 0; i < items.length; i++) {
      var item = items[i];
      int at = find(s -> item.isSimilar(slots[s]));
      if (at < 0) at = find(s -> slots[s] == null);
      // Puts the whole amount into one slot and ignores the max stack size, where Bukkit spreads
      // it over slots.
      if (at < 0) left.put(i, item); else if (slots[at] == null) set(at, item); else slots[at].setAmount(slots[at].getAmount() + item.getAmount());
    }
    return left;
  }
}
