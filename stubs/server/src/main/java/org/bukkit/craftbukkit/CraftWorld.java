// Stand-in server: the one world; a chunk is loaded while a player is within view distance of it
package org.bukkit.craftbukkit;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Location;
import org.bukkit.craftbukkit.entity.CraftItem;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import java.util.UUID;
import org.bukkit.World;
import org.bukkit.entity.Player;

public final class CraftWorld implements World {
    static final int VIEW_DISTANCE = 10;
    private final CraftServer server;
    private final UUID id = UUID.nameUUIDFromBytes("world".getBytes(StandardCharsets.UTF_8));

    public final List<CraftItem> items = new CopyOnWriteArrayList<>();

    CraftWorld(CraftServer server) { this.server = server; }

    public UUID getUID() { return id; }
    public String getName() { return "world"; }
    public List<Player> getPlayers() { return server.getOnlinePlayers().stream().filter(p -> p.getWorld() == this).map(Player.class::cast).toList(); }

    public boolean isChunkLoaded(int x, int z) {
        return getPlayers().stream().anyMatch(p -> Math.abs(((int) Math.floor(p.getLocation().getX()) >> 4) - x) <= VIEW_DISTANCE
            && Math.abs(((int) Math.floor(p.getLocation().getZ()) >> 4) - z) <= VIEW_DISTANCE);
    }

    public Item dropItem(Location at, ItemStack item) { CraftItem dropped = new CraftItem(server, at, item); items.add(dropped); return dropped; }
}
