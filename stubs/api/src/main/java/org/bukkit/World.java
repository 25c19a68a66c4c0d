// Stand-in: Paper API.
package org.bukkit;
import java.util.*;
public interface World {
  UUID getUID();
  boolean isChunkLoaded(int x, int z);
}
