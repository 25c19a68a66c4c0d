// Stand-in server: a living entity: health and potion effects over the native LivingEntity
package org.bukkit.craftbukkit.entity;

import java.util.Collection;
import java.util.UUID;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.LivingEntity;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityPotionEffectEvent.*;
import org.bukkit.potion.*;

public abstract class CraftLivingEntity extends CraftEntity implements org.bukkit.entity.LivingEntity {
    private double health = 20;

    protected CraftLivingEntity(CraftServer server, LivingEntity entity, UUID id, String name, Location location) { super(server, entity, id, name, location); }

    @Override public LivingEntity getHandle() { return (LivingEntity) entity; }
    public double getHealth() { return health; }
    public void setHealth(double health) { this.health = Math.max(0, Math.min(20, health)); }

    public static PotionEffect bukkit(MobEffectInstance e) {
        return e == null ? null : new PotionEffect(PotionEffectType.getByKey(NamespacedKey.minecraft(e.getEffect().getRegisteredName().substring(10))), e.getDuration(), e.getAmplifier());
    }

    public boolean addPotionEffect(PotionEffect effect) { return server.effect(this, effect, Cause.PLUGIN, null); }
    public boolean hasPotionEffect(PotionEffectType type) { return getPotionEffect(type) != null; }
    public PotionEffect getPotionEffect(PotionEffectType type) { return bukkit(getHandle().getEffect(MobEffects.byName(type.getKey().getKey()))); }
    public void removePotionEffect(PotionEffectType type) { server.removeEffect(this, type, Cause.PLUGIN, Action.REMOVED); }
    public Collection<PotionEffect> getActivePotionEffects() { return getHandle().getActiveEffectsMap().values().stream().map(CraftLivingEntity::bukkit).toList(); }
    public boolean hasLineOfSight(Entity other) { return other.getWorld() == getWorld() && other.getLocation().distanceSquared(location) <= 128 * 128; }
}
