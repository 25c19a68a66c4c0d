// Stand-in for the Paper API (compile only): static access to the running server
package org.bukkit;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
public final class Bukkit {
  private static volatile Server server;
  private Bukkit() {}
  public static Server getServer() { return server; }
  public static void setServer(Server server) { if (Bukkit.server != null) throw new UnsupportedOperationException("Cannot redefine singleton Server"); Bukkit.server = server; }
  // stand-in hook
  public static void resetServer() { server = null; }
  public static String getVersion() { return server.getVersion(); }
  public static String getBukkitVersion() { return server.getBukkitVersion(); }
  public static Logger getLogger() { return server.getLogger(); }
  public static PluginManager getPluginManager() { return server.getPluginManager(); }
  public static BukkitScheduler getScheduler() { return server.getScheduler(); }
  public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
  public static Player getPlayer(UUID id) { return server.getPlayer(id); }
  public static boolean isPrimaryThread() { return server.isPrimaryThread(); }
}
