// Stand-in: Paper API.
package org.bukkit.inventory.meta;
import net.kyori.adventure.text.Component;
import org.bukkit.persistence.PersistentDataHolder;
public interface ItemMeta extends PersistentDataHolder {
  void displayName(Component name);
  ItemMeta clone();
}
