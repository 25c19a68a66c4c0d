// Stand-in for the Paper API (compile only): unregisters listeners
package org.bukkit.event;
import java.util.function.Consumer;
import org.bukkit.plugin.Plugin;
public class HandlerList {
  // stand-in hook: the stand-in server sets this; it receives a Listener or a Plugin to unregister
  public static volatile Consumer<Object> unregisterHook = ignored -> {};
  public static void unregisterAll(Listener listener) { unregisterHook.accept(listener); }
  public static void unregisterAll(Plugin plugin) { unregisterHook.accept(plugin); }
}
