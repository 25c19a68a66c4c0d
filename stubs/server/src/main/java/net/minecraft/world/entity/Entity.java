// Stand-in server.
package net.minecraft.world.entity;
import java.util.*;
import net.minecraft.network.syncher.*;
public class Entity {
  private static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = new EntityDataAccessor<>(0, EntityDataSerializers.BYTE);
  private final int id;
  private final UUID uuid;
  private final SynchedEntityData entityData = new SynchedEntityData();
  public Entity(int i, UUID u) { id = i; uuid = u; setInvisible(false); }
  public int getId() { return id; }
  public UUID getUUID() { return uuid; }
  public SynchedEntityData getEntityData() { return entityData; }
  public byte sharedFlags() { return entityData.get(DATA_SHARED_FLAGS_ID); }
  /**
   * Overwrites every shared flag; vanilla changes only the invisibility bit.
   */
  public void setInvisible(boolean on) { entityData.set(DATA_SHARED_FLAGS_ID, (byte) (on ? 32 : 0)); }
}
