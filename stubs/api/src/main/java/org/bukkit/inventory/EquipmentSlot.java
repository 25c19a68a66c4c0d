// Stand-in: Paper API.
package org.bukkit.inventory;
public enum EquipmentSlot { HAND, HEAD }
