// Stand-in for the Paper API (compile only): a scheduled task
package org.bukkit.scheduler;
public interface BukkitTask {
  void cancel();
}
