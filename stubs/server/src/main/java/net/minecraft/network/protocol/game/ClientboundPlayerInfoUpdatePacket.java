// Stand-in server: tab-list rows (PLAYER_INFO)
package net.minecraft.network.protocol.game;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ClientboundPlayerInfoUpdatePacket implements Packet<Object> {
    private final EnumSet<Action> actions;
    private final List<Entry> entries;

    public ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, List<Entry> entries) { this.actions = EnumSet.copyOf(actions); this.entries = List.copyOf(entries); }

    public static ClientboundPlayerInfoUpdatePacket createPlayerInitializing(Collection<ServerPlayer> players) {
        return new ClientboundPlayerInfoUpdatePacket(EnumSet.of(Action.ADD_PLAYER, Action.UPDATE_LISTED),
            players.stream().map(p -> new Entry(p.getUUID(), p.getGameProfile(), true, 0, null)).toList());
    }

    public EnumSet<Action> actions() { return actions; }
    public List<Entry> entries() { return entries; }

    public enum Action { ADD_PLAYER, INITIALIZE_CHAT, UPDATE_GAME_MODE, UPDATE_LISTED, UPDATE_LATENCY, UPDATE_DISPLAY_NAME }

    public record Entry(UUID profileId, GameProfile profile, boolean listed, int latency, Component displayName) {}
}
