package games.dmg.spigotstealth;

import java.util.Objects;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/** Starts a concealment session when a player joins and ends it when they quit. */
public final class StealthSessionListener implements Listener {
  private final StealthSessionService sessions;
  private final IdentityPresentation presentation;
  private final String concealedMessage;

  public StealthSessionListener(
    StealthSessionService sessions, IdentityPresentation presentation, String concealedMessage) {
    this.sessions = Objects.requireNonNull(sessions);
    this.presentation = Objects.requireNonNull(presentation);
    this.concealedMessage = Objects.requireNonNull(concealedMessage);
  }

  // LOWEST runs first, before the join message and the player's tab rows reach other players.
  @EventHandler(priority = EventPriority.LOWEST)
  public void onJoin(PlayerJoinEvent event) {
    Player player = event.getPlayer();
    if (sessions.startSession(player)) {
      presentation.conceal(player);
      player.sendMessage(concealedMessage);
    }
  }

  // The presentation keeps the name masked until its next refresh, so the quit message the
  // server sends after this event still says "Anonymous".
  @EventHandler(priority = EventPriority.MONITOR)
  public void onQuit(PlayerQuitEvent event) {
    sessions.endConcealment(event.getPlayer().getUniqueId());
  }
}
