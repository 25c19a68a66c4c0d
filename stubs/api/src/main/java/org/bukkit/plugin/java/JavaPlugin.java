// Stand-in: Paper API.
package org.bukkit.plugin.java;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;
public abstract class JavaPlugin implements Plugin {
  private Server server;
  private String name;
  private File dataFolder;
  private Map<String, PluginCommand> commands;
  private volatile boolean enabled;
  private FileConfiguration config;
  public final void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) { this.server = server; this.name = name; this.dataFolder = dataFolder; this.commands = commands; } // stand-in hook
  public final void setEnabled(boolean enabled) { this.enabled = enabled; } // stand-in hook
  public final boolean isEnabled() { return enabled; }
  public final Server getServer() { return server; }
  public final String getName() { return name; }
  public final File getDataFolder() { return dataFolder; }
  public Logger getLogger() { return Logger.getLogger(name); }
  public void onEnable() {}
  public void onDisable() {}
  public PluginCommand getCommand(String name) { return commands.get(name); }
  /**
   * Reads only the file; Bukkit also uses the bundled config.yml as defaults.
   */
  public FileConfiguration getConfig() { return config != null ? config : (config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"))); }
  public void saveDefaultConfig() {
    var file = new File(dataFolder, "config.yml");
    // Creates no data folder first, unlike Bukkit's saveResource, so the copy needs the folder to
    // exist.
    if (!file.exists()) try (var in = getClass().getResourceAsStream("/config.yml")) { Files.copy(in, file.toPath()); } catch (IOException e) { throw new UncheckedIOException(e); }
  }
}
