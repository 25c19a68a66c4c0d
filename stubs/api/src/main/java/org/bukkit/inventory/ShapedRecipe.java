// Stand-in for the Paper API (compile only): a shaped crafting recipe
package org.bukkit.inventory;
import java.util.*;
import org.bukkit.*;
public class ShapedRecipe implements Recipe, Keyed {
  private final NamespacedKey key;
  private final ItemStack output;
  private String[] rows;
  private Map<Character, ItemStack> ingredients = new HashMap<>();
  public ShapedRecipe(NamespacedKey key, ItemStack result) {
    this.key = Objects.requireNonNull(key, "key");
    if (result == null || result.getType().isAir()) throw new IllegalArgumentException("Recipe must have a non-air result");
    this.output = result.clone();
  }
  public ShapedRecipe shape(String... shape) {
    if (shape == null || shape.length < 1 || shape.length > 3) throw new IllegalArgumentException("Crafting recipes need 1 to 3 rows");
    int width = shape[0].length();
    Map<Character, ItemStack> next = new LinkedHashMap<>();
    for (String row : shape) {
      if (row == null || row.isEmpty() || row.length() > 3 || row.length() != width) throw new IllegalArgumentException("Rows must have 1 to 3 equal-length columns");
      for (char c : row.toCharArray()) if (c != ' ') next.put(c, ingredients.get(c));
    }
    rows = shape.clone();
    ingredients = next;
    return this;
  }
  public ShapedRecipe setIngredient(char key, Material ingredient) {
    if (!ingredients.containsKey(key)) throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
    if (ingredient == null || ingredient.isAir()) throw new IllegalArgumentException("Ingredient must not be air");
    ingredients.put(key, new ItemStack(ingredient));
    return this;
  }
  public String[] getShape() { return rows == null ? new String[0] : rows.clone(); }
  public Map<Character, ItemStack> getIngredientMap() {
    Map<Character, ItemStack> copy = new HashMap<>();
    ingredients.forEach((c, item) -> copy.put(c, item == null ? null : item.clone()));
    return copy;
  }
  @Override public ItemStack getResult() { return output.clone(); }
  @Override public NamespacedKey getKey() { return key; }
}
