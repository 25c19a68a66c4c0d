// Stand-in for the Paper API (compile only): marker for event listeners
package org.bukkit.event;
public interface Listener {
}
