// Stand-in: Paper API.
package org.bukkit.configuration.file;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.configuration.*;
import org.yaml.snakeyaml.*;
public class YamlConfiguration extends FileConfiguration {
  private static Yaml yaml() { DumperOptions o = new DumperOptions(); o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK); return new Yaml(o); }
  public String saveToString() { var m = plain(this); return m.isEmpty() ? "" : yaml().dump(m); }
  private static Map<String, Object> plain(MemorySection s) { var r = new LinkedHashMap<String, Object>(); s.getValues(false).forEach((k, v) -> r.put(k, v instanceof MemorySection c ? plain(c) : v)); return r; }
  /**
   * Comments in the text are dropped, unlike Bukkit, which by default reads them and writes them
   * back on save.
   */
  public void loadFromString(String contents) throws InvalidConfigurationException {
    map.clear();
    try { Object o = yaml().load(contents); if (o != null) ((Map<?, ?>) o).forEach((k, v) -> set(String.valueOf(k), v)); } catch (RuntimeException e) { throw new InvalidConfigurationException(e); }
  }
  public static YamlConfiguration loadConfiguration(File file) {
    var c = new YamlConfiguration();
    try { c.loadFromString(Files.readString(file.toPath())); } catch (NoSuchFileException ignored) {} catch (Exception e) { Logger.getGlobal().severe("Cannot load " + file + ": " + e); }
    return c;
  }
}
