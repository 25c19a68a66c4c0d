// Stand-in server.
package net.minecraft.network.protocol.game;
import java.util.*;
import net.minecraft.network.syncher.SynchedEntityData.*;
public record ClientboundSetEntityDataPacket(int id, List<DataValue<?>> packedItems) implements net.minecraft.network.protocol.Packet<Object> {}
