// Stand-in server.
package net.minecraft.world.level;
public class Level {
  protected org.bukkit.craftbukkit.CraftWorld world;
}
