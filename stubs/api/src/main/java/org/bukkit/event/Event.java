// Stand-in: Paper API.
package org.bukkit.event;
/**
 * Unlike Bukkit's Event, this declares no abstract getHandlers.
 */
public abstract class Event {
  public String getEventName() { return getClass().getSimpleName(); }
  public enum Result { DENY, DEFAULT }
}
