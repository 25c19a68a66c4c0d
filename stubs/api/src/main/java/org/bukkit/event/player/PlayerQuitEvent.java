// Stand-in: Paper API.
package org.bukkit.event.player;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
public class PlayerQuitEvent extends PlayerEvent {
  private final Component message;
  public PlayerQuitEvent(Player p, Component quitMessage) { super(p); message = quitMessage; }
  public Component quitMessage() { return message; }
}
