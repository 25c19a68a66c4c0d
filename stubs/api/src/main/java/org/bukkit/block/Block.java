// Stand-in for the Paper API (compile only): a block
package org.bukkit.block;
import org.bukkit.*;
public interface Block {
  Material getType();
  Location getLocation();
}
