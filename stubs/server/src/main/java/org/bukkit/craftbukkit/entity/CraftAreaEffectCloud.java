// Stand-in server.
package org.bukkit.craftbukkit.entity;
import org.bukkit.craftbukkit.*;
import org.bukkit.entity.*;
public final class CraftAreaEffectCloud extends CraftEntity implements AreaEffectCloud {
  private final CraftLivingEntity source;
  /**
   * The source is fixed at creation and cannot be null, unlike CraftBukkit, where it may be null.
   */
  public CraftAreaEffectCloud(CraftServer server, CraftLivingEntity source) { super(server, "Area Effect Cloud", source.getLocation()); this.source = source; }
  public CraftLivingEntity getSource() { return source; }
}
