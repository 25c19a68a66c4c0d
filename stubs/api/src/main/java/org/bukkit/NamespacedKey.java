// Stand-in: Paper API.
package org.bukkit;
public final class NamespacedKey {
  private final String namespace, key;
  /**
   * No validation here; Bukkit rejects invalid characters in either part.
   */
  public NamespacedKey(String namespace, String key) { this.namespace = namespace; this.key = key; }
  public static NamespacedKey minecraft(String key) { return new NamespacedKey("minecraft", key); }
  public String getKey() { return key; }
  public boolean equals(Object o) { return o instanceof NamespacedKey k && toString().equals(k.toString()); }
  public int hashCode() { return toString().hashCode(); }
  public String toString() { return namespace + ":" + key; }
}
