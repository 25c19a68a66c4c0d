// Stand-in server: the scheduler: sync tasks run on the main thread's ticks, async ones in a pool
package org.bukkit.craftbukkit.scheduler;

import java.util.List;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.logging.*;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;

public final class CraftScheduler implements BukkitScheduler {
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final ExecutorService async = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "Craft Scheduler Thread"); t.setDaemon(true); return t; });
    private volatile long tick;

    private final class Task implements BukkitTask {
        final int id = ids.incrementAndGet(); final Plugin owner; final Consumer<? super BukkitTask> body; final long period; final boolean sync; long next; volatile boolean cancelled;

        Task(Plugin owner, Consumer<? super BukkitTask> body, long delay, long period, boolean sync) {
            if (!owner.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
            this.owner = owner; this.body = body; this.period = period; this.sync = sync; next = tick + Math.max(1, delay);
        }

        void run() {
            try { if (!cancelled) body.accept(this); } catch (Throwable t) { Logger.getLogger("Minecraft").log(Level.WARNING, "Task #" + id + " for " + owner.getName() + " generated an exception: " + t, t); }
        }

        public int getTaskId() { return id; }
        public Plugin getOwner() { return owner; }
        public boolean isSync() { return sync; }
        public boolean isCancelled() { return cancelled; }
        public void cancel() { cancelled = true; tasks.remove(this); }
    }

    private Task sync(Plugin p, Consumer<? super BukkitTask> body, long delay, long period) { Task t = new Task(p, body, delay, period, true); tasks.add(t); return t; }
    public BukkitTask runTask(Plugin p, Runnable r) { return sync(p, t -> r.run(), 0, 0); }
    public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return sync(p, t -> r.run(), delay, 0); }
    public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return sync(p, t -> r.run(), delay, Math.max(1, period)); }
    public void runTaskTimer(Plugin p, Consumer<? super BukkitTask> c, long delay, long period) { sync(p, c, delay, Math.max(1, period)); }
    public BukkitTask runTaskAsynchronously(Plugin p, Runnable r) { Task t = new Task(p, x -> r.run(), 0, 0, false); async.execute(t::run); return t; }
    public void cancelTask(int id) { tasks.forEach(t -> { if (t.id == id) t.cancel(); }); }
    public void cancelTasks(Plugin p) { tasks.forEach(t -> { if (t.owner == p) t.cancel(); }); }

    // once per tick on the main thread: every sync task that is due, in the order scheduled
    public void heartbeat(long currentTick) {
        tick = currentTick;
        for (Task t : tasks) {
            if (t.next > currentTick || t.cancelled) continue;
            if (t.period == 0) tasks.remove(t); else t.next += t.period;
            t.run();
        }
    }

    public void shutdown() { tasks.forEach(Task::cancel); async.shutdown(); }
}
