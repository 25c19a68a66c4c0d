// Stand-in for the Paper API (compile only): the server
package org.bukkit;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
public interface Server {
  String getVersion();
  Player getPlayer(UUID id);
  Collection<? extends Player> getOnlinePlayers();
  ScoreboardManager getScoreboardManager();
  PluginManager getPluginManager();
  BukkitScheduler getScheduler();
  boolean addRecipe(Recipe recipe);
  boolean removeRecipe(NamespacedKey key);
  boolean isPrimaryThread();
}
