// Stand-in for the Paper API (compile only): an entity
package org.bukkit.entity;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.Metadatable;
public interface Entity extends Metadatable, CommandSender {
  UUID getUniqueId();
  int getEntityId();
  Location getLocation();
  World getWorld();
  boolean isDead();
  Set<Player> getTrackedBy();
}
