// Stand-in server: a player's inventory: 36 storage slots, armor (36-39, head 39), off hand (40)
package org.bukkit.craftbukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class CraftInventoryPlayer extends CraftInventory implements PlayerInventory, EntityEquipment {
    private int held;

    public CraftInventoryPlayer(HumanEntity owner) { super(owner, 41, 36); }

    private int index(EquipmentSlot slot) {
        return switch (slot) { case HAND -> held; case OFF_HAND -> 40; case FEET -> 36; case LEGS -> 37; case CHEST -> 38; case HEAD -> 39;
            case BODY -> throw new IllegalArgumentException("Players have no body slot"); };
    }

    public ItemStack getItem(EquipmentSlot slot) { ItemStack item = slots[index(slot)]; return item == null ? new ItemStack(Material.AIR) : item; }
    public void setItem(EquipmentSlot slot, ItemStack item) { setItem(index(slot), item); }
    public ItemStack getHelmet() { return slots[39]; }
    public void setHelmet(ItemStack helmet) { setItem(39, helmet); }
    public ItemStack getItemInMainHand() { return getItem(EquipmentSlot.HAND); }
    public void setItemInMainHand(ItemStack item) { setItem(held, item); }
    public HumanEntity getHolder() { return (HumanEntity) super.getHolder(); }
}
