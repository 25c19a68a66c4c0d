// Stand-in for the Paper API (compile only): stand-in hook: the item meta that the real API gets from the server's item factory
package org.bukkit.inventory;
import java.util.*;
import net.kyori.adventure.text.Component;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.*;
final class StandInItemMeta implements ItemMeta, PersistentDataContainer {
  private Component displayName;
  private Map<NamespacedKey, Object> data = new HashMap<>();
  Map<Enchantment, Integer> enchants = new HashMap<>();
  @Override public boolean hasDisplayName() { return displayName != null; }
  @Override public Component displayName() { return displayName; }
  @Override public void displayName(Component displayName) { this.displayName = displayName; }
  @Override public PersistentDataContainer getPersistentDataContainer() { return this; }
  @Override public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
    Objects.requireNonNull(key, "key");
    data.put(key, type.getComplexType().cast(Objects.requireNonNull(value, "value")));
  }
  @Override public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) { return type.getComplexType().isInstance(data.get(key)); }
  @Override public boolean has(NamespacedKey key) { return data.containsKey(key); }
  @Override public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
    Object value = data.get(key);
    if (value != null && !type.getComplexType().isInstance(value)) throw new IllegalArgumentException("The value at " + key + " is not a " + type.getComplexType().getSimpleName());
    return type.getComplexType().cast(value);
  }
  @Override public StandInItemMeta clone() {
    try {
      StandInItemMeta copy = (StandInItemMeta) super.clone();
      copy.data = new HashMap<>(data);
      copy.enchants = new HashMap<>(enchants);
      return copy;
    } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
  }
  @Override public boolean equals(Object o) { return o instanceof StandInItemMeta m && Objects.equals(displayName, m.displayName) && data.equals(m.data) && enchants.equals(m.enchants); }
  @Override public int hashCode() { return Objects.hash(displayName, data, enchants); }
}
