// Stand-in for the Paper API (compile only): enchantments
package org.bukkit.enchantments;
import org.bukkit.*;
public abstract class Enchantment implements Keyed {
  public static final Enchantment BINDING_CURSE = new Type(NamespacedKey.minecraft("binding_curse"));
  private final NamespacedKey key;
  Enchantment(NamespacedKey key) { this.key = key; }
  // stand-in: the constants are instances of this subclass
  private static final class Type extends Enchantment {
    Type(NamespacedKey key) { super(key); }
  }
  @Override public NamespacedKey getKey() { return key; }
  @Override public String toString() { return "Enchantment[" + key + "]"; }
}
