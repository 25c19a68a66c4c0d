// Stand-in server.
package net.minecraft.network.syncher;
import java.util.*;
public class SynchedEntityData {
  private final Map<Integer, Object> values = new HashMap<>();
  /**
   * An id that was never set gives null here; Minecraft needs the accessor defined first.
   */
  public <T> T get(EntityDataAccessor<T> a) { return (T) values.get(a.id()); }
  public <T> void set(EntityDataAccessor<T> a, T value) { values.put(a.id(), value); }
  public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {}
}
