// Stand-in server.
package net.minecraft.world.entity.player;
public enum ChatVisiblity { FULL }
