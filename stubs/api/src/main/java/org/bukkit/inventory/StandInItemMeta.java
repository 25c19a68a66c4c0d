// Stand-in: Paper API.
package org.bukkit.inventory;
import java.util.*;
import net.kyori.adventure.text.*;
import org.bukkit.*;
import org.bukkit.inventory.meta.*;
import org.bukkit.persistence.*;
final class StandInItemMeta implements ItemMeta, PersistentDataContainer {
  private Component name;
  private final Map<NamespacedKey, Object> data = new HashMap<>();
  public void displayName(Component c) { name = c; }
  public PersistentDataContainer getPersistentDataContainer() { return this; }
  /**
   * Stores null values and ignores the type, whereas Paper's container rejects a null key, type or
   * value.
   */
  public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { data.put(key, value); }
  public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) { return type.getComplexType().isInstance(data.get(key)); }
  public StandInItemMeta clone() { var m = new StandInItemMeta(); m.name = name; m.data.putAll(data); return m; }
  public boolean equals(Object o) { return o instanceof StandInItemMeta m && Objects.equals(name, m.name) && data.equals(m.data); }
  public int hashCode() { return Objects.hash(name, data); }
}
