// Stand-in server.
package org.bukkit.craftbukkit.protocol;
import java.util.*;
import java.util.concurrent.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.level.*;
public final class StandInClient {
  private final List<Object> received = new CopyOnWriteArrayList<>();
  public static StandInClient of(ServerPlayer p) { return p.connection.client(); }
  void receive(Object p) { received.add(p); }
  public List<Object> received() { return List.copyOf(received); }
  public List<String> chat() { return received.stream().<String>mapMulti((p, out) -> { if (p instanceof ClientboundSystemChatPacket c && !c.overlay()) out.accept(c.content().getString()); }).toList(); }
  public Boolean listed(UUID id) {
    Boolean listed = null;
    for (Object p : received) {
      if (p instanceof ClientboundPlayerInfoRemovePacket r && r.profileIds().contains(id)) listed = null;
      if (p instanceof ClientboundPlayerInfoUpdatePacket u) for (var e : u.entries()) if (e.profileId().equals(id)) {
        // ADD_PLAYER marks the entry unlisted, and only then does UPDATE_LISTED, in this or a
        // later packet, set it; an earlier UPDATE_LISTED is ignored.
        if (u.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER)) listed = false;
        if (listed != null && u.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_LISTED)) listed = e.listed();
      }
    }
    return listed;
  }
  public Map<String, Set<String>> teams() {
    var teams = new LinkedHashMap<String, Set<String>>();
    for (Object p : received) if (p instanceof ClientboundSetPlayerTeamPacket t) {
      int m = t.getMethod();
      var players = t.getPlayers();
      if (m == 0) teams.put(t.getName(), new LinkedHashSet<>());
      if (m == 1) teams.remove(t.getName());
      var members = teams.get(t.getName());
      // m % 3 == 0 matches methods 0 and 3, which add players after removing them from every other
      // team, so each entry ends in one team.
      if (members != null && m % 3 == 0) { teams.values().forEach(s -> s.removeAll(players)); members.addAll(players); }
      if (members != null && m == 4) members.removeAll(players);
    }
    return teams;
  }
  public Byte sharedFlags(int id) {
    Byte flags = null;
    for (Object p : received) {
      if (p instanceof ClientboundRemoveEntitiesPacket r && Arrays.stream(r.entityIds()).anyMatch(i -> i == id)) flags = null;
      if (p instanceof ClientboundSetEntityDataPacket d && d.id() == id) for (var v : d.packedItems()) if (v.id() == 0 && v.value() instanceof Byte b) flags = b;
    }
    return flags;
  }
}
