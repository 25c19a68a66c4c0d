// Stand-in for the Paper API (compile only): an arrow
package org.bukkit.entity;
public interface Arrow extends AbstractArrow {
}
