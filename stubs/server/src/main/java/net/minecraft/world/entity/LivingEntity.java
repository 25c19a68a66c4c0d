// Stand-in server.
package net.minecraft.world.entity;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.effect.*;
public class LivingEntity extends Entity {
  private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
  public LivingEntity(int id, UUID uuid) { super(id, uuid); }
  public MobEffectInstance getEffect(Holder<MobEffect> e) { return effects.get(e); }
  public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() { return effects; }
  public boolean addEffect(MobEffectInstance e) { MobEffectInstance old = effects.putIfAbsent(e.getEffect(), e); return invisibility(old == null || old.update(e)); }
  /**
   * Unlike vanilla's void tickEffects, this returns the ended effects for the caller to report.
   */
  public List<Holder<MobEffect>> tickEffects() {
    var ended = new ArrayList<Holder<MobEffect>>();
    effects.entrySet().removeIf(e -> !e.getValue().tick() && ended.add(e.getKey()));
    return invisibility(ended);
  }
  private <T> T invisibility(T result) { setInvisible(effects.containsKey(MobEffects.INVISIBILITY)); return result; }
}
