// Stand-in: Paper API.
package org.bukkit;
import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;
import org.bukkit.scoreboard.*;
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
