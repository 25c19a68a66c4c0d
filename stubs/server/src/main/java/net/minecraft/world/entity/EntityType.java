// Stand-in server.
package net.minecraft.world.entity;
public class EntityType<T> {}
