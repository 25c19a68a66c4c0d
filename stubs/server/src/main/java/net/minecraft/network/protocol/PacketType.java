// Stand-in server.
package net.minecraft.network.protocol;
public record PacketType<T>(String flow, String id) {}
