// Stand-in server: the status response to a server-list ping (Status SERVER_INFO)
package net.minecraft.network.protocol.status;

import net.minecraft.network.protocol.Packet;

public record ClientboundStatusResponsePacket(ServerStatus status) implements Packet<Object> {}
