// Stand-in server.
package net.minecraft.world.effect;
import net.minecraft.core.*;
public class MobEffectInstance {
  private final Holder<MobEffect> effect;
  private int duration, amplifier;
  public MobEffectInstance hiddenEffect;
  public MobEffectInstance(Holder<MobEffect> e, int d, int a) { effect = e; duration = d; amplifier = a; }
  public Holder<MobEffect> getEffect() { return effect; }
  public int getDuration() { return duration; }
  public int getAmplifier() { return amplifier; }
  public boolean update(MobEffectInstance o) {
    if (o.amplifier > amplifier) {
      if (o.duration < duration) { var old = new MobEffectInstance(effect, duration, amplifier); old.hiddenEffect = hiddenEffect; hiddenEffect = old; }
    } else if (o.duration <= duration) return false;
    else if (o.amplifier < amplifier) {
      // Stores the given instance itself; Minecraft stores a copy.
      if (hiddenEffect == null) hiddenEffect = o; else hiddenEffect.update(o);
      return false;
    }
    amplifier = o.amplifier; duration = o.duration;
    return true;
  }
  public boolean tick() {
    var h = hiddenEffect;
    if (h != null && !h.tick()) hiddenEffect = h = null;
    // Counts every duration down; Minecraft leaves an infinite duration of -1 unchanged.
    if (--duration <= 0 && h != null) { duration = h.duration; amplifier = h.amplifier; hiddenEffect = h.hiddenEffect; }
    return duration > 0;
  }
}
