// Stand-in server: one running status effect, with the weaker or shorter instances hidden beneath it
package net.minecraft.world.effect;

import java.util.Objects;
import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    public MobEffectInstance hiddenEffect;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = Objects.requireNonNull(effect); this.duration = duration; this.amplifier = amplifier;
    }

    private MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier); hiddenEffect = other.hiddenEffect; }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    // Merges a newly applied instance of the same effect; true when this visible instance changed.
    public boolean update(MobEffectInstance other) {
        if (!effect.equals(other.effect)) throw new IllegalArgumentException("Different effect");
        if (other.amplifier > amplifier) {
            if (other.duration < duration) hiddenEffect = new MobEffectInstance(this);
            amplifier = other.amplifier; duration = other.duration;
            return true;
        }
        if (other.duration <= duration) return false;
        if (other.amplifier == amplifier) { duration = other.duration; return true; }
        if (hiddenEffect == null) hiddenEffect = new MobEffectInstance(other.effect, other.duration, other.amplifier);
        else hiddenEffect.update(other);
        return false;
    }

    // One tick down, hidden instances too; an ended instance takes over its hidden one. False when nothing is left.
    public boolean tick() {
        if (hiddenEffect != null && !hiddenEffect.tick()) hiddenEffect = null;
        if (--duration <= 0 && hiddenEffect != null) {
            duration = hiddenEffect.duration; amplifier = hiddenEffect.amplifier; hiddenEffect = hiddenEffect.hiddenEffect;
        }
        return duration > 0;
    }
}
