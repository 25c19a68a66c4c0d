// Stand-in server: block type (looked up by ProtocolLib's setup)
package net.minecraft.world.level.block;

public class Block {}
