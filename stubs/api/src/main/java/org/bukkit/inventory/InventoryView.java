// Stand-in: Paper API.
package org.bukkit.inventory;
import org.bukkit.entity.*;
public interface InventoryView {
  HumanEntity getPlayer();
}
