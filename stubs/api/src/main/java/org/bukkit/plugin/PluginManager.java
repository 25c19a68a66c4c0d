// Stand-in for the Paper API (compile only): the plugin manager
package org.bukkit.plugin;
import org.bukkit.event.*;
public interface PluginManager {
  Plugin getPlugin(String name);
  boolean isPluginEnabled(String name);
  void callEvent(Event event) throws IllegalStateException;
  void registerEvents(Listener listener, Plugin plugin);
  void enablePlugin(Plugin plugin);
  void disablePlugin(Plugin plugin);
}
