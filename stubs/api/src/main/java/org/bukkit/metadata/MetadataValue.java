// Stand-in for the Paper API (compile only): a metadata value
package org.bukkit.metadata;
public interface MetadataValue {
  Object value();
  boolean asBoolean();
}
