package games.dmg.spigotstealth;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

/** Takes concealed players out of a server-list ping, so they are neither counted nor listed. */
public final class ServerListPingListener implements Listener {
  private final Supplier<Set<UUID>> concealed;

  public ServerListPingListener(Supplier<Set<UUID>> concealed) {
    this.concealed = Objects.requireNonNull(concealed);
  }

  @EventHandler
  public void onPing(ServerListPingEvent event) {
    Set<UUID> hidden = concealed.get();
    if (hidden.isEmpty()) {
      return;
    }
    // The event's own iterator removes a player from both the count and the sample.
    for (Iterator<Player> players = event.iterator(); players.hasNext(); ) {
      if (hidden.contains(players.next().getUniqueId())) {
        players.remove();
      }
    }
  }
}
