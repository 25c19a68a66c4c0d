// Stand-in server.
package net.minecraft.world.effect;
import java.util.*;
import net.minecraft.core.*;
public final class MobEffects {
  private static final Map<String, Holder<MobEffect>> BY_NAME = new HashMap<>();
  public static final Holder<MobEffect> INVISIBILITY = byName("invisibility"), NIGHT_VISION = byName("night_vision"), POISON = byName("poison"), WITHER = byName("wither");
  /**
   * Unlike vanilla's registry, unknown names get new holders.
   */
  public static Holder<MobEffect> byName(String k) { return BY_NAME.computeIfAbsent(k, x -> new Holder.Reference<>("minecraft:" + x)); }
}
