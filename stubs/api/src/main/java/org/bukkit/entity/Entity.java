// Stand-in: Paper API.
package org.bukkit.entity;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.metadata.*;
public interface Entity extends Metadatable, CommandSender {
  UUID getUniqueId();
  int getEntityId();
  Location getLocation();
  boolean isDead();
  Set<Player> getTrackedBy();
}
