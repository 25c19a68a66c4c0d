// Stand-in for the Paper API (compile only): a potion effect
package org.bukkit.potion;
import java.util.Objects;
public class PotionEffect {
  public static final int INFINITE_DURATION = -1;
  private final PotionEffectType type;
  private final int duration;
  private final int amplifier;
  private final boolean ambient;
  private final boolean particles;
  public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
    this.type = Objects.requireNonNull(type, "effect type");
    this.duration = duration;
    this.amplifier = amplifier;
    this.ambient = ambient;
    this.particles = particles;
  }
  public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) { this(type, duration, amplifier, ambient, true); }
  public PotionEffect(PotionEffectType type, int duration, int amplifier) { this(type, duration, amplifier, false); }
  public PotionEffectType getType() { return type; }
  public int getDuration() { return duration; }
  public int getAmplifier() { return amplifier; }
  public boolean isAmbient() { return ambient; }
  public boolean hasParticles() { return particles; }
  public boolean isInfinite() { return duration == INFINITE_DURATION; }
  public PotionEffect withDuration(int duration) { return new PotionEffect(type, duration, amplifier, ambient, particles); }
  @Override public boolean equals(Object o) {
    return o instanceof PotionEffect e && type.equals(e.type) && duration == e.duration && amplifier == e.amplifier
      && ambient == e.ambient && particles == e.particles;
  }
  @Override public int hashCode() { return Objects.hash(type, duration, amplifier, ambient, particles); }
  @Override public String toString() { return type.getName() + " " + (isInfinite() ? "infinite" : duration + "t") + " amplifier " + amplifier; }
}
