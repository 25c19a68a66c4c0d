// Stand-in: Paper API.
package org.bukkit.metadata;
import java.util.*;
public interface Metadatable {
  List<MetadataValue> getMetadata(String key);
}
