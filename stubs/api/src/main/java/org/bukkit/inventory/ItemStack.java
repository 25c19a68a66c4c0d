// Stand-in: Paper API.
package org.bukkit.inventory;
import java.util.*;
import org.bukkit.*;
import org.bukkit.inventory.meta.*;
public class ItemStack {
  private final Material type;
  private int amount = 1;
  private ItemMeta meta;
  public ItemStack(Material type) { this.type = type; }
  public Material getType() { return type; }
  public int getAmount() { return amount; }
  public void setAmount(int amount) { this.amount = amount; }
  public boolean isEmpty() { return type.isAir() || amount <= 0; }
  public boolean hasItemMeta() { return meta != null && !meta.equals(new StandInItemMeta()); }
  public ItemMeta getItemMeta() { return type.isAir() ? null : meta == null ? new StandInItemMeta() : meta.clone(); }
  public boolean setItemMeta(ItemMeta m) { meta = m == null ? null : m.clone(); return true; }
  public boolean isSimilar(ItemStack s) { return s != null && type == s.type && Objects.equals(getItemMeta(), s.getItemMeta()); }
  public ItemStack clone() { var c = new ItemStack(type); c.amount = amount; c.meta = meta; return c; }
  public boolean equals(Object o) { return o instanceof ItemStack s && amount == s.amount && isSimilar(s); }
  /**
   * Hashes only type and amount; Bukkit's hash also covers the meta.
   */
  public int hashCode() { return Objects.hash(type, amount); }
}
