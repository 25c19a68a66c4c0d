// Stand-in server: entity type (looked up by ProtocolLib's setup)
package net.minecraft.world.entity;

public class EntityType<T> {}
