// Stand-in: Paper API.
package org.bukkit.inventory.meta;
import net.kyori.adventure.text.*;
import org.bukkit.persistence.*;
public interface ItemMeta extends PersistentDataHolder {
  void displayName(Component name);
  ItemMeta clone();
}
