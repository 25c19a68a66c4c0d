// Stand-in for the Paper API (compile only): a plugin
package org.bukkit.plugin;
public interface Plugin {
  boolean isEnabled();
  String getName();
}
