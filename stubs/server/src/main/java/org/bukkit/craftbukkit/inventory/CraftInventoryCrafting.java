// Stand-in server: a crafting grid: result in slot 0, the 3x3 matrix in slots 1-9
package org.bukkit.craftbukkit.inventory;

import java.util.Arrays;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

public final class CraftInventoryCrafting extends CraftInventory implements CraftingInventory {
    public record View(Inventory getTopInventory, Inventory getBottomInventory, HumanEntity getPlayer) implements InventoryView {}
    private final Recipe recipe;

    public CraftInventoryCrafting(HumanEntity owner, ItemStack[] matrix, Recipe recipe) { super(owner, 10, 0); setMatrix(matrix); this.recipe = recipe; }

    public ItemStack getResult() { return slots[0]; }
    public void setResult(ItemStack result) { setItem(0, result); }
    public ItemStack[] getMatrix() { return Arrays.copyOfRange(slots, 1, 10); }
    public void setMatrix(ItemStack[] matrix) { for (int i = 0; i < 9; i++) setItem(i + 1, i < matrix.length ? matrix[i] : null); }
    public Recipe getRecipe() { return recipe; }
    public View view() { HumanEntity p = (HumanEntity) getHolder(); return new View(this, p.getInventory(), p); }
}
