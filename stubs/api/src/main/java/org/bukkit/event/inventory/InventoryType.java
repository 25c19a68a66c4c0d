// Stand-in for the Paper API (compile only): inventory kinds
package org.bukkit.event.inventory;
public enum InventoryType {
  CHEST, PLAYER, CRAFTING, WORKBENCH;
  public enum SlotType { RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE }
}
