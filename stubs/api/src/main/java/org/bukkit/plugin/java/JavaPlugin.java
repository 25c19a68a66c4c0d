// Stand-in for the Paper API (compile only): base class of plugins
package org.bukkit.plugin.java;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.Plugin;
public abstract class JavaPlugin implements Plugin {
  private Server server;
  private String name;
  private File dataFolder;
  private File configFile;
  private Map<String, PluginCommand> commands = Map.of();
  private Logger logger;
  private volatile boolean enabled;
  private FileConfiguration config;
  public JavaPlugin() {}
  // stand-in hook: the stand-in server's plugin loader calls this once before enabling
  public final void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) {
    this.server = server;
    this.name = name;
    this.dataFolder = dataFolder;
    this.configFile = new File(dataFolder, "config.yml");
    this.commands = Map.copyOf(commands);
    this.logger = Logger.getLogger(name);
  }
  // stand-in hook: the stand-in server calls onEnable/onDisable around this
  public final void setEnabled(boolean enabled) { this.enabled = enabled; }
  @Override public final boolean isEnabled() { return enabled; }
  @Override public final Server getServer() { return server; }
  @Override public final String getName() { return name; }
  @Override public final File getDataFolder() { return dataFolder; }
  @Override public Logger getLogger() { return logger; }
  @Override public void onEnable() {}
  @Override public void onDisable() {}
  public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase(java.util.Locale.ROOT)); }
  public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }
  @Override public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }
  public void reloadConfig() {
    config = YamlConfiguration.loadConfiguration(configFile);
    InputStream defaults = getResource("config.yml");
    if (defaults != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
  }
  public void saveDefaultConfig() {
    if (configFile.exists()) return;
    try (InputStream in = getResource("config.yml")) {
      if (in == null) throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
      Files.createDirectories(dataFolder.toPath());
      Files.write(configFile.toPath(), in.readAllBytes());
    } catch (IOException e) { throw new UncheckedIOException(e); }
  }
}
