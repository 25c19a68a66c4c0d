// Stand-in: Paper API.
package org.bukkit.entity;
import java.util.*;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.Metadatable;
public interface Entity extends Metadatable, CommandSender {
  UUID getUniqueId();
  int getEntityId();
  Location getLocation();
  boolean isDead();
  Set<Player> getTrackedBy();
}
