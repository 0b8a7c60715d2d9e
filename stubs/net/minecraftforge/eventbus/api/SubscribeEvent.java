// Stand-in for the host (Forge): only what the mod calls, doing the plain host work.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
    /**
     * Forge also has receiveCanceled; this stub has only priority.
     */
    EventPriority priority() default EventPriority.NORMAL;
}
