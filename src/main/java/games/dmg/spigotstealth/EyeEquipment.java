package games.dmg.spigotstealth;

import java.util.Objects;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Wearing the Eye: right-click puts it on the head instead of throwing it. */
final class EyeEquipment implements Listener {
  private final EyeProgressionService progression;
  private final EyeItems items;

  EyeEquipment(EyeProgressionService progression, EyeItems items) {
    this.progression = Objects.requireNonNull(progression);
    this.items = Objects.requireNonNull(items);
  }

  /** Read every tick: the Eye is in the head slot and unlocked for the player. */
  boolean isEligibleWearer(Player player) {
    return items.isEye(player.getInventory().getHelmet()) && progression.isUnlocked(player.getUniqueId());
  }

  /** Not ignoreCancelled: a right-click in the air arrives already cancelled. */
  @EventHandler(priority = EventPriority.HIGH)
  public void onInteract(PlayerInteractEvent event) {
    EquipmentSlot hand = event.getHand();
    ItemStack held = event.getItem();
    if ((event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)
      || hand == null || !items.isEye(held)) {
      return;
    }
    // The Eye is not thrown: it swaps places with what was on the head.
    event.setCancelled(true);
    PlayerInventory inventory = event.getPlayer().getInventory();
    ItemStack previous = inventory.getHelmet();
    inventory.setHelmet(held);
    inventory.setItem(hand, previous);
  }
}
