// Stand-in: Paper API.
package org.bukkit;
import org.bukkit.permissions.*;
public interface OfflinePlayer extends ServerOperator {
  boolean isOnline();
}
