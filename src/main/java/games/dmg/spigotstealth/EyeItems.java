package games.dmg.spigotstealth;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/** Makes the Eye of True Seeing and tells it apart from a plain or renamed Eye of Ender by its mark. */
final class EyeItems {
  private static final NamespacedKey MARK = new NamespacedKey("spigotstealth", "eye_of_true_seeing");

  ItemStack create() {
    ItemStack item = new ItemStack(Material.ENDER_EYE);
    ItemMeta meta = item.getItemMeta();
    meta.displayName(Component.text("Eye of True Seeing"));
    meta.getPersistentDataContainer().set(MARK, PersistentDataType.BYTE, (byte) 1);
    item.setItemMeta(meta);
    return item;
  }

  boolean isEye(ItemStack item) {
    return item != null && item.getType() == Material.ENDER_EYE && item.hasItemMeta()
      && item.getItemMeta().getPersistentDataContainer().has(MARK, PersistentDataType.BYTE);
  }
}
