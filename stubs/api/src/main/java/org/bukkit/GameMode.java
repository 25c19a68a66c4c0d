// Stand-in: Paper API.
package org.bukkit;
public enum GameMode { SURVIVAL, SPECTATOR }
