// Stand-in: Paper API.
package org.bukkit.projectiles;
public interface ProjectileSource {}
