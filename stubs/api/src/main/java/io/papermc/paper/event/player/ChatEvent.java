// Stand-in: Paper API.
package io.papermc.paper.event.player;
import io.papermc.paper.chat.*;
import java.util.*;
import net.kyori.adventure.audience.*;
import net.kyori.adventure.chat.*;
import net.kyori.adventure.text.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
public final class ChatEvent extends PlayerEvent implements Cancellable {
  private final Set<Audience> viewers;
  private final Component message;
  private ChatRenderer renderer;
  private boolean cancel;
  /**
   * Original and signed message are dropped and message is fixed; Paper keeps both and allows
   * replacing it.
   */
  public ChatEvent(Player p, Set<Audience> viewers, ChatRenderer renderer, Component message, Component original, SignedMessage signed) { super(p); this.viewers = viewers; this.renderer = renderer; this.message = message; }
  public Set<Audience> viewers() { return viewers; }
  public ChatRenderer renderer() { return renderer; }
  public void renderer(ChatRenderer renderer) { this.renderer = renderer; }
  public Component message() { return message; }
  public boolean isCancelled() { return cancel; }
  public void setCancelled(boolean c) { cancel = c; }
}
