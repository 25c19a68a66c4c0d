/*
 * Anonymizes chat from concealed players on a Paper ChatEvent. Every viewer is swapped for a
 * SystemRecipient wrapper, and the renderer is swapped for one that shows "Anonymous" in place of
 * the sender. When a wrapper is asked to send a signed message, it runs NativeChatFiltering for
 * that viewer, removes the sender's name and UUID from the plain text and sends an unsigned
 * component. Delivery failures go to the failures consumer and nothing is sent to that viewer.
 */
package games.dmg.spigotstealth;

import io.papermc.paper.chat.ChatRenderer;
import io.papermc.paper.event.player.ChatEvent;

import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.chat.ChatType;
import net.kyori.adventure.chat.SignedMessage;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/** Anonymizes chat from concealed players, applying native chat filters and replacing their name and UUID. */
public final class StealthSystemChat implements Listener {
    private final Predicate<UUID> concealed;
    private final NativeChatFiltering filtering = new NativeChatFiltering();
    private final Consumer<Throwable> failures;

    public StealthSystemChat(Predicate<UUID> concealed) {
        // With no consumer given, failures are logged at WARNING through System.Logger.
        this(concealed, failure -> System.getLogger(StealthSystemChat.class.getName())
            .log(System.Logger.Level.WARNING, "System chat delivery failed closed", failure));
    }

    public StealthSystemChat(Predicate<UUID> concealed, Consumer<Throwable> failures) {
        this.concealed = Objects.requireNonNull(concealed);
        this.failures = Objects.requireNonNull(failures);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onChat(ChatEvent event) {
        // Chat from players who are not concealed is left untouched.
        if (event.isCancelled() || !concealed.test(event.getPlayer().getUniqueId())) {
            return;
        }
        // Captured before it is replaced, so the new renderer can delegate to it.
        ChatRenderer renderer = event.renderer();
        // Matches the UUID string anywhere. The name matches only as a whole token,
        // case-insensitively, so "Bob" matches in "bob!" but not in "Bobby" or "x_bob".
        Pattern hiddenIdentity = Pattern.compile(
            Pattern.quote(event.getPlayer().getUniqueId().toString())
                + "|(?<![A-Za-z0-9_])" + Pattern.quote(event.getPlayer().getName()) + "(?![A-Za-z0-9_])",
            Pattern.CASE_INSENSITIVE);
        // The wrapper list is built before the clear, because the stream reads the viewer set that
        // the clear empties.
        List<SystemRecipient> recipients = event.viewers().stream()
            .map(viewer -> new SystemRecipient(viewer, hiddenIdentity, event.getPlayer()))
            .toList();
        event.viewers().clear();
        event.viewers().addAll(recipients);
        event.renderer((source, displayName, message, viewer) -> {
            // Unwraps the viewer so a custom renderer still sees the real audience.
            Audience original = viewer instanceof SystemRecipient recipient ? recipient.original : viewer;
            // The default renderer is replaced by fixed prefixed text, while a custom renderer
            // gets "Anonymous" as the display name.
            if (renderer instanceof ChatRenderer.Default) {
                return Component.text("[Stealth] Anonymous: ").append(message);
            }
            return renderer.render(source, Component.text("Anonymous"), message, original);
        });
    }

    /**
     * Overrides only the signed-message send. Other Audience calls do not reach the original
     * audience.
     */
    private final class SystemRecipient implements Audience {
        private final Audience original;
        private final Pattern hiddenIdentity;
        private final Player sender;

        private SystemRecipient(Audience original, Pattern hiddenIdentity, Player sender) {
            this.original = original;
            this.hiddenIdentity = hiddenIdentity;
            this.sender = sender;
        }

        @Override
        public void sendMessage(SignedMessage message, ChatType.Bound type) {
            try {
                NativeChatFiltering.Result filtered = filtering.filter(
                    sender, original, message);
                // A filter that applies but yields no text drops the message for this viewer.
                if (filtered.applies() && filtered.text() == null) {
                    return;
                }
                // Unsigned content is preferred over the signed raw text.
                Component body = message.unsignedContent() == null ? Component.text(message.message())
                    : message.unsignedContent();
                // Filtered text gets the "[Stealth] Anonymous: " prefix, while unfiltered text is
                // sent without it.
                String plain = filtered.applies()
                    ? "[Stealth] Anonymous: " + filtered.text()
                    : PlainTextComponentSerializer.plainText().serialize(body);
                // Any mention of the sender's name or UUID in the body is also rewritten before it
                // is sent.
                original.sendMessage(Component.text(hiddenIdentity.matcher(plain).replaceAll("Anonymous")));
            } catch (ReflectiveOperationException | RuntimeException failure) {
                failures.accept(failure);
            }
        }
    }
}
