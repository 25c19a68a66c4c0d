// Stand-in for the Paper API (compile only): item and block materials
package org.bukkit;
import java.util.Locale;
public enum Material implements Keyed {
  AIR, STONE, ENDER_EYE, ENDER_PEARL, NETHERITE_BLOCK, DIAMOND_HELMET, IRON_HELMET, LEATHER_HELMET, CARVED_PUMPKIN,
  POTION, SPLASH_POTION, LINGERING_POTION, TIPPED_ARROW, ARROW, SPECTRAL_ARROW, BOW, MILK_BUCKET, DIAMOND_SWORD;
  public boolean isAir() { return this == AIR; }
  public int getMaxStackSize() {
    return switch (this) {
      case DIAMOND_HELMET, IRON_HELMET, LEATHER_HELMET, POTION, SPLASH_POTION, LINGERING_POTION, BOW, DIAMOND_SWORD, MILK_BUCKET -> 1;
      case ENDER_PEARL -> 16;
      default -> 64;
    };
  }
  @Override public NamespacedKey getKey() { return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT)); }
}
