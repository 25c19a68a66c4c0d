/*
 * Starts and stops QualifyingInvisibilityService counting from Invisibility effect events. An
 * added or changed effect caused by a drink, splash, area effect cloud or arrow starts counting.
 * Any other Invisibility event stops it, including a gain from another cause. Join starts counting
 * for an effect the player already holds, and quit stops it.
 */
package games.dmg.spigotstealth;

import java.time.Clock;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffectType;

/** Counts Stealth time exactly while a player has invisibility from a potion drunk or struck by. */
public final class InvisibilityEffectListener implements Listener {
  /**
   * These are the counting causes. A beacon, command or plugin effect is not among them, so
   * gaining Invisibility that way stops counting.
   */
  private static final Set<EntityPotionEffectEvent.Cause> QUALIFYING = EnumSet.of(
    EntityPotionEffectEvent.Cause.POTION_DRINK, EntityPotionEffectEvent.Cause.POTION_SPLASH,
    EntityPotionEffectEvent.Cause.AREA_EFFECT_CLOUD, EntityPotionEffectEvent.Cause.ARROW);

  private final QualifyingInvisibilityService progression;

  InvisibilityEffectListener(QualifyingInvisibilityService progression, Clock clock) {
    this.progression = Objects.requireNonNull(progression);
    // No rule here needs the wall time: counting uses the service's monotonic clock.
    Objects.requireNonNull(clock);
  }

  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onEffect(EntityPotionEffectEvent event) {
    if (!(event.getEntity() instanceof Player player)
      || !PotionEffectType.INVISIBILITY.equals(event.getModifiedType())) {
      return;
    }
    // Example: a plugin effect arrives as ADDED with cause PLUGIN. gained is true but the cause
    // check fails, so the else branch stops counting even while a qualifying potion was running.
    boolean gained = event.getAction() == EntityPotionEffectEvent.Action.ADDED
      || event.getAction() == EntityPotionEffectEvent.Action.CHANGED;
    if (gained && event.getNewEffect() != null && QUALIFYING.contains(event.getCause())) {
      progression.start(player.getUniqueId());
    } else {
      progression.stop(player.getUniqueId());
    }
  }

  /** Invisibility carried into a join is taken as qualifying. */
  @EventHandler(priority = EventPriority.MONITOR)
  public void onJoin(PlayerJoinEvent event) {
    if (event.getPlayer().hasPotionEffect(PotionEffectType.INVISIBILITY)) {
      progression.start(event.getPlayer().getUniqueId());
    }
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onQuit(PlayerQuitEvent event) {
    progression.stop(event.getPlayer().getUniqueId());
  }
}
