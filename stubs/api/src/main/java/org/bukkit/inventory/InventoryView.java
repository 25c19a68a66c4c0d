// Stand-in: Paper API.
package org.bukkit.inventory;
import org.bukkit.entity.HumanEntity;
public interface InventoryView {
  HumanEntity getPlayer();
}
