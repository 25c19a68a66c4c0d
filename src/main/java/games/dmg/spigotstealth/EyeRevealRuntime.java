/*
 * Builds the eye-reveal pieces and owns their lifecycle. The constructor creates the controller,
 * the packet listener and the event listener; start() registers both listeners and schedules the
 * controller; close() undoes all of it. A runtime can be used only once: after close(), start()
 * throws, and a start that fails partway closes the runtime before rethrowing.
 */
package games.dmg.spigotstealth;

import com.comphenix.protocol.ProtocolManager;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;

import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

final class EyeRevealRuntime implements AutoCloseable {
  private final JavaPlugin plugin;
  private final ProtocolManager protocol;
  private final EyeRevealController controller;
  private final EyePacketListener packets;
  private final EyeRevealEvents events;
  private BukkitTask task;
  private boolean started;
  private boolean closed;

  EyeRevealRuntime(
      JavaPlugin plugin,
      EyeEquipment equipment,
      Predicate<UUID> concealed,
      ProtocolManager protocol) {
    this.plugin = Objects.requireNonNull(plugin);
    this.protocol = Objects.requireNonNull(protocol);
    // The name supplier strips the dashes from a random UUID, leaving 32 hex digits, and keeps the
    // first 16. Rendering failures are logged by exception class name only.
    controller = new EyeRevealController(
        plugin.getServer()::getOnlinePlayers,
        equipment,
        concealed,
        new NativeEyeDelivery(),
        () -> UUID.randomUUID().toString().replace("-", "").substring(0, 16),
        failure -> plugin.getLogger().warning(
            "Eye rendering failed; unsafe views withheld: " + failure.getClass().getSimpleName()));
    packets = new EyePacketListener(
        plugin, controller::snapshot, controller::requestRefresh, plugin.getLogger()::warning);
    events = new EyeRevealEvents(controller);
  }

  public void start() {
    if (closed) throw new IllegalStateException("Eye runtime is closed");
    // A repeated start() is a no-op. Because started is set before registration, a failed start
    // cannot retry; it has already closed the runtime, so the next call throws.
    if (started) return;
    if (!plugin.isEnabled()) throw new IllegalStateException("Cannot start Eye rendering for a disabled plugin");
    started = true;
    try {
      protocol.addPacketListener(packets);
      plugin.getServer().getPluginManager().registerEvents(events, plugin);
      // Runs the controller on the main thread after a one-tick delay and then on every tick.
      task = plugin.getServer().getScheduler().runTaskTimer(plugin, controller, 1L, 1L);
    } catch (RuntimeException exception) {
      close();
      throw exception;
    }
  }

  public void withdrawTarget(UUID player) {
    controller.withdrawTarget(player);
  }

  @Override
  public void close() {
    if (closed) return;
    closed = true;
    // task is still null if close() runs before scheduling succeeded, for example when listener
    // registration threw.
    if (task != null) task.cancel();
    try {
      controller.close();
    } finally {
      protocol.removePacketListener(packets);
      HandlerList.unregisterAll(events);
    }
  }
}
