// Stand-in for the Paper API (compile only): what an inventory click does
package org.bukkit.event.inventory;
public enum InventoryAction { NOTHING, PICKUP_ALL, PLACE_ALL, MOVE_TO_OTHER_INVENTORY, UNKNOWN }
