package games.dmg.spigotstealth;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.entity.Player;

/** Sends one observer a player-info update that only changes the listed flag of a target's row. */
final class ProtocolLibTabListController implements TabListController {
  private final ProtocolManager protocolManager;

  ProtocolLibTabListController(ProtocolManager protocolManager) {
    this.protocolManager = Objects.requireNonNull(protocolManager);
  }

  @Override
  public void setListed(Player observer, Player target, boolean listed) {
    try {
      // Sent without listeners, so TabListMaskingListener does not clear the flag of a
      // reveal before the state has changed.
      protocolManager.sendServerPacket(observer, new PacketContainer(
        PacketType.Play.Server.PLAYER_INFO, packet(target, listed)), false);
    } catch (ReflectiveOperationException exception) {
      throw new IllegalStateException("Tab list updates are unsupported on this server version", exception);
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object packet(Player target, boolean listed) throws ReflectiveOperationException {
    Class<?> packetType = Class.forName(
      "net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket");
    Class<? extends Enum> action = (Class<? extends Enum>) Class.forName(packetType.getName() + "$Action");
    Class<?> entryType = Class.forName(packetType.getName() + "$Entry");
    // UPDATE_LISTED reads only the profile id and the listed flag.
    Object entry = NativeRecords.copy(entryType, null, Map.of("profileId", target.getUniqueId(), "listed", listed));
    return packetType.getConstructor(EnumSet.class, List.class)
      .newInstance(EnumSet.of(Enum.valueOf(action, "UPDATE_LISTED")), List.of(entry));
  }
}
