/*
 * Tracks which player caused a poison or wither effect on another player, so that later poison or
 * wither damage can be credited to an online player. onEffect passes each effect change, with a
 * native snapshot of the victim's current effect, to PotionDamageAttribution. The Function view,
 * apply, asks that record for the attacker behind a damage event. onQuit and close drop recorded
 * state. On a failure, the victim's record is forgotten and only the listener's first failure is
 * reported.
 */
package games.dmg.spigotstealth;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Records the source of poison and wither effects so later damage from them can be attributed. */
final class PotionDamageListener implements Listener, Function<EntityDamageEvent, Player> {
    /**
     * Turns a stored attacker UUID into a player. If it returns null, apply returns null, because
     * Optional.map turns a null result into an empty Optional.
     */
    private final Function<UUID, Player> onlinePlayer;
    private final Consumer<Throwable> failures;
    private final PotionDamageAttribution attribution = new PotionDamageAttribution();
    private final NativePotionEffects effects = new NativePotionEffects();
    /**
     * Set on the first failure and never reset, so each listener passes at most one throwable to
     * failures.
     */
    private boolean reported;

    PotionDamageListener(Function<UUID, Player> onlinePlayer, Consumer<Throwable> failures) {
        this.onlinePlayer = Objects.requireNonNull(onlinePlayer);
        this.failures = Objects.requireNonNull(failures);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEffect(EntityPotionEffectEvent event) {
        // Only effects landing on players are recorded; other entities carry no attribution.
        if (event.isCancelled() || !(event.getEntity() instanceof Player player)) {
            return;
        }
        // Effect types other than poison and wither map to null and are ignored.
        PotionDamageAttribution.Kind kind = kind(event.getModifiedType());
        if (kind == null) {
            return;
        }
        try {
            // A null new effect marks a removal. It reaches change as a null Effect instead of a
            // stored amplifier and duration.
            PotionEffect incoming = event.getNewEffect();
            // A direct player, a projectile's player shooter or an area cloud's player source
            // counts as the attacker; any other source is recorded as null.
            Player source = source(event.getSource());
            attribution.change(
                player.getUniqueId(),
                kind,
                effects.snapshot(player, kind),
                incoming == null ? null : new PotionDamageAttribution.Effect(
                    Math.clamp(incoming.getAmplifier(), 0, 255), incoming.getDuration(), null),
                source == null ? null : source.getUniqueId(),
                event.isOverride());
        } catch (ReflectiveOperationException | RuntimeException exception) {
            // The victim's record is dropped after a failed update, so apply does not use it until
            // new changes are recorded.
            attribution.forget(player.getUniqueId());
            report(exception);
        }
    }

    @Override
    public Player apply(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return null;
        }
        // Only POISON and WITHER damage causes are looked up; every other cause returns null.
        PotionDamageAttribution.Kind effectKind = switch (event.getCause()) {
            case POISON -> PotionDamageAttribution.Kind.POISON;
            case WITHER -> PotionDamageAttribution.Kind.WITHER;
            default -> null;
        };
        if (effectKind == null) {
            return null;
        }
        try {
            // The attacker is resolved against the victim's current native effect, then mapped to
            // an online player or null.
            return attribution.attacker(player.getUniqueId(), effectKind, effects.snapshot(player, effectKind))
                .map(onlinePlayer)
                .orElse(null);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            attribution.forget(player.getUniqueId());
            report(exception);
            return null;
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onQuit(PlayerQuitEvent event) {
        // Quitting players lose their record, so a returning player starts with no attribution.
        attribution.forget(event.getPlayer().getUniqueId());
    }

    public void close() {
        // Drops every player's record at once, for plugin shutdown.
        attribution.clear();
    }

    private static PotionDamageAttribution.Kind kind(PotionEffectType type) {
        if (PotionEffectType.POISON.equals(type)) {
            return PotionDamageAttribution.Kind.POISON;
        }
        if (PotionEffectType.WITHER.equals(type)) {
            return PotionDamageAttribution.Kind.WITHER;
        }
        return null;
    }

    private static Player source(Entity entity) {
        if (entity instanceof Player player) {
            return player;
        }
        // Projectiles fired by non-players, such as mobs, fall through to null.
        if (entity instanceof Projectile projectile && projectile.getShooter() instanceof Player shooter) {
            return shooter;
        }
        if (entity instanceof AreaEffectCloud cloud && cloud.getSource() instanceof Player cloudSource) {
            return cloudSource;
        }
        return null;
    }

    private void report(Throwable failure) {
        if (!reported) {
            reported = true;
            failures.accept(failure);
        }
    }
}
