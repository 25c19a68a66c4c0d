// Stand-in server: a packet's direction and id (looked up by ProtocolLib's setup)
package net.minecraft.network.protocol;

public record PacketType<T>(String flow, String id) {}
