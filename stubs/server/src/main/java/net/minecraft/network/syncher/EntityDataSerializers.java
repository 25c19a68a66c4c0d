// Stand-in server: the entity data serializers in use
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> BYTE = value -> value;
    private EntityDataSerializers() {}
}
