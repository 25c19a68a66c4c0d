// Stand-in: Paper API.
package org.bukkit.event.inventory;
public enum InventoryAction { PICKUP_ALL }
