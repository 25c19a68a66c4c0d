// Stand-in for the Paper API (compile only): a section of a configuration
package org.bukkit.configuration;
import java.util.*;
public interface ConfigurationSection {
  Set<String> getKeys(boolean deep);
  Map<String, Object> getValues(boolean deep);
  boolean contains(String path);
  String getCurrentPath();
  String getName();
  Configuration getRoot();
  ConfigurationSection getParent();
  Object get(String path);
  Object get(String path, Object def);
  void set(String path, Object value);
  ConfigurationSection createSection(String path);
  String getString(String path);
  String getString(String path, String def);
  boolean isString(String path);
  int getInt(String path);
  int getInt(String path, int def);
  long getLong(String path);
  long getLong(String path, long def);
  boolean getBoolean(String path);
  boolean getBoolean(String path, boolean def);
  boolean isConfigurationSection(String path);
  ConfigurationSection getConfigurationSection(String path);
}
