// Stand-in for the Paper API (compile only): block faces
package org.bukkit.block;
public enum BlockFace { NORTH, EAST, SOUTH, WEST, UP, DOWN, SELF }
