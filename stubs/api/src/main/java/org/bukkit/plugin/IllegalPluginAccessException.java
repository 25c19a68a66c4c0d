// Stand-in for the Paper API (compile only): thrown when a disabled plugin uses the server
package org.bukkit.plugin;
public class IllegalPluginAccessException extends RuntimeException {
  public IllegalPluginAccessException(String message) { super(message); }
}
