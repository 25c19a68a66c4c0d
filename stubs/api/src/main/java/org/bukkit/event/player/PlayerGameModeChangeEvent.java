// Stand-in: Paper API.
package org.bukkit.event.player;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
public class PlayerGameModeChangeEvent extends PlayerEvent implements Cancellable {
  private final GameMode mode;
  private boolean cancel;
  public PlayerGameModeChangeEvent(Player p, GameMode mode) { super(p); this.mode = mode; }
  public GameMode getNewGameMode() { return mode; }
  public boolean isCancelled() { return cancel; }
  public void setCancelled(boolean c) { cancel = c; }
}
