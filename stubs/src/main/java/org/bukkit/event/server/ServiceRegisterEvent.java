// Stand-in for the Bukkit API's org.bukkit.event.server.ServiceRegisterEvent: a service provider was registered.
package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.plugin.RegisteredServiceProvider;

public class ServiceRegisterEvent extends Event {
    private final RegisteredServiceProvider<?> provider;

    public ServiceRegisterEvent(RegisteredServiceProvider<?> provider) {
        this.provider = provider;
    }

    public RegisteredServiceProvider<?> getProvider() {
        return provider;
    }
}
