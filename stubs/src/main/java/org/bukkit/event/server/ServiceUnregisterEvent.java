// Stand-in for the Bukkit API's org.bukkit.event.server.ServiceUnregisterEvent: a service provider was removed.
package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.plugin.RegisteredServiceProvider;

public class ServiceUnregisterEvent extends Event {
    private final RegisteredServiceProvider<?> provider;

    public ServiceUnregisterEvent(RegisteredServiceProvider<?> provider) {
        this.provider = provider;
    }

    public RegisteredServiceProvider<?> getProvider() {
        return provider;
    }
}
