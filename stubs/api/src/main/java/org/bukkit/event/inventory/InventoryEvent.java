// Stand-in: Paper API.
package org.bukkit.event.inventory;
import org.bukkit.event.*;
import org.bukkit.inventory.*;
public class InventoryEvent extends Event {
  private final InventoryView view;
  public InventoryEvent(InventoryView view) { this.view = view; }
  public InventoryView getView() { return view; }
}
