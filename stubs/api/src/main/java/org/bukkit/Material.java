// Stand-in: Paper API.
package org.bukkit;
public enum Material implements Keyed {
  AIR, ENDER_EYE, NETHERITE_BLOCK;
  public boolean isAir() { return this == AIR; }
  public NamespacedKey getKey() { return NamespacedKey.minecraft(name().toLowerCase()); }
}
