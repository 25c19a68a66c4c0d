// Stand-in for the Paper API (compile only): base class of plugins
package org.bukkit.plugin.java;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.Plugin;
public abstract class JavaPlugin implements Plugin {
  private Server server;
  private String name;
  private File dataFolder;
  private Map<String, PluginCommand> commands;
  private volatile boolean enabled;
  private FileConfiguration config;
  // stand-in hook: the stand-in server's plugin loader calls this before enabling
  public final void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) { this.server = server; this.name = name; this.dataFolder = dataFolder; this.commands = commands; }
  public final void setEnabled(boolean enabled) { this.enabled = enabled; } // stand-in hook
  public final boolean isEnabled() { return enabled; }
  public final Server getServer() { return server; }
  public final String getName() { return name; }
  public final File getDataFolder() { return dataFolder; }
  public Logger getLogger() { return Logger.getLogger(name); }
  public void onEnable() {}
  public void onDisable() {}
  public PluginCommand getCommand(String name) { return commands.get(name); }
  public FileConfiguration getConfig() { return config != null ? config : (config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"))); }
  public void saveDefaultConfig() {
    File file = new File(dataFolder, "config.yml");
    if (!file.exists()) try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) { Files.copy(in, file.toPath()); } catch (IOException e) { throw new UncheckedIOException(e); }
  }
}
