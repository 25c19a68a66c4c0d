// Stand-in server: a connected player on the server side
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.Objects;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.ChatVisiblity;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    private final org.bukkit.entity.Player bukkit;
    private volatile ChatVisiblity chatVisibility = ChatVisiblity.FULL;
    private volatile boolean textFilteringEnabled;

    public ServerPlayer(int id, GameProfile profile, org.bukkit.entity.Player bukkit) {
        super(id, profile);
        this.bukkit = Objects.requireNonNull(bukkit);
        connection = new ServerGamePacketListenerImpl(this);
    }

    public org.bukkit.entity.Player getBukkitEntity() { return bukkit; }
    public ChatVisiblity getChatVisibility() { return chatVisibility; }
    public void setChatVisibility(ChatVisiblity visibility) { chatVisibility = Objects.requireNonNull(visibility); }
    public void setTextFilteringEnabled(boolean enabled) { textFilteringEnabled = enabled; }

    // Messages between two players are filtered when either of them has text filtering on; never to oneself.
    public boolean shouldFilterMessageTo(ServerPlayer other) { return other != this && (textFilteringEnabled || other.textFilteringEnabled); }
}
