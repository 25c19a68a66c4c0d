// Stand-in server.
package net.minecraft.world.effect;
public class MobEffect {}
