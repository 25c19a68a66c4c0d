// Stand-in: Paper API.
package org.bukkit.inventory;
import java.util.*;
import org.bukkit.*;
public class ShapedRecipe implements Recipe, Keyed {
  private final NamespacedKey key;
  private final ItemStack result;
  private final Map<Character, ItemStack> ingredients = new HashMap<>();
  private String[] rows;
  public ShapedRecipe(NamespacedKey key, ItemStack result) { this.key = key; this.result = result.clone(); }
  /**
   * Accepts any rows; Bukkit rejects shapes beyond three rows or three characters a row.
   */
  public ShapedRecipe shape(String... shape) { rows = shape.clone(); return this; }
  public ShapedRecipe setIngredient(char key, Material ingredient) { ingredients.put(key, new ItemStack(ingredient)); return this; }
  public String[] getShape() { return rows.clone(); }
  public Map<Character, ItemStack> getIngredientMap() { return new HashMap<>(ingredients); }
  public ItemStack getResult() { return result.clone(); }
  public NamespacedKey getKey() { return key; }
}
