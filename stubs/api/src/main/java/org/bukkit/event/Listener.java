// Stand-in: Paper API.
package org.bukkit.event;
public interface Listener {}
