/*
 * When a player who holds the spigotstealth.admin permission joins, collects the names of the
 * other online players that the session service reports as concealed. The names are sorted and
 * joined with commas. Nothing is sent when no other player is concealed.
 */
package games.dmg.spigotstealth;

import java.util.Collection;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/** Tells an admin who joins which other online players are concealed. */
final class StealthAdminJoinListener implements Listener {
  private final StealthSessionService sessions;
  private final Supplier<? extends Collection<? extends Player>> online;

  StealthAdminJoinListener(StealthSessionService sessions, Supplier<? extends Collection<? extends Player>> online) {
    this.sessions = Objects.requireNonNull(sessions);
    this.online = Objects.requireNonNull(online);
  }

  /**
   * MONITOR runs last among the handlers for the same join, after the others have changed
   * concealment; this handler only reads.
   */
  @EventHandler(priority = EventPriority.MONITOR)
  public void onJoin(PlayerJoinEvent event) {
    Player admin = event.getPlayer();
    if (!admin.hasPermission("spigotstealth.admin")) {
      return;
    }
    // The admin is left out of the list, so an admin who joined concealed does not see their own
    // name.
    String names = online.get().stream()
      .filter(player -> !player.getUniqueId().equals(admin.getUniqueId())
        && sessions.isConcealed(player.getUniqueId()))
      .map(Player::getName).sorted().collect(Collectors.joining(", "));
    if (!names.isEmpty()) {
      admin.sendMessage("Concealed players online: " + names);
    }
  }
}
