// Stand-in for the foundation library's service registry (com.didichuxing.foundation.spi, not served): keeps
// the factory registered for each service interface.
package com.didichuxing.foundation.spi;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry {

    public interface Factory<T> {
        T create();
    }

    private static final Map<Class<?>, Factory<?>> FACTORIES = new HashMap<>();

    private ServiceRegistry() {
    }

    public static synchronized <T> void register(Class<T> service, Class<? extends T> provider, Factory<? extends T> factory) {
        FACTORIES.put(service, factory);
    }
}
