// Stand-in for the Paper API (compile only): in-memory configuration section
package org.bukkit.configuration;
import java.util.*;
public class MemorySection implements ConfigurationSection {
  protected final Map<String, Object> map = new LinkedHashMap<>();
  private final ConfigurationSection parent;
  private final String path;
  private final String name;
  protected MemorySection() {
    if (!(this instanceof Configuration)) throw new IllegalStateException("A root section must be a Configuration");
    parent = null;
    path = "";
    name = "";
  }
  protected MemorySection(ConfigurationSection parent, String name) {
    this.parent = parent;
    this.name = name;
    this.path = parent.getCurrentPath().isEmpty() ? name : parent.getCurrentPath() + "." + name;
  }
  @Override public String getCurrentPath() { return path; }
  @Override public String getName() { return name; }
  @Override public ConfigurationSection getParent() { return parent; }
  @Override public Configuration getRoot() { return parent == null ? (Configuration) this : parent.getRoot(); }
  @Override public Set<String> getKeys(boolean deep) { return getValues(deep).keySet(); }
  @Override public Map<String, Object> getValues(boolean deep) {
    Map<String, Object> result = new LinkedHashMap<>();
    map.forEach((key, value) -> {
      result.put(key, value);
      if (deep && value instanceof ConfigurationSection section) { section.getValues(true).forEach((child, v) -> result.put(key + "." + child, v)); }
    });
    return result;
  }
  @Override public boolean contains(String path) { return get(path) != null; }
  @Override public Object get(String path) {
    Configuration defaults = getRoot().getDefaults();
    String full = this.path.isEmpty() ? path : this.path + "." + path;
    return get(path, defaults == null || defaults == this ? null : defaults.get(full));
  }
  @Override public Object get(String path, Object def) {
    if (path.isEmpty()) return this;
    int dot = path.indexOf('.');
    if (dot < 0) { Object value = map.get(path); return value == null ? def : value; }
    return map.get(path.substring(0, dot)) instanceof ConfigurationSection child ? child.get(path.substring(dot + 1), def) : def;
  }
  @Override public void set(String path, Object value) {
    int dot = path.indexOf('.');
    if (dot >= 0) {
      String head = path.substring(0, dot);
      ConfigurationSection child = map.get(head) instanceof ConfigurationSection s ? s : value == null ? null : createSection(head);
      if (child != null) child.set(path.substring(dot + 1), value);
    } else if (value == null) {
      map.remove(path);
    } else if (value instanceof Map<?, ?> values) {
      ConfigurationSection section = createSection(path);
      values.forEach((k, v) -> section.set(String.valueOf(k), v));
    } else { map.put(path, value); }
  }
  @Override public ConfigurationSection createSection(String path) {
    int dot = path.indexOf('.');
    if (dot >= 0) {
      String head = path.substring(0, dot);
      ConfigurationSection child = map.get(head) instanceof ConfigurationSection s ? s : createSection(head);
      return child.createSection(path.substring(dot + 1));
    }
    MemorySection section = new MemorySection(this, path);
    map.put(path, section);
    return section;
  }
  @Override public String getString(String path) { return getString(path, null); }
  @Override public String getString(String path, String def) { Object v = get(path); return v == null || v instanceof ConfigurationSection ? def : v.toString(); }
  @Override public boolean isString(String path) { return get(path) instanceof String; }
  @Override public int getInt(String path) { return getInt(path, 0); }
  @Override public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
  @Override public long getLong(String path) { return getLong(path, 0L); }
  @Override public long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }
  @Override public boolean getBoolean(String path) { return getBoolean(path, false); }
  @Override public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
  @Override public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }
  @Override public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof ConfigurationSection s ? s : null; }
  @Override public String toString() { return getClass().getSimpleName() + "[path='" + path + "']"; }
}
