// Stand-in server: a native entity with its id, UUID and shared flags
package net.minecraft.world.entity;

import java.util.Objects;
import java.util.UUID;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;

public class Entity {
    private static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = new EntityDataAccessor<>(0, EntityDataSerializers.BYTE);
    private static final int FLAG_INVISIBLE = 0x20;
    private final int id;
    private final UUID uuid;
    private final SynchedEntityData entityData = new SynchedEntityData();

    public Entity(int id, UUID uuid) {
        this.id = id; this.uuid = Objects.requireNonNull(uuid);
        entityData.define(DATA_SHARED_FLAGS_ID, (byte) 0);
    }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public SynchedEntityData getEntityData() { return entityData; }
    public byte sharedFlags() { return entityData.get(DATA_SHARED_FLAGS_ID); }
    public boolean isInvisible() { return (sharedFlags() & FLAG_INVISIBLE) != 0; }

    public void setInvisible(boolean invisible) {
        int flags = sharedFlags();
        entityData.set(DATA_SHARED_FLAGS_ID, (byte) (invisible ? flags | FLAG_INVISIBLE : flags & ~FLAG_INVISIBLE));
    }
}
