// Stand-in: Paper API.
package org.bukkit.potion;
import java.util.stream.*;
import org.bukkit.*;
public abstract class PotionEffectType implements Keyed {
  public static final PotionEffectType POISON = of("poison"), WITHER = of("wither"), NIGHT_VISION = of("night_vision"), INVISIBILITY = of("invisibility");
  private final NamespacedKey key;
  private PotionEffectType(String name) { key = NamespacedKey.minecraft(name); }
  private static PotionEffectType of(String name) { return new PotionEffectType(name) {}; }
  /**
   * Knows only these four types; Bukkit resolves every registered effect and gives null when a key
   * is unknown.
   */
  public static PotionEffectType getByKey(NamespacedKey key) { return Stream.of(POISON, WITHER, NIGHT_VISION, INVISIBILITY).filter(t -> t.key.equals(key)).findFirst().orElse(null); }
  public NamespacedKey getKey() { return key; }
}
