// Stand-in server: packet buffer type (looked up by ProtocolLib's setup; packets here are never serialized)
package net.minecraft.network;

public class FriendlyByteBuf {}
