// Stand-in: Paper API.
package org.bukkit.event.entity;
import org.bukkit.entity.*;
public class PlayerDeathEvent extends EntityEvent {
  PlayerDeathEvent(Player p) { super(p); }
}
