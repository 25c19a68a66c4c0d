// Stand-in server.
package org.bukkit.craftbukkit.entity;
import java.util.*;
import org.bukkit.*;
import org.bukkit.craftbukkit.*;
import org.bukkit.entity.*;
import org.bukkit.metadata.*;
public class CraftEntity implements Entity {
  protected final CraftServer server;
  protected net.minecraft.world.entity.Entity entity;
  private final UUID id;
  private final String name;
  protected Location location;
  public final Set<Player> trackers = new LinkedHashSet<>();
  protected CraftEntity(CraftServer server, UUID id, String name, Location location) { this.server = server; this.id = id; this.name = name; this.location = location; }
  protected CraftEntity(CraftServer server, String name, Location location) { this(server, UUID.randomUUID(), name, location); entity = new net.minecraft.world.entity.Entity(server.nextEntityId(), id); }
  public net.minecraft.world.entity.Entity getHandle() { return entity; }
  public UUID getUniqueId() { return id; }
  public int getEntityId() { return entity.getId(); }
  /**
   * Returns the stored Location itself, so a caller's edits move the entity; CraftBukkit returns a
   * fresh copy.
   */
  public Location getLocation() { return location; }
  public World getWorld() { return location.getWorld(); }
  /**
   * Never reports death here, unlike CraftBukkit.
   */
  public boolean isDead() { return false; }
  public Set<Player> getTrackedBy() { return Set.copyOf(trackers); }
  public List<MetadataValue> getMetadata(String key) { return List.of(); }
  public void sendMessage(String message) {}
  public String getName() { return name; }
  public boolean hasPermission(String permission) { return server.hasPermission(this, permission); }
  public boolean isOp() { return false; }
  public void setOp(boolean value) { throw new UnsupportedOperationException(); }
}
