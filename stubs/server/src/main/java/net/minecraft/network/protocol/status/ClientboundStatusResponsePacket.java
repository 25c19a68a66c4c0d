// Stand-in server.
package net.minecraft.network.protocol.status;
public record ClientboundStatusResponsePacket(ServerStatus status) implements net.minecraft.network.protocol.Packet<Object> {}
