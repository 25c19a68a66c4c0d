// Stand-in for the Paper API (compile only): something with a persistent data container
package org.bukkit.persistence;
public interface PersistentDataHolder {
  PersistentDataContainer getPersistentDataContainer();
}
