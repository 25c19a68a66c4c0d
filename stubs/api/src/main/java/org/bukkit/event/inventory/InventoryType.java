// Stand-in: Paper API.
package org.bukkit.event.inventory;
public enum InventoryType { WORKBENCH; public enum SlotType { RESULT } }
