// Stand-in server.
package org.bukkit.craftbukkit.entity;
import com.mojang.authlib.*;
import java.util.*;
import net.kyori.adventure.text.*;
import net.kyori.adventure.text.serializer.plain.*;
import net.minecraft.network.protocol.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.level.*;
import org.bukkit.*;
import org.bukkit.craftbukkit.*;
import org.bukkit.craftbukkit.inventory.*;
import org.bukkit.craftbukkit.protocol.*;
import org.bukkit.craftbukkit.scoreboard.*;
import org.bukkit.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
public final class CraftPlayer extends CraftLivingEntity implements Player {
  private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
  private final Set<NamespacedKey> recipes = new HashSet<>();
  private final CraftScoreboard scoreboard;
  private boolean sleepingIgnored, online = true;
  public boolean sleeping;
  public ItemStack lastHelmet;
  public CraftPlayer(CraftServer server, int entityId, UUID id, String name, Location location, CraftScoreboard scoreboard) {
    super(server, id, name, location);
    entity = new ServerPlayer(entityId, new GameProfile(id, name), this);
    this.scoreboard = scoreboard;
  }
  public ServerPlayer getHandle() { return (ServerPlayer) entity; }
  public StandInClient client() { return StandInClient.of(getHandle()); }
  public List<String> messages() { return client().chat(); }
  public void send(Object packet) { getHandle().connection.send((Packet<?>) packet); }
  public static net.minecraft.network.chat.Component nms(Component text) { return net.minecraft.network.chat.Component.literal(PlainTextComponentSerializer.plainText().serialize(text)); }
  public void sendMessage(String message) { sendMessage(Component.text(message)); }
  public void sendMessage(Component message) { if (online) send(new ClientboundSystemChatPacket(nms(message), false)); }
  public boolean isOp() { return server.ops.contains(getUniqueId()); }
  public void setOp(boolean op) { if (op) server.ops.add(getUniqueId()); else server.ops.remove(getUniqueId()); }
  public boolean isOnline() { return online; }
  public void quit() { online = sleeping = false; trackers.clear(); }
  public CraftInventoryPlayer getInventory() { return inventory; }
  /**
   * Always SURVIVAL here, unlike CraftBukkit, which returns the player's actual game mode.
   */
  public GameMode getGameMode() { return GameMode.SURVIVAL; }
  public boolean teleport(Location to) {
    var event = new PlayerTeleportEvent(this, location, to);
    if (!server.callEvent(event)) return false;
    location = event.getTo();
    server.updateTracking();
    return true;
  }
  public boolean discoverRecipe(NamespacedKey key) { return server.getRecipe(key) != null && recipes.add(key); }
  public boolean undiscoverRecipe(NamespacedKey key) { return recipes.remove(key); }
  public boolean hasDiscoveredRecipe(NamespacedKey key) { return recipes.contains(key); }
  /**
   * Always true here, where CraftBukkit returns false for players hidden from this one.
   */
  public boolean canSee(Player player) { return true; }
  public CraftScoreboard getScoreboard() { return scoreboard; }
  public void setSleepingIgnored(boolean ignored) { sleepingIgnored = ignored; }
  public boolean isSleepingIgnored() { return sleepingIgnored; }
}
