/*
 * Turns server events into calls on the shared controller, keyed by player UUID. Hide and untrack
 * events pass one viewer and target pair to controller.hide. A head-slot armour change withdraws
 * the player as a viewer, and an invisibility potion change withdraws the player as a target.
 * Switching to spectator, quitting, teleporting, respawning, dying and changing world withdraw the
 * player in both roles through both(). Every handler runs at MONITOR priority, so it sees the
 * outcome left by other listeners and never changes the event itself.
 */
package games.dmg.spigotstealth;

import com.destroystokyo.paper.event.player.PlayerArmorChangeEvent;

import io.papermc.paper.event.player.PlayerUntrackEntityEvent;

import java.util.Objects;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerHideEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.potion.PotionEffectType;

/** Maps Bukkit lifecycle transitions onto the shared controller without owning its view matrix. */
public final class EyeRevealEvents implements Listener {
  private final EyeRevealController controller;

  public EyeRevealEvents(EyeRevealController controller) {
    this.controller = Objects.requireNonNull(controller);
  }

  /**
   * Only player entities count. The player in the event is the viewer who stopped seeing the
   * target, so just that one pair is handed to the controller.
   */
  @EventHandler(priority = EventPriority.MONITOR)
  public void onHide(PlayerHideEntityEvent event) {
    if (event.getEntity() instanceof Player target) {
      controller.hide(event.getPlayer().getUniqueId(), target.getUniqueId());
    }
  }

  /**
   * Untracking is handled exactly like hiding: one viewer and target pair, not the whole viewer.
   */
  @EventHandler(priority = EventPriority.MONITOR)
  public void onUntrack(PlayerUntrackEntityEvent event) {
    if (event.getEntity() instanceof Player target) {
      controller.hide(event.getPlayer().getUniqueId(), target.getUniqueId());
    }
  }

  /**
   * Any head-slot change withdraws the viewer, whether the item was put on, swapped or taken off,
   * because neither the old nor the new item is checked.
   */
  @EventHandler(priority = EventPriority.MONITOR)
  public void onArmor(PlayerArmorChangeEvent event) {
    if (event.getSlot() == EquipmentSlot.HEAD) {
      controller.withdrawViewer(event.getPlayer().getUniqueId());
    }
  }

  /**
   * Only a switch into spectator mode counts. Leaving spectator mode withdraws nothing here.
   */
  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onGameMode(PlayerGameModeChangeEvent event) {
    if (!event.isCancelled() && event.getNewGameMode() == GameMode.SPECTATOR)
      both(event.getPlayer().getUniqueId());
  }

  /**
   * The effect action is not checked, so adding, changing or removing invisibility all withdraw
   * the player as a target.
   */
  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onEffect(EntityPotionEffectEvent event) {
    if (!event.isCancelled()
        && event.getEntity() instanceof Player target
        && PotionEffectType.INVISIBILITY.equals(event.getModifiedType())) {
      controller.withdrawTarget(target.getUniqueId());
    }
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onQuit(PlayerQuitEvent event) {
    both(event.getPlayer().getUniqueId());
  }

  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onTeleport(PlayerTeleportEvent event) {
    if (!event.isCancelled()) both(event.getPlayer().getUniqueId());
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onRespawn(PlayerRespawnEvent event) {
    both(event.getPlayer().getUniqueId());
  }

  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onDeath(PlayerDeathEvent event) {
    if (!cancelled(event)) both(event.getEntity().getUniqueId());
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onWorld(PlayerChangedWorldEvent event) {
    both(event.getPlayer().getUniqueId());
  }

  /**
   * Withdraws the player as a viewer first and then as a target, so both sides of every pairing
   * are covered.
   */
  private void both(UUID player) {
    controller.withdrawViewer(player);
    controller.withdrawTarget(player);
  }

  private static boolean cancelled(Event event) {
    return event instanceof Cancellable cancellable && cancellable.isCancelled();
  }
}
