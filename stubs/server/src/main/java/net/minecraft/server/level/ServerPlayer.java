// Stand-in server.
package net.minecraft.server.level;
import com.mojang.authlib.*;
import net.minecraft.server.network.*;
import net.minecraft.world.entity.player.*;
public class ServerPlayer extends net.minecraft.world.entity.LivingEntity {
  public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
  private final GameProfile profile;
  private final org.bukkit.entity.Player bukkit;
  public ServerPlayer(int id, GameProfile p, org.bukkit.entity.Player b) { super(id, p.getId()); profile = p; bukkit = b; }
  public GameProfile getGameProfile() { return profile; }
  public org.bukkit.entity.Player getBukkitEntity() { return bukkit; }
  /**
   * Fixed at FULL; Minecraft returns the client's chat setting.
   */
  public ChatVisiblity getChatVisibility() { return ChatVisiblity.FULL; }
  /**
   * Fixed false; Minecraft checks text filtering.
   */
  public boolean shouldFilterMessageTo(ServerPlayer other) { return false; }
}
