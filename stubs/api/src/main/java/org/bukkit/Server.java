// Stand-in for the Paper API (compile only): the server
package org.bukkit;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
public interface Server {
  String getName();
  String getVersion();
  String getBukkitVersion();
  Logger getLogger();
  Player getPlayer(UUID id);
  Player getPlayer(String name);
  Player getPlayerExact(String name);
  Collection<? extends Player> getOnlinePlayers();
  OfflinePlayer getOfflinePlayer(UUID id);
  ScoreboardManager getScoreboardManager();
  PluginManager getPluginManager();
  BukkitScheduler getScheduler();
  boolean addRecipe(Recipe recipe);
  boolean removeRecipe(NamespacedKey key);
  Recipe getRecipe(NamespacedKey key);
  ConsoleCommandSender getConsoleSender();
  boolean dispatchCommand(CommandSender sender, String commandLine);
  List<World> getWorlds();
  int getMaxPlayers();
  boolean isPrimaryThread();
}
