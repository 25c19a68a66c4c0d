// Stand-in for the Paper API (compile only): an item stack
package org.bukkit.inventory;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
public class ItemStack implements Cloneable {
  private Material type;
  private int amount;
  private ItemMeta meta;
  public ItemStack(Material type) { this(type, 1); }
  public ItemStack(Material type, int amount) { this.type = Objects.requireNonNull(type, "type"); this.amount = amount; }
  public ItemStack(ItemStack stack) { this(stack.type, stack.amount); if (stack.meta != null) meta = stack.meta.clone(); }
  public Material getType() { return type; }
  public void setType(Material type) { this.type = Objects.requireNonNull(type, "type"); }
  public int getAmount() { return amount; }
  public void setAmount(int amount) { this.amount = amount; }
  public int getMaxStackSize() { return type.getMaxStackSize(); }
  public boolean isEmpty() { return type.isAir() || amount <= 0; }
  public boolean hasItemMeta() { return meta != null && !meta.equals(new StandInItemMeta()); }
  public ItemMeta getItemMeta() { if (type.isAir()) return null; return meta == null ? new StandInItemMeta() : meta.clone(); }
  public boolean setItemMeta(ItemMeta itemMeta) {
    if (itemMeta != null && !(itemMeta instanceof StandInItemMeta)) return false;
    meta = itemMeta == null || type.isAir() ? null : itemMeta.clone();
    return true;
  }
  public boolean containsEnchantment(Enchantment enchantment) { return meta instanceof StandInItemMeta m && m.enchants.containsKey(enchantment); }
  public void addUnsafeEnchantment(Enchantment enchantment, int level) {
    if (meta == null) meta = new StandInItemMeta();
    ((StandInItemMeta) meta).enchants.put(enchantment, level);
  }
  public boolean isSimilar(ItemStack stack) {
    if (stack == this) return true;
    return stack != null && type == stack.type && hasItemMeta() == stack.hasItemMeta()
      && (!hasItemMeta() || meta.equals(stack.meta));
  }
  @Override public ItemStack clone() {
    try {
      ItemStack copy = (ItemStack) super.clone();
      if (meta != null) copy.meta = meta.clone();
      return copy;
    } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
  }
  @Override public boolean equals(Object o) { return o instanceof ItemStack s && amount == s.amount && isSimilar(s); }
  @Override public int hashCode() { return Objects.hash(type, amount, hasItemMeta() ? meta : null); }
}
