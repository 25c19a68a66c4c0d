// Stand-in: Paper API.
package org.bukkit.block;
public enum BlockFace { SELF }
