// Stand-in server.
package net.minecraft.server.level;
public class ServerLevel extends net.minecraft.world.level.Level {}
