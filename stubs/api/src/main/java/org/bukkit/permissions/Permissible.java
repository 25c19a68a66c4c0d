// Stand-in: Paper API.
package org.bukkit.permissions;
public interface Permissible extends ServerOperator {
  boolean hasPermission(String name);
}
