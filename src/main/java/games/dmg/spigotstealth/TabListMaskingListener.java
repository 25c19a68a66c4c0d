/*
 * Rewrites outgoing player-info packets so that players in the concealed set appear unlisted to
 * every viewer except themselves. For packets that carry the UPDATE_LISTED action, each affected
 * entry is rebuilt by reflection through its record constructor with listed set to false, and the
 * packet is swapped only when something changed. On any failure the packet goes out unchanged and
 * one warning is logged for the lifetime of the listener.
 */
package games.dmg.spigotstealth;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.lang.reflect.RecordComponent;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.bukkit.plugin.Plugin;

/** Hides concealed Stealth players from other viewers' tab lists by clearing the listed flag of their rows. */
public final class TabListMaskingListener extends PacketAdapter {
    private final Supplier<Set<UUID>> concealed;
    private final Consumer<String> warning;
    /**
     * compareAndSet makes sure the warning is issued only once, even when packets are sent from
     * several threads.
     */
    private final AtomicBoolean warned = new AtomicBoolean();

    public TabListMaskingListener(
        Plugin plugin, Supplier<Set<UUID>> concealed, Consumer<String> warning) {
        super(plugin, ListenerPriority.HIGHEST, PacketType.Play.Server.PLAYER_INFO);
        this.concealed = Objects.requireNonNull(concealed);
        this.warning = Objects.requireNonNull(warning);
    }

    @Override
    public void onPacketSending(PacketEvent event) {
        // Temporary players, which are not yet full player objects, and packets with no player are
        // skipped.
        if (event.isCancelled() || event.isPlayerTemporary() || event.getPlayer() == null) {
            return;
        }
        try {
            Set<UUID> snapshot = concealed.get();
            // With nobody concealed, the reflective work is skipped entirely.
            if (snapshot.isEmpty()) {
                return;
            }
            Object original = event.getPacket().getHandle();
            Object projected = project(original, snapshot, event.getPlayer().getUniqueId());
            // This is an identity check: project returns the same object when no entry changed.
            if (projected != original) {
                event.setPacket(new PacketContainer(PacketType.Play.Server.PLAYER_INFO, projected));
            }
        } catch (ReflectiveOperationException | RuntimeException failure) {
            if (warned.compareAndSet(false, true)) {
                warning.accept("Tab listing projection unavailable; native profile/session retained: "
                    + failure.getClass().getSimpleName());
            }
        }
    }

    private static Object project(Object original, Set<UUID> hidden, UUID viewer)
        throws ReflectiveOperationException {
        // The server packet class is looked up by name for every packet handled.
        Class<?> packetType = Class.forName(
            "net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket");
        EnumSet<? extends Enum<?>> actions =
            (EnumSet<? extends Enum<?>>) packetType.getMethod("actions").invoke(original);
        // Packets without UPDATE_LISTED are passed through, because only that action carries the
        // listed flag this code clears.
        if (actions.stream().noneMatch(action -> action.name().equals("UPDATE_LISTED"))) {
            return original;
        }
        List<?> entries = (List<?>) packetType.getMethod("entries").invoke(original);
        ArrayList<Object> projected = new ArrayList<>(entries.size());
        boolean changed = false;
        for (Object entry : entries) {
            Class<?> type = entry.getClass();
            UUID id = (UUID) type.getMethod("profileId").invoke(entry);
            // Kept unchanged: the viewer's own row, players who are not concealed, and rows that
            // are already unlisted.
            if (id.equals(viewer) || !hidden.contains(id)
                || !(Boolean) type.getMethod("listed").invoke(entry)) {
                projected.add(entry);
                continue;
            }
            // Each entry is rebuilt through the constructor whose parameter types match its record
            // components in order. Every component is copied except listed, which is forced to
            // false.
            RecordComponent[] components = type.getRecordComponents();
            Class<?>[] parameterTypes = new Class<?>[components.length];
            Object[] values = new Object[components.length];
            for (int i = 0; i < components.length; i++) {
                parameterTypes[i] = components[i].getType();
                values[i] = components[i].getName().equals("listed")
                    ? false : components[i].getAccessor().invoke(entry);
            }
            projected.add(type.getConstructor(parameterTypes).newInstance(values));
            changed = true;
        }
        // The new packet gets a clone of the actions and an unmodifiable copy of the entries. When
        // nothing changed, the original object is returned.
        return changed ? packetType.getConstructor(EnumSet.class, List.class)
            .newInstance(actions.clone(), List.copyOf(projected)) : original;
    }
}
