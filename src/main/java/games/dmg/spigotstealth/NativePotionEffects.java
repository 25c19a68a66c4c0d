/*
 * Reads a player's current poison or wither effect from server internals through reflection and
 * turns it into a PotionDamageAttribution snapshot. The snapshot keeps the native effect instance
 * as an identity object, plus a plain copy of its amplifier, duration and chain of hidden effects.
 * Handles are resolved once in the constructor, and a layout mismatch throws
 * IllegalStateException.
 */
package games.dmg.spigotstealth;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.entity.Player;

final class NativePotionEffects {
  private final Method handle;
  private final Method effect;
  private final Method duration;
  private final Method amplifier;
  private final Field hidden;
  private final Object poison;
  private final Object wither;

  NativePotionEffects() {
    try {
      Class<?> living = Class.forName("net.minecraft.world.entity.LivingEntity");
      Class<?> instance = Class.forName("net.minecraft.world.effect.MobEffectInstance");
      Class<?> effects = Class.forName("net.minecraft.world.effect.MobEffects");
      handle = Class.forName("org.bukkit.craftbukkit.entity.CraftLivingEntity").getMethod("getHandle");
      effect = living.getMethod("getEffect", Class.forName("net.minecraft.core.Holder"));
      duration = instance.getMethod("getDuration");
      amplifier = instance.getMethod("getAmplifier");
      hidden = instance.getField("hiddenEffect");
      poison = effects.getField("POISON").get(null);
      wither = effects.getField("WITHER").get(null);
    } catch (ReflectiveOperationException exception) {
      throw new IllegalStateException("Unsupported native potion provenance layout", exception);
    }
  }

  PotionDamageAttribution.Snapshot snapshot(Player player, PotionDamageAttribution.Kind kind)
      throws ReflectiveOperationException {
    // Any kind other than POISON selects wither. With no active effect the method returns null
    // rather than a snapshot.
    Object current =
        effect.invoke(
            handle.invoke(player), kind == PotionDamageAttribution.Kind.POISON ? poison : wither);
    return current == null
        ? null
        : new PotionDamageAttribution.Snapshot(current, read(current, 0));
  }

  /**
   * Recurses through hiddenEffect, the effect stored beneath the current one, and stops at null. A
   * chain deeper than 256 is rejected as invalid.
   */
  private PotionDamageAttribution.Effect read(Object current, int depth)
      throws ReflectiveOperationException {
    if (current == null) return null;
    if (depth > 256) throw new IllegalStateException("Invalid native effect chain");
    return new PotionDamageAttribution.Effect(
        (int) amplifier.invoke(current),
        (int) duration.invoke(current),
        read(hidden.get(current), depth + 1));
  }
}
