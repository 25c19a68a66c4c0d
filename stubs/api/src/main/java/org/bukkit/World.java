// Stand-in for the Paper API (compile only): a world
package org.bukkit;
import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
public interface World {
  UUID getUID();
  String getName();
  boolean isChunkLoaded(int x, int z);
  List<Player> getPlayers();
  Item dropItem(Location location, ItemStack item);
}
