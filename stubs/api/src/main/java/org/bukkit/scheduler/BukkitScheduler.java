// Stand-in: Paper API.
package org.bukkit.scheduler;
import java.util.function.*;
import org.bukkit.plugin.*;
public interface BukkitScheduler {
  BukkitTask runTask(Plugin plugin, Runnable task);
  BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
  void runTaskTimer(Plugin plugin, Consumer<? super BukkitTask> task, long delay, long period);
}
