// Stand-in for the Paper API (compile only): something that holds permissions
package org.bukkit.permissions;
public interface Permissible extends ServerOperator {
  boolean hasPermission(String name);
}
