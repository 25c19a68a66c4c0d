// Stand-in server.
package org.bukkit.craftbukkit;
import java.util.*;
import org.bukkit.*;
public final class CraftWorld implements World {
  private final CraftServer server;
  private final UUID id = UUID.randomUUID();
  CraftWorld(CraftServer server) { this.server = server; }
  public UUID getUID() { return id; }
  private static boolean near(double at, int chunk) { return Math.abs(((int) Math.floor(at) >> 4) - chunk) <= 10; }
  /**
   * Judged from player distance, not real chunk state.
   */
  public boolean isChunkLoaded(int x, int z) { return server.getOnlinePlayers().stream().anyMatch(p -> near(p.getLocation().getX(), x) && near(p.getLocation().getZ(), z)); }
}
