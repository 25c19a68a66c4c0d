// Stand-in server.
package net.minecraft.network.protocol.game;
public record ClientboundRemoveEntitiesPacket(int... entityIds) implements net.minecraft.network.protocol.Packet<Object> {}
