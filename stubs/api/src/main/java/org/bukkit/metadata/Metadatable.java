// Stand-in for the Paper API (compile only): something that carries metadata
package org.bukkit.metadata;
import java.util.List;
public interface Metadatable {
  List<MetadataValue> getMetadata(String key);
  boolean hasMetadata(String key);
}
