// Stand-in server.
package net.minecraft.network.protocol.game;
import java.util.*;
public record ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) implements net.minecraft.network.protocol.Packet<Object> {}
