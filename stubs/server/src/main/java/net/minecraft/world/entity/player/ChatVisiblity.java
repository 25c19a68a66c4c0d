// Stand-in server: a client's chat visibility setting
package net.minecraft.world.entity.player;

public enum ChatVisiblity { FULL, SYSTEM, HIDDEN }
