// Stand-in for the Paper API (compile only): a namespaced key
package org.bukkit;
import java.util.Locale;
import java.util.regex.Pattern;
import org.bukkit.plugin.Plugin;
public final class NamespacedKey {
  public static final String MINECRAFT = "minecraft";
  private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9._-]+");
  private static final Pattern KEY = Pattern.compile("[a-z0-9/._-]+");
  private final String namespace;
  private final String key;
  public NamespacedKey(String namespace, String key) {
    if (namespace == null || !NAMESPACE.matcher(namespace).matches()) throw new IllegalArgumentException("Invalid namespace: " + namespace);
    if (key == null || !KEY.matcher(key).matches()) throw new IllegalArgumentException("Invalid key: " + key);
    this.namespace = namespace;
    this.key = key;
  }
  public NamespacedKey(Plugin plugin, String key) { this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT)); }
  public static NamespacedKey minecraft(String key) { return new NamespacedKey(MINECRAFT, key); }
  public String getNamespace() { return namespace; }
  public String getKey() { return key; }
  @Override public boolean equals(Object o) { return o instanceof NamespacedKey k && namespace.equals(k.namespace) && key.equals(k.key); }
  @Override public int hashCode() { return 31 * namespace.hashCode() + key.hashCode(); }
  @Override public String toString() { return namespace + ":" + key; }
}
