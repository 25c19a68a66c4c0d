// Stand-in for the Paper API (compile only): kinds of inventory click
package org.bukkit.event.inventory;
public enum ClickType { LEFT, SHIFT_LEFT, RIGHT, SHIFT_RIGHT, MIDDLE, NUMBER_KEY, DROP, UNKNOWN }
