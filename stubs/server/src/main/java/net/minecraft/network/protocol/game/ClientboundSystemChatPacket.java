// Stand-in server.
package net.minecraft.network.protocol.game;
import net.minecraft.network.chat.*;
public record ClientboundSystemChatPacket(Component content, boolean overlay) implements net.minecraft.network.protocol.Packet<Object> {}
