// Stand-in for the host (Forge): only what the mod calls, doing the plain host work.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private record Listener(Object target, Method method, SubscribeEvent subscription) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            SubscribeEvent subscription = method.getAnnotation(SubscribeEvent.class);
            if (subscription != null) listeners.add(new Listener(target, method, subscription));
        }
        listeners.sort(Comparator.comparing(listener -> listener.subscription().priority()));
    }

    /**
     * Hands the event to each listener of its type, by priority, until one cancels it; returns
     * whether it was cancelled.
     */
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            // Stops at the first cancel; Forge still calls listeners subscribed with
            // receiveCanceled.
            if (event.isCanceled()) break;
            if (!listener.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                listener.method().invoke(listener.target(), event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
