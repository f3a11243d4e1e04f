// Stand-in for the Bukkit API's org.bukkit.plugin.PluginManager: which plug-ins are enabled, and
// event delivery to the @EventHandler methods of registered listeners in EventPriority order
// (registration order within a priority; a listener's methods by name). An exception in a handler
// is printed and the other handlers still run.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Handler(Listener listener, Method method, EventPriority priority) {
    }

    private final PrintStream out;
    private final Set<String> enabled = new HashSet<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(PrintStream out) {
        this.out = out;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Method[] methods = c.getDeclaredMethods();
            Arrays.sort(methods, Comparator.comparing(Method::getName));
            for (Method m : methods) {
                EventHandler h = m.getAnnotation(EventHandler.class);
                if (h != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    m.setAccessible(true);
                    handlers.add(new Handler(listener, m, h.priority()));
                }
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority)); // stable: keeps registration order
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    // ---- host machinery ----

    /** Marks a plug-in of that name as present and enabled. */
    public void enable(String name) {
        enabled.add(name);
    }

    /** Delivers the event to every handler whose parameter type accepts it; returns the event. */
    public <E extends Event> E callEvent(E event) {
        for (Handler h : new ArrayList<>(handlers)) {
            if (!h.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                out.println("* error passing " + event.getClass().getSimpleName() + " to "
                        + h.listener.getClass().getName() + "." + h.method.getName() + ":");
                cause.printStackTrace(out);
            }
        }
        return event;
    }
}
