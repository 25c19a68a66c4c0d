// Stand-in: Paper API.
package org.bukkit.configuration;
import java.util.*;
public interface ConfigurationSection {
  Set<String> getKeys(boolean deep);
  String getString(String path);
  long getLong(String path);
  boolean getBoolean(String path);
  ConfigurationSection getConfigurationSection(String path);
}
