// Stand-in: Paper API.
package org.bukkit.plugin;
public interface Plugin {
  boolean isEnabled();
  String getName();
}
