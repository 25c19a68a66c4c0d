// Stand-in server: which characters of a chat message the text filter hides
package net.minecraft.network.chat;

import java.util.BitSet;
import java.util.Objects;

public class FilterMask {
    public static final FilterMask PASS_THROUGH = new FilterMask(new BitSet(), false);
    public static final FilterMask FULLY_FILTERED = new FilterMask(new BitSet(), true);
    private final BitSet mask;
    private final boolean full;

    public FilterMask(BitSet mask) { this(mask, false); }
    private FilterMask(BitSet mask, boolean full) { this.mask = (BitSet) Objects.requireNonNull(mask).clone(); this.full = full; }

    public boolean isEmpty() { return !full && mask.isEmpty(); }

    public String apply(String text) {
        if (full) return null;
        char[] chars = text.toCharArray();
        for (int i = mask.nextSetBit(0); i >= 0 && i < chars.length; i = mask.nextSetBit(i + 1)) chars[i] = '#';
        return new String(chars);
    }
}
