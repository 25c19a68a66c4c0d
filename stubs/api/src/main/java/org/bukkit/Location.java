// Stand-in for the Paper API (compile only): a position in a world
package org.bukkit;
import java.util.Objects;
public class Location implements Cloneable {
  private final World world;
  private final double x, y, z;
  public Location(World world, double x, double y, double z) { this.world = world; this.x = x; this.y = y; this.z = z; }
  public World getWorld() { return world; }
  public double getX() { return x; }
  public double getY() { return y; }
  public double getZ() { return z; }
  public double distanceSquared(Location other) {
    if (other == null || other.world == null || world == null || !other.world.equals(world)) {
      throw new IllegalArgumentException("Cannot measure distance between different worlds");
    }
    double dx = x - other.x, dy = y - other.y, dz = z - other.z;
    return dx * dx + dy * dy + dz * dz;
  }
  public double distance(Location other) { return Math.sqrt(distanceSquared(other)); }
  @Override public Location clone() {
    try {
      return (Location) super.clone();
    } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
  }
  @Override public boolean equals(Object o) {
    return o instanceof Location l && Objects.equals(world, l.world)
      && Double.compare(x, l.x) == 0 && Double.compare(y, l.y) == 0 && Double.compare(z, l.z) == 0;
  }
  @Override public int hashCode() { return Objects.hash(world, x, y, z); }
}
