package com.fenrano.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

/**
 * The implementations of a service interface that the host app declares
 * (META-INF/services), loaded once per call.
 */
public class ServiceProviders<S> implements Iterable<S> {

    private final List<S> providers = new ArrayList<>();

    private ServiceProviders(Class<S> service) {
        for (S provider : ServiceLoader.load(service, service.getClassLoader())) {
            providers.add(provider);
        }
    }

    public static <S> ServiceProviders<S> load(Class<S> service) {
        return new ServiceProviders<>(service);
    }

    /**
     * The first implementation, or null when the host declares none.
     */
    public S get() {
        return providers.isEmpty() ? null : providers.get(0);
    }

    @Override
    public Iterator<S> iterator() {
        return providers.iterator();
    }
}
