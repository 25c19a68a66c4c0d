// Stand-in server: removes tab-list rows (PLAYER_INFO_REMOVE)
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.UUID;
import net.minecraft.network.protocol.Packet;

public record ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) implements Packet<Object> {
    public ClientboundPlayerInfoRemovePacket { profileIds = List.copyOf(profileIds); }
}
