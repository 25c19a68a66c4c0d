// Stand-in: Paper API.
package org.bukkit.event.player;
import net.kyori.adventure.text.*;
import org.bukkit.entity.*;
public class PlayerJoinEvent extends PlayerEvent {
  private final Component message;
  /**
   * Paper also lets listeners replace this message; this stub has no setter.
   */
  public PlayerJoinEvent(Player p, Component joinMessage) { super(p); message = joinMessage; }
  public Component joinMessage() { return message; }
}
