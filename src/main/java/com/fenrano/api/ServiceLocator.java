package com.fenrano.api;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceLocator {
    /**
     * Created eagerly when the class loads.
     */
    private static ServiceLocator instance = new ServiceLocator();

    private Map<Class, Object> serviceCache = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    /**
     * Gets a service provider.
     * If there're multiple service providers, return the first provider and cache it.
     *
     * @param service Class of the service.
     */
    @SuppressWarnings("unchecked")
    public  <S> S getService(Class<S> service) {
        S ret = (S) serviceCache.get(service);
        // A missing provider is never cached. Each later call loads again and returns null until
        // one exists.
        if (null == ret) {
            Iterator<S> iter = ServiceProviders.load(service).iterator();
            if (iter.hasNext()) {
                ret = iter.next();
                serviceCache.put(service, ret);
            }
        }
        return ret;
    }

    /**
     * Get all services provider for specific service.
     *
     * @param service Class of service
     * @return Iterator of service provider.
     */
    public <S> Iterator<S> getServiceIterator(Class<S> service) {
        // Bypasses the cache, so every call loads the providers again.
        return ServiceProviders.load(service).iterator();
    }
}
