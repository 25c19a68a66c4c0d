/*
 * Registers the Eye recipe and gates it per crafter. recipe() builds a shaped recipe under
 * RECIPE_KEY whose result is a fresh marked Eye from EyeItems. Two highest-priority listeners
 * apply the same locked test: one blanks the preview result and the other cancels the craft
 * itself. The test asks EyeProgressionService on every attempt, so an unlock takes effect at the
 * next craft.
 */
package games.dmg.spigotstealth;

import java.util.Objects;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;

/** The Eye recipe, usable only by players who unlocked the Eye. */
final class EyeCrafting implements Listener {
  /**
   * This key ties the registered recipe to the check in locked; a recipe under any other key is
   * never gated.
   */
  static final NamespacedKey RECIPE_KEY = new NamespacedKey("spigotstealth", "eye_of_true_seeing");
  private final EyeProgressionService progression;
  private final EyeItems items;

  EyeCrafting(EyeProgressionService progression, EyeItems items) {
    this.progression = Objects.requireNonNull(progression);
    this.items = Objects.requireNonNull(items);
  }

  /** Eight Netherite Blocks around an Eye of Ender. */
  ShapedRecipe recipe() {
    ShapedRecipe recipe = new ShapedRecipe(RECIPE_KEY, items.create());
    recipe.shape("NNN", "NEN", "NNN");
    recipe.setIngredient('N', Material.NETHERITE_BLOCK);
    recipe.setIngredient('E', Material.ENDER_EYE);
    return recipe;
  }

  @EventHandler(priority = EventPriority.HIGHEST)
  public void onPrepare(PrepareItemCraftEvent event) {
    if (locked(event.getRecipe(), event.getView().getPlayer())) {
      event.getInventory().setResult(null);
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST)
  public void onCraft(CraftItemEvent event) {
    if (locked(event.getRecipe(), event.getWhoClicked())) {
      // Cancelling the click blocks the craft even if a result is in the grid despite onPrepare.
      event.setCancelled(true);
    }
  }

  /**
   * A recipe that is not Keyed, or has another key, is never locked, whatever the crafter's
   * progress.
   */
  private boolean locked(Recipe recipe, HumanEntity crafter) {
    return recipe instanceof Keyed keyed && RECIPE_KEY.equals(keyed.getKey())
      && !progression.isUnlocked(crafter.getUniqueId());
  }
}
