/*
 * Static registry mapping integer provider types to NavigationProvider instances, through which
 * navigators, map views, route searches and voice engines are created. Each lookup first
 * initializes two named classes by reflection, then picks the provider for NavConfig.providerType,
 * or falls back to whatever entry the map yields first. Voice engines use a separate lookup that
 * prefers type 2 and leaves NavConfig untouched.
 */
package com.fenrano.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 注册地图导航SDK
 */
public class NavigationProviderRegistry {

    /**
     * Registering the same type again replaces the earlier provider.
     */
    private static final Map<Integer, NavigationProvider> providers = new HashMap<Integer, NavigationProvider>(2);

    public static void register(int type, NavigationProvider provider) {
        providers.put(type, provider);
    }

    public static NavigationProvider getProvider() {
        // Class loading runs on every lookup; a class that is already initialized does not run its
        // static initializers again.
        init();
        NavigationProvider provider = providers.get(NavConfig.providerType);
        if (provider == null) {
            Set<Map.Entry<Integer, NavigationProvider>> entrySet = providers.entrySet();
            Iterator<Map.Entry<Integer, NavigationProvider>> ite = entrySet.iterator();
            // With no provider registered the result is null, and each create method then returns
            // null too.
            if(entrySet.size() == 0 || ite == null) return null;
            Map.Entry<Integer, NavigationProvider> entry = ite.next();
            // The chosen key is written back so later lookups find it directly; which entry comes
            // first follows HashMap iteration order, not registration order.
            NavConfig.providerType = entry.getKey();
            return entry.getValue();
        }
        return provider;
    }

    private static NavigationProvider getFallbackProvider() {
        init();
        // Type 2 is preferred here, and unlike getProvider, this fallback choice is not saved to
        // NavConfig.
        NavigationProvider fallbackProvider = providers.get(2);
        if (fallbackProvider == null) {
            Set<Map.Entry<Integer, NavigationProvider>> entrySet = providers.entrySet();
            Iterator<Map.Entry<Integer, NavigationProvider>> ite = entrySet.iterator();
            if(entrySet.size() == 0 || ite == null) return null;
            Map.Entry<Integer, NavigationProvider> entry = ite.next();
            return entry.getValue();
        }
        return fallbackProvider;
    }

    private static void init() {
        loadClass("com.didi.hawiinav.outer.navigation.NavigationWrapper_V2");
        loadClass("com.didi.hawiinav.outer.navigation.NaviWrapper");
    }

    private static void loadClass(String className) {
        try {
            // The one-argument form also initializes the class, running its static initializers; a
            // missing class is only logged.
            Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PassengerController createNavigator(Context context) {
        NavigationProvider provider = getProvider();
        if (provider != null) {
            return provider.createNavigator(context);
        }
        return null;
    }

    public static Navigation createMapView(Context context) {
        NavigationProvider provider = getProvider();
        if (provider != null) {
            return provider.createMapView(context);
        }
        return null;
    }

    public static RouteSearch createRouteSearch(NaviRoute route) {
    	NavigationProvider provider = getProvider();
        if (provider != null) {
        	return provider.createRouteSearch(route);
        }
        return null;
    }

    public static NaviController createVoiceEngine(Context context) {
        NavigationProvider provider = getFallbackProvider();
        if (provider != null) {
            return provider.createVoiceEngine(context);
        }
        return null;
    }

}
