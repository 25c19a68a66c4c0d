// Stand-in for the Paper API (compile only): the plugin manager
package org.bukkit.plugin;
import org.bukkit.event.Listener;
public interface PluginManager {
  Plugin getPlugin(String name);
  void registerEvents(Listener listener, Plugin plugin);
  void disablePlugin(Plugin plugin);
}
