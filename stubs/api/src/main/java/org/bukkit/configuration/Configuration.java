// Stand-in for the Paper API (compile only): a root configuration
package org.bukkit.configuration;
public interface Configuration extends ConfigurationSection {
  void setDefaults(Configuration defaults);
  Configuration getDefaults();
}
