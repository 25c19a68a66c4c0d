// Stand-in server.
package net.minecraft.network.protocol.game;
import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
public class ClientboundPlayerInfoUpdatePacket implements net.minecraft.network.protocol.Packet<Object> {
  private final EnumSet<Action> actions;
  private final List<Entry> entries;
  public ClientboundPlayerInfoUpdatePacket(EnumSet<Action> a, List<Entry> e) { actions = a; entries = e; }
  public static ClientboundPlayerInfoUpdatePacket createPlayerInitializing(Collection<ServerPlayer> players) {
    // Only two actions, latency 0 and no display name; Minecraft sends all initializing actions
    // with each player's values.
    return new ClientboundPlayerInfoUpdatePacket(EnumSet.of(Action.ADD_PLAYER, Action.UPDATE_LISTED), players.stream().map(p -> new Entry(p.getUUID(), p.getGameProfile(), true, 0, null)).toList());
  }
  public EnumSet<Action> actions() { return actions; }
  public List<Entry> entries() { return entries; }
  public enum Action { ADD_PLAYER, UPDATE_LISTED }
  public record Entry(UUID profileId, com.mojang.authlib.GameProfile profile, boolean listed, int latency, Component displayName) {}
}
