// Stand-in for the Paper API (compile only): a chat message off the main thread
package io.papermc.paper.event.player;
import io.papermc.paper.chat.ChatRenderer;
import java.util.Set;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.chat.SignedMessage;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
public final class AsyncChatEvent extends AbstractChatEvent {
  public AsyncChatEvent(boolean async, Player player, Set<Audience> viewers, ChatRenderer renderer, Component message, Component originalMessage, SignedMessage signedMessage) {
    super(async, player, viewers, renderer, message, originalMessage, signedMessage);
  }
}
