// Stand-in for the Paper API (compile only): marks an event handler method
package org.bukkit.event;
import java.lang.annotation.*;
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
  EventPriority priority() default EventPriority.NORMAL;
  boolean ignoreCancelled() default false;
}
