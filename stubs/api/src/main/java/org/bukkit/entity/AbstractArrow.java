// Stand-in for the Paper API (compile only): an arrow-like projectile
package org.bukkit.entity;
public interface AbstractArrow extends Projectile {
}
