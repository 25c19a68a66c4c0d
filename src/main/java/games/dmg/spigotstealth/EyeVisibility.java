/*
 * Combines boolean gates with a squared-distance test and has no side effects; callers supply
 * every position and flag.
 */
package games.dmg.spigotstealth;

import java.util.UUID;

/** Pure eligibility check for revealing a target within 16 blocks in the same world. */
public final class EyeVisibility {
  private EyeVisibility() {}

  public record Position(UUID world, double x, double y, double z) {}

  public record Viewer(UUID id, Position position, boolean eligible) {}

  public record Target(
      UUID id, Position position, boolean concealed, boolean spectator, boolean vanished) {}

  public static boolean canReveal(
      Viewer viewer, Target target, boolean visibleToViewer, boolean lineOfSight) {
    // Any failing gate rejects before the distance is computed. This includes a viewer tested
    // against itself and world UUIDs that differ.
    if (!viewer.eligible()
        || !target.concealed()
        || target.spectator()
        || target.vanished()
        || !visibleToViewer
        || !lineOfSight
        || viewer.id().equals(target.id())
        || !viewer.position().world().equals(target.position().world())) return false;
    // Squared distance avoids a square root. 256 is 16 squared, so with dx = 16 and dy = dz = 0
    // the sum is exactly 256 and the target still qualifies.
    double dx = viewer.position().x() - target.position().x();
    double dy = viewer.position().y() - target.position().y();
    double dz = viewer.position().z() - target.position().z();
    return dx * dx + dy * dy + dz * dz <= 256.0D;
  }
}
