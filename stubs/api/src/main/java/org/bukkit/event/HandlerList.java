// Stand-in: Paper API.
package org.bukkit.event;
import java.util.function.*;
public class HandlerList {
  public static Consumer<Listener> unregisterHook = listener -> {}; // stand-in hook
  /**
   * Only calls the hook, which does nothing by default; Bukkit removes the listener from every
   * handler list.
   */
  public static void unregisterAll(Listener listener) { unregisterHook.accept(listener); }
}
