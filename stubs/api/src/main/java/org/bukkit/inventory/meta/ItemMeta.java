// Stand-in for the Paper API (compile only): an item's metadata
package org.bukkit.inventory.meta;
import net.kyori.adventure.text.Component;
import org.bukkit.persistence.PersistentDataHolder;
public interface ItemMeta extends Cloneable, PersistentDataHolder {
  boolean hasDisplayName();
  Component displayName();
  void displayName(Component displayName);
  ItemMeta clone();
}
