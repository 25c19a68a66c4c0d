/*
 * Implements the controller's Delivery by building raw server packets through reflection and
 * writing them straight to the viewer's connection, so only that viewer's client is affected.
 * show() sends a private team packet that sets the target's name visibility, then the target's
 * current shared-flags metadata. restore() resets that team, resends the flags, returns the
 * player's entry to its real team if there is one, and removes the private team. Handles are
 * resolved once in the constructor. Both lookup failures and per-call reflection failures surface
 * as IllegalStateException.
 */
package games.dmg.spigotstealth;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

final class NativeEyeDelivery implements EyeRevealController.Delivery {
  private final Constructor<?> teamPacket;
  private final Constructor<?> parameters;
  private final Constructor<?> scoreboard;
  private final Constructor<?> playerTeam;
  private final Constructor<?> metadata;
  private final Constructor<?> dataValue;
  private final Field nativeTeam;
  private final Method playerHandle;
  private final Method entityData;
  private final Method dataGet;
  private final Object sharedFlags;
  private final Object byteSerializer;
  private final Field connection;
  private final Method sendPacket;

  NativeEyeDelivery() {
    try {
      Class<?> team = Class.forName("net.minecraft.world.scores.PlayerTeam");
      Class<?> board = Class.forName("net.minecraft.world.scores.Scoreboard");
      teamPacket = Class
          .forName("net.minecraft.network.protocol.game.ClientboundSetPlayerTeamPacket")
          .getDeclaredConstructor(String.class, int.class, Optional.class, Collection.class);
      teamPacket.setAccessible(true);
      parameters = Class.forName(
          "net.minecraft.network.protocol.game.ClientboundSetPlayerTeamPacket$Parameters")
          .getConstructor(team);
      scoreboard = board.getConstructor();
      playerTeam = team.getConstructor(board, String.class);
      // Reads CraftTeam's private team field to get the native team behind a Bukkit Team, so its
      // settings can be copied into packets.
      nativeTeam = Class.forName("org.bukkit.craftbukkit.scoreboard.CraftTeam").getDeclaredField("team");
      nativeTeam.setAccessible(true);
      playerHandle = Class.forName("org.bukkit.craftbukkit.entity.CraftPlayer").getMethod("getHandle");
      Class<?> entity = Class.forName("net.minecraft.world.entity.Entity");
      entityData = entity.getMethod("getEntityData");
      Field flags = entity.getDeclaredField("DATA_SHARED_FLAGS_ID");
      flags.setAccessible(true);
      // This is the static accessor for the entity's shared-flags byte. rawMetadata reads it to
      // resend the target's current flags unchanged.
      sharedFlags = flags.get(null);
      Class<?> accessor = Class.forName("net.minecraft.network.syncher.EntityDataAccessor");
      dataGet = Class.forName("net.minecraft.network.syncher.SynchedEntityData").getMethod("get", accessor);
      byteSerializer = Class.forName("net.minecraft.network.syncher.EntityDataSerializers")
          .getField("BYTE").get(null);
      dataValue = Class.forName("net.minecraft.network.syncher.SynchedEntityData$DataValue")
          .getConstructor(
              int.class,
              Class.forName("net.minecraft.network.syncher.EntityDataSerializer"),
              Object.class);
      metadata = Class
          .forName("net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket")
          .getConstructor(int.class, List.class);
      connection = Class.forName("net.minecraft.server.level.ServerPlayer").getField("connection");
      sendPacket = Class.forName("net.minecraft.server.network.ServerCommonPacketListenerImpl")
          .getMethod("send", Class.forName("net.minecraft.network.protocol.Packet"));
    } catch (ReflectiveOperationException exception) {
      throw new IllegalStateException(
          "Native Eye delivery is unsupported on this server version", exception);
    }
  }

  @Override
  public void show(
      Player viewer, Player target, EyeRevealController.Projection projection, boolean create) {
    try {
      Team source = viewer.getScoreboard().getEntryTeam(projection.playerName());
      // If the viewer's scoreboard puts the target's entry in no team, a throwaway scoreboard and
      // a team named after the private team supply default parameters. Otherwise the real team's
      // settings are copied.
      Object basis = source == null
          ? playerTeam.newInstance(scoreboard.newInstance(), projection.privateTeam())
          : nativeTeam.get(source);
      Object privateParameters = EyePacketProjection.teamVisibility(
          parameters.newInstance(basis), EyeTeamVisibility.visible(viewer, source));
      // Method 0 creates the private team with the player's name as its only entry. Method 2
      // updates an existing team's parameters and carries no entries. create chooses between them.
      Object team = teamPacket.newInstance(
          projection.privateTeam(), create ? 0 : 2, Optional.of(privateParameters),
          create ? List.of(projection.playerName()) : List.of());
      // The team packet is sent before the metadata packet, which carries the target's current
      // flags byte as it is.
      List<Object> packets = List.of(team, rawMetadata(target));
      for (Object packet : packets) {
        send(viewer, packet);
      }
    } catch (ReflectiveOperationException exception) {
      throw new IllegalStateException("Could not deliver a private Eye view", exception);
    }
  }

  @Override
  public void restore(
      Player viewer, Optional<Player> target, EyeRevealController.Projection projection) {
    try {
      ArrayList<Object> packets = new ArrayList<>();
      Team source = viewer.getScoreboard().getEntryTeam(projection.playerName());
      Object basis = source == null
          ? playerTeam.newInstance(scoreboard.newInstance(), projection.privateTeam())
          : nativeTeam.get(source);
      // baseline holds the team's parameters without the private visibility change. It is reused
      // below to resend the real team.
      Object baseline = parameters.newInstance(basis);
      // The private team's visibility is reset first, so the client reflects the native setting
      // before the entry moves.
      packets.add(teamPacket.newInstance(
          projection.privateTeam(), 2, Optional.of(EyePacketProjection.teamVisibility(
              baseline, EyeTeamVisibility.visible(viewer, source))), List.of()));
      // Flags are resent only when the target is still present and online.
      if (target.isPresent() && target.orElseThrow().isOnline()) {
        packets.add(rawMetadata(target.orElseThrow()));
      }
      // For a real team, method 2 resends its own parameters and method 3 adds the player's name
      // back to it.
      if (source != null) {
        packets.add(teamPacket.newInstance(source.getName(), 2, Optional.of(baseline), List.of()));
        packets.add(teamPacket.newInstance(source.getName(), 3, Optional.empty(), List.of(projection.playerName())));
      }
      // Method 1 removes the private team last, after the entry has already been re-added to its
      // real team.
      packets.add(teamPacket.newInstance(projection.privateTeam(), 1, Optional.empty(), List.of()));
      for (Object packet : packets) {
        send(viewer, packet);
      }
    } catch (ReflectiveOperationException exception) {
      throw new IllegalStateException("Could not restore an Eye observer's baseline", exception);
    }
  }

  private Object rawMetadata(Player player) throws ReflectiveOperationException {
    Object value = dataGet.invoke(entityData.invoke(playerHandle.invoke(player)), sharedFlags);
    // Any value that is not a Byte aborts the delivery instead of sending an untyped value.
    if (!(value instanceof Byte)) throw new IllegalStateException("Native player flags are unavailable");
    // A single DataValue is sent, with index 0 hard-coded and the byte serializer.
    return metadata.newInstance(player.getEntityId(), List.of(dataValue.newInstance(0, byteSerializer, value)));
  }

  private void send(Player viewer, Object packet) throws ReflectiveOperationException {
    sendPacket.invoke(connection.get(playerHandle.invoke(viewer)), packet);
  }
}
