// Stand-in for the Paper API (compile only): a player stops tracking an entity
package io.papermc.paper.event.player;
import org.bukkit.entity.*;
import org.bukkit.event.player.PlayerEvent;
public class PlayerUntrackEntityEvent extends PlayerEvent {
  private final Entity entity;
  public PlayerUntrackEntityEvent(Player player, Entity entity) { super(player); this.entity = entity; }
  public Entity getEntity() { return entity; }
}
