// Stand-in: Paper API.
package org.bukkit.configuration;
import java.util.*;
public class MemorySection implements ConfigurationSection {
  protected final Map<String, Object> map = new LinkedHashMap<>();
  protected MemorySection() {}
  public Set<String> getKeys(boolean deep) { return getValues(deep).keySet(); }
  public Map<String, Object> getValues(boolean deep) {
    var r = new LinkedHashMap<String, Object>();
    map.forEach((k, v) -> { r.put(k, v); if (deep && v instanceof MemorySection s) s.getValues(true).forEach((c, w) -> r.put(k + "." + c, w)); });
    return r;
  }
  public Object get(String path) {
    int dot = path.indexOf('.');
    return dot < 0 ? map.get(path) : map.get(path.substring(0, dot)) instanceof MemorySection s ? s.get(path.substring(dot + 1)) : null;
  }
  /**
   * A null value is stored and its key stays listed, whereas Bukkit removes the key.
   */
  public void set(String path, Object value) {
    int dot = path.indexOf('.');
    // A non-section value on the path throws ClassCastException here; Bukkit replaces it with a
    // new section.
    if (dot >= 0) ((MemorySection) map.computeIfAbsent(path.substring(0, dot), k -> new MemorySection())).set(path.substring(dot + 1), value);
    else if (value instanceof Map<?, ?> m) { var s = new MemorySection(); m.forEach((k, v) -> s.set(String.valueOf(k), v)); map.put(path, s); }
    else map.put(path, value);
  }
  public String getString(String path) { return getString(path, null); }
  public String getString(String path, String def) { Object v = get(path); return v == null || v instanceof ConfigurationSection ? def : v.toString(); }
  public long getLong(String path) { return get(path) instanceof Number n ? n.longValue() : 0; }
  public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }
  public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof ConfigurationSection s ? s : null; }
}
