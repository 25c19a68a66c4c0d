// Stand-in server: a native living entity with its active status effects
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();

    public LivingEntity(int id, UUID uuid) { super(id, uuid); }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() { return activeEffects; }

    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance current = activeEffects.get(instance.getEffect());
        boolean changed = current == null ? activeEffects.put(instance.getEffect(), instance) == null : current.update(instance);
        updateInvisibilityStatus();
        return changed;
    }

    public MobEffectInstance removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        updateInvisibilityStatus();
        return removed;
    }

    public List<Holder<MobEffect>> tickEffects() {
        List<Holder<MobEffect>> ended = new ArrayList<>();
        activeEffects.entrySet().removeIf(entry -> !entry.getValue().tick() && ended.add(entry.getKey()));
        if (!ended.isEmpty()) updateInvisibilityStatus();
        return ended;
    }

    protected void updateInvisibilityStatus() { setInvisible(hasEffect(MobEffects.INVISIBILITY)); }
}
