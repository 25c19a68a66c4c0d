// Stand-in server.
package net.minecraft.network.chat;
import java.time.*;
import java.util.*;
import net.kyori.adventure.chat.*;
import net.kyori.adventure.identity.*;
public record PlayerChatMessage(UUID sender, String message, FilterMask filterMask) {
  /**
   * Each call stamps the current time and a random salt, so two views of one message differ.
   */
  public AdventureView adventureView() { return new View(this, Instant.now(), new Random().nextLong()); }
  public interface AdventureView { PlayerChatMessage playerChatMessage(); }
  record View(PlayerChatMessage playerChatMessage, Instant timestamp, long salt) implements AdventureView, SignedMessage {
    public Signature signature() { return null; }
    public net.kyori.adventure.text.Component unsignedContent() { return null; }
    public String message() { return playerChatMessage.message; }
    public Identity identity() { return Identity.identity(playerChatMessage.sender); }
  }
}
