/*
 * Delivers the unlocked message by player id: stealthUnlocked hands a task to the mainThread
 * executor, and only when that task runs is the id looked up and the fixed message sent.
 */
package games.dmg.spigotstealth;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import org.bukkit.entity.Player;

/** Sends the configured unlocked message on the main thread; a player who is offline by then gets nothing. */
final class BukkitUnlockNotifier implements UnlockNotifier {
  /**
   * A null result from this lookup makes the task skip the send, so the lookup must return null
   * for an id with no online player.
   */
  private final Function<UUID, Player> onlinePlayer;
  private final Consumer<Runnable> mainThread;
  private final String message;

  BukkitUnlockNotifier(Function<UUID, Player> onlinePlayer, Consumer<Runnable> mainThread, String message) {
    this.onlinePlayer = Objects.requireNonNull(onlinePlayer);
    this.mainThread = Objects.requireNonNull(mainThread);
    this.message = Objects.requireNonNull(message);
  }

  @Override
  public void stealthUnlocked(UUID playerId) {
    mainThread.accept(() -> {
      Player player = onlinePlayer.apply(playerId);
      if (player != null) {
        player.sendMessage(message);
      }
    });
  }
}
