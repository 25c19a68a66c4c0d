// Stand-in server.
package net.minecraft.network.chat;
import java.util.*;
public class FilterMask {
  public static final FilterMask PASS_THROUGH = new FilterMask(new BitSet());
  private final BitSet mask;
  public FilterMask(BitSet m) { mask = m; }
  public boolean isEmpty() { return mask.isEmpty(); }
  /**
   * Masks the set positions with '#'; Minecraft's fully filtered mask gives null instead.
   */
  public String apply(String text) {
    var c = text.toCharArray();
    mask.stream().filter(i -> i < c.length).forEach(i -> c[i] = '#');
    return new String(c);
  }
}
