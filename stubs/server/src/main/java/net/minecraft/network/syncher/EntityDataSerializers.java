// Stand-in server.
package net.minecraft.network.syncher;
public final class EntityDataSerializers {
  public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>() {};
}
