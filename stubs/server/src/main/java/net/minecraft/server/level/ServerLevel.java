// Stand-in server: server world type (looked up by ProtocolLib's setup)
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {}
