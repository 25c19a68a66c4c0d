// Stand-in for the Paper API (compile only): potion effect types
package org.bukkit.potion;
import java.util.*;
import org.bukkit.*;
public abstract class PotionEffectType implements Keyed {
  private static final Map<NamespacedKey, PotionEffectType> BY_KEY = new LinkedHashMap<>();
  public static final PotionEffectType SPEED = register("speed");
  public static final PotionEffectType POISON = register("poison");
  public static final PotionEffectType WITHER = register("wither");
  public static final PotionEffectType NIGHT_VISION = register("night_vision");
  public static final PotionEffectType INVISIBILITY = register("invisibility");
  private final NamespacedKey key;
  PotionEffectType(NamespacedKey key) { this.key = key; }
  // stand-in: the constants are instances of this subclass
  private static final class Type extends PotionEffectType {
    Type(NamespacedKey key) { super(key); }
  }
  private static PotionEffectType register(String name) { PotionEffectType type = new Type(NamespacedKey.minecraft(name)); BY_KEY.put(type.getKey(), type); return type; }
  public static PotionEffectType getByKey(NamespacedKey key) { return key == null ? null : BY_KEY.get(key); }
  public static PotionEffectType[] values() { return BY_KEY.values().toArray(new PotionEffectType[0]); }
  @Override public NamespacedKey getKey() { return key; }
  public String getName() { return key.getKey().toUpperCase(Locale.ROOT); }
  @Override public String toString() { return "PotionEffectType[" + key + "]"; }
}
