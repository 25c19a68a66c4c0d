// Stand-in for the Paper API (compile only): something that can launch projectiles
package org.bukkit.projectiles;
public interface ProjectileSource {
}
