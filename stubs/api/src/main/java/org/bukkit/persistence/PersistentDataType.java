// Stand-in for the Paper API (compile only): a persistent data type
package org.bukkit.persistence;
public interface PersistentDataType<P, C> {
  PersistentDataType<Byte, Byte> BYTE = new PrimitivePersistentDataType<>(Byte.class);
  PersistentDataType<Integer, Integer> INTEGER = new PrimitivePersistentDataType<>(Integer.class);
  PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);
  Class<P> getPrimitiveType();
  Class<C> getComplexType();
  class PrimitivePersistentDataType<P> implements PersistentDataType<P, P> {
    private final Class<P> type;
    PrimitivePersistentDataType(Class<P> type) { this.type = type; }
    @Override public Class<P> getPrimitiveType() { return type; }
    @Override public Class<P> getComplexType() { return type; }
  }
}
