// Stand-in for the Paper API (compile only): something with a namespaced key
package org.bukkit;
public interface Keyed {
  NamespacedKey getKey();
}
