// Stand-in for the Bukkit API's org.bukkit.plugin.ServicesManager: service providers by class;
// registering and unregistering fire ServiceRegisterEvent and ServiceUnregisterEvent.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.server.ServiceRegisterEvent;
import org.bukkit.event.server.ServiceUnregisterEvent;

public class ServicesManager {
    private final PluginManager events;
    private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

    public ServicesManager(PluginManager events) {
        this.events = events;
    }

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        RegisteredServiceProvider<T> registration = new RegisteredServiceProvider<>(service, provider, priority);
        providers.add(registration);
        events.callEvent(new ServiceRegisterEvent(registration));
    }

    /** Removes that provider of that service. */
    public void unregister(Class<?> service, Object provider) {
        for (RegisteredServiceProvider<?> r : new ArrayList<>(providers)) {
            if (r.getService() == service && r.getProvider() == provider) {
                providers.remove(r);
                events.callEvent(new ServiceUnregisterEvent(r));
            }
        }
    }

    /** The provider with the highest priority (the first registered among equals); null if none. */
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<T> best = null;
        for (RegisteredServiceProvider<?> r : providers) {
            if (r.getService() == service && (best == null || r.priority.compareTo(best.priority) > 0)) {
                best = (RegisteredServiceProvider<T>) r;
            }
        }
        return best;
    }

    public <T> T load(Class<T> service) {
        RegisteredServiceProvider<T> r = getRegistration(service);
        return r == null ? null : r.getProvider();
    }
}
