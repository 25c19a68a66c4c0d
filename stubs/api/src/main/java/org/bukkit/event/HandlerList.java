// Stand-in for the Paper API (compile only): unregisters listeners
package org.bukkit.event;
import java.util.function.Consumer;
public class HandlerList {
  public static Consumer<Listener> unregisterHook = listener -> {}; // stand-in hook: set by the stand-in server
  public static void unregisterAll(Listener listener) { unregisterHook.accept(listener); }
}
