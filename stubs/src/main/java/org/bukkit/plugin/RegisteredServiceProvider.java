// Stand-in for the Bukkit API's org.bukkit.plugin.RegisteredServiceProvider: a service class and its provider.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
    private final Class<T> service;
    private final T provider;
    final ServicePriority priority;

    RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority) {
        this.service = service;
        this.provider = provider;
        this.priority = priority;
    }

    public Class<T> getService() {
        return service;
    }

    public T getProvider() {
        return provider;
    }
}
