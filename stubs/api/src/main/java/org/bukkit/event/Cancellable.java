// Stand-in for the Paper API (compile only): a cancellable event
package org.bukkit.event;
public interface Cancellable {
  boolean isCancelled();
  void setCancelled(boolean cancel);
}
