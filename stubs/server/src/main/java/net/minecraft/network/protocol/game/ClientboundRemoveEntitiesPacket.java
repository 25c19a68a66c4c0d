// Stand-in server: removes entities from a client (ENTITY_DESTROY)
package net.minecraft.network.protocol.game;

import java.util.Arrays;
import java.util.List;
import net.minecraft.network.protocol.Packet;

public record ClientboundRemoveEntitiesPacket(List<Integer> entityIds) implements Packet<Object> {
    public ClientboundRemoveEntitiesPacket { entityIds = List.copyOf(entityIds); }
    public ClientboundRemoveEntitiesPacket(int... ids) { this(Arrays.stream(ids).boxed().toList()); }
}
