// Stand-in: Paper API.
package org.bukkit;
import org.bukkit.permissions.ServerOperator;
public interface OfflinePlayer extends ServerOperator {
  boolean isOnline();
}
