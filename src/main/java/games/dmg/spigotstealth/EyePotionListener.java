/*
 * Feeds Night Vision time into EyeProgressionService. Effect, join and quit events call start or
 * stop. checkpoint takes an id-to-online-player lookup and books running time for each counted
 * player, or stops those who are no longer online or no longer affected. Every call's save future
 * goes through watch, so a failed save reaches the failures consumer.
 */
package games.dmg.spigotstealth;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffectType;

/** Counts time under Night Vision, from any source, towards the Eye. */
final class EyePotionListener implements Listener {
  private final EyeProgressionService progression;
  private final Consumer<Throwable> failures;

  EyePotionListener(EyeProgressionService progression, Consumer<Throwable> failures) {
    this.progression = Objects.requireNonNull(progression);
    this.failures = Objects.requireNonNull(failures);
  }

  /** A new Night Vision effect (added or changed) starts counting; none left (removed, cleared, expired) stops. */
  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onEffect(EntityPotionEffectEvent event) {
    if (event.getEntity() instanceof Player player
      && PotionEffectType.NIGHT_VISION.equals(event.getModifiedType())) {
      // A null new effect means none is left. Calling start again while counting keeps the earlier
      // mark, so a changed effect loses no time.
      if (event.getNewEffect() != null) {
        watch(progression.start(player.getUniqueId()));
      } else {
        watch(progression.stop(player.getUniqueId()));
      }
    }
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onJoin(PlayerJoinEvent event) {
    // Counting starts here for an effect the player already had on joining.
    if (event.getPlayer().hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
      watch(progression.start(event.getPlayer().getUniqueId()));
    }
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onQuit(PlayerQuitEvent event) {
    // Stop is called whether or not the player was counted; for an uncounted player it completes
    // at once and saves nothing.
    watch(progression.stop(event.getPlayer().getUniqueId()));
  }

  /** Records running time; a counted player who is gone or has lost Night Vision stops being counted. */
  void checkpoint(Function<UUID, Player> online) {
    for (UUID id : progression.activePlayerIds()) {
      Player player = online.apply(id);
      watch(player == null || !player.hasPotionEffect(PotionEffectType.NIGHT_VISION)
        ? progression.stop(id) : progression.checkpoint(id));
    }
  }

  private void watch(CompletableFuture<Void> save) {
    // The future returned by exceptionally is not kept; it only routes a failure to the consumer.
    save.exceptionally(failure -> {
      failures.accept(failure);
      return null;
    });
  }
}
