// Stand-in for the Paper API (compile only): a plugin
package org.bukkit.plugin;
import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
public interface Plugin {
  File getDataFolder();
  FileConfiguration getConfig();
  Server getServer();
  boolean isEnabled();
  void onDisable();
  void onEnable();
  Logger getLogger();
  String getName();
}
