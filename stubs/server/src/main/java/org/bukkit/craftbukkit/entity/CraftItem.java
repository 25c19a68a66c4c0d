// Stand-in server: an item dropped in the world
package org.bukkit.craftbukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public final class CraftItem extends CraftEntity implements Item {
    private final ItemStack item;

    public CraftItem(CraftServer server, Location at, ItemStack item) { super(server, "Item", at, UUID.randomUUID()); this.item = item.clone(); }

    public ItemStack getItemStack() { return item.clone(); }
}
