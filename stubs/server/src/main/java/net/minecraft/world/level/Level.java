// Stand-in server: world type (looked up by ProtocolLib's setup, which also wants its CraftWorld field)
package net.minecraft.world.level;

import org.bukkit.craftbukkit.CraftWorld;

public class Level {
    protected CraftWorld world;
}
