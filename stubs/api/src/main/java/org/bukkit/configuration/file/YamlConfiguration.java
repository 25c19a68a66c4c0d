// Stand-in for the Paper API (compile only): a YAML configuration backed by SnakeYAML
package org.bukkit.configuration.file;
import java.io.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.configuration.*;
import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;
public class YamlConfiguration extends FileConfiguration {
  private static Yaml yaml() {
    DumperOptions dump = new DumperOptions();
    dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    dump.setIndent(2);
    LoaderOptions load = new LoaderOptions();
    return new Yaml(new SafeConstructor(load), new Representer(dump), dump, load);
  }
  @Override public String saveToString() { Map<String, Object> plain = plain(this); return plain.isEmpty() ? "" : yaml().dump(plain); }
  private static Map<String, Object> plain(ConfigurationSection section) {
    Map<String, Object> result = new LinkedHashMap<>();
    section.getValues(false).forEach((k, v) -> result.put(k, v instanceof ConfigurationSection s ? plain(s) : v));
    return result;
  }
  @Override public void loadFromString(String contents) throws InvalidConfigurationException {
    Object root;
    try {
      root = yaml().load(contents);
    } catch (YAMLException e) { throw new InvalidConfigurationException(e); }
    if (root != null && !(root instanceof Map)) throw new InvalidConfigurationException("Top level is not a map");
    map.clear();
    if (root != null) ((Map<?, ?>) root).forEach((k, v) -> set(String.valueOf(k), v));
  }
  private interface Loader { void load(YamlConfiguration config) throws IOException, InvalidConfigurationException; }
  private static YamlConfiguration load(Object source, Loader loader) {
    YamlConfiguration config = new YamlConfiguration();
    try { loader.load(config); } catch (FileNotFoundException ignored) {
    } catch (IOException | InvalidConfigurationException e) { Logger.getLogger("YamlConfiguration").log(Level.SEVERE, "Cannot load " + source, e); }
    return config;
  }
  public static YamlConfiguration loadConfiguration(File file) { return load(file, c -> c.load(file)); }
  public static YamlConfiguration loadConfiguration(Reader reader) { return load("configuration stream", c -> c.load(reader)); }
}
