// Stand-in: Paper API.
package org.bukkit;
public interface Keyed {
  NamespacedKey getKey();
}
