// Stand-in: Paper API.
package org.bukkit.event.player;
import net.kyori.adventure.text.*;
import org.bukkit.entity.*;
public class PlayerQuitEvent extends PlayerEvent {
  private final Component message;
  /**
   * Paper also lets listeners replace this message; this stub has no setter.
   */
  public PlayerQuitEvent(Player p, Component quitMessage) { super(p); message = quitMessage; }
  public Component quitMessage() { return message; }
}
