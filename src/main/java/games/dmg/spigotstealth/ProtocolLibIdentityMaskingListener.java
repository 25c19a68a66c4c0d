package games.dmg.spigotstealth;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bukkit.plugin.Plugin;

/** Replaces concealed players' names with "Anonymous" in the system messages other players, not admins, receive. */
public final class ProtocolLibIdentityMaskingListener extends PacketAdapter {
  private final Supplier<Set<String>> concealedNames;
  private final Consumer<String> warning;
  private final AtomicBoolean warned = new AtomicBoolean();

  public ProtocolLibIdentityMaskingListener(
    Plugin plugin, Supplier<Set<String>> concealedNames, Consumer<String> warning) {
    super(plugin, ListenerPriority.HIGHEST, PacketType.Play.Server.SYSTEM_CHAT);
    this.concealedNames = Objects.requireNonNull(concealedNames);
    this.warning = Objects.requireNonNull(warning);
  }

  @Override
  public void onPacketSending(PacketEvent event) {
    // Admins are told who is concealed, so their messages keep the names.
    if (event.isCancelled() || event.isPlayerTemporary() || event.getPlayer() == null
      || event.getPlayer().hasPermission("spigotstealth.admin")) {
      return;
    }
    try {
      // A concealed player still sees their own name.
      String viewer = event.getPlayer().getName();
      Set<String> names = concealedNames.get().stream()
        .filter(name -> !name.equalsIgnoreCase(viewer))
        .collect(Collectors.toSet());
      if (names.isEmpty()) {
        return;
      }
      Object original = event.getPacket().getHandle();
      Object masked = mask(original, names);
      if (masked != original) {
        event.setPacket(new PacketContainer(PacketType.Play.Server.SYSTEM_CHAT, masked));
      }
    } catch (ReflectiveOperationException | RuntimeException failure) {
      // Warns once only. On failure the packet goes out unchanged.
      if (warned.compareAndSet(false, true)) {
        warning.accept("System message masking unavailable; native message retained: "
          + failure.getClass().getSimpleName());
      }
    }
  }

  /** Returns the same instance when no name occurs in the message. */
  private static Object mask(Object original, Set<String> names) throws ReflectiveOperationException {
    Class<?> component = Class.forName("net.minecraft.network.chat.Component");
    Class<?> type = original.getClass();
    Object content = type.getMethod("content").invoke(original);
    if (content == null) {
      return original;
    }
    // Each name as a whole word, ignoring case, as StealthSystemChat matches it.
    Matcher matcher = Pattern.compile(names.stream()
      .map(name -> "(?<![A-Za-z0-9_])" + Pattern.quote(name) + "(?![A-Za-z0-9_])")
      .collect(Collectors.joining("|")), Pattern.CASE_INSENSITIVE)
      .matcher((String) component.getMethod("getString").invoke(content));
    if (!matcher.find()) {
      return original;
    }
    Object literal = component.getMethod("literal", String.class).invoke(null, matcher.replaceAll("Anonymous"));
    // The content is replaced as plain text; the overlay flag is copied.
    return NativeRecords.copy(type, original, Map.of("content", literal));
  }
}
