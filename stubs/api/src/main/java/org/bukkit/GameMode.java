// Stand-in for the Paper API (compile only): game modes
package org.bukkit;
public enum GameMode { CREATIVE, SURVIVAL, ADVENTURE, SPECTATOR }
