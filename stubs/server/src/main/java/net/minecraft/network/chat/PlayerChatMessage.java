// Stand-in server: a player's chat message with its filter mask, and its Adventure view
package net.minecraft.network.chat;

import java.time.Instant;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import net.kyori.adventure.chat.SignedMessage;
import net.kyori.adventure.identity.Identity;

public class PlayerChatMessage {
    private final UUID sender;
    private final String text;
    private final FilterMask filterMask;
    private final Instant timestamp = Instant.now();
    private final long salt = ThreadLocalRandom.current().nextLong();
    private final View view = new View();

    public PlayerChatMessage(UUID sender, String text, FilterMask filterMask) {
        this.sender = sender; this.text = Objects.requireNonNull(text); this.filterMask = Objects.requireNonNull(filterMask);
    }
    public PlayerChatMessage(String text, FilterMask filterMask) { this(null, text, filterMask); }

    public FilterMask filterMask() { return filterMask; }
    public AdventureView adventureView() { return view; }

    public interface AdventureView { PlayerChatMessage playerChatMessage(); }

    private final class View implements AdventureView, SignedMessage {
        public PlayerChatMessage playerChatMessage() { return PlayerChatMessage.this; }
        public Instant timestamp() { return timestamp; }
        public long salt() { return salt; }
        public Signature signature() { return null; }
        public net.kyori.adventure.text.Component unsignedContent() { return null; }
        public String message() { return text; }
        public Identity identity() { return sender == null ? Identity.nil() : Identity.identity(sender); }
    }
}
