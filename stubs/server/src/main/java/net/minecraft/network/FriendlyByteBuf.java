// Stand-in server.
package net.minecraft.network;
public class FriendlyByteBuf {}
