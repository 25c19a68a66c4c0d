package games.dmg.spigotstealth;

import java.lang.reflect.Array;
import java.lang.reflect.RecordComponent;
import java.util.Map;

/** Rebuilds native packet records through their canonical constructor. */
final class NativeRecords {
  private NativeRecords() {}

  /** A copy with the named components replaced; without an original, the rest are null, false or 0. */
  static Object copy(Class<?> type, Object original, Map<String, Object> replaced)
    throws ReflectiveOperationException {
    RecordComponent[] components = type.getRecordComponents();
    Class<?>[] parameterTypes = new Class<?>[components.length];
    Object[] values = new Object[components.length];
    for (int i = 0; i < components.length; i++) {
      parameterTypes[i] = components[i].getType();
      String name = components[i].getName();
      values[i] = replaced.containsKey(name) ? replaced.get(name)
        : original != null ? components[i].getAccessor().invoke(original)
        : Array.get(Array.newInstance(parameterTypes[i], 1), 0);
    }
    return type.getConstructor(parameterTypes).newInstance(values);
  }
}
