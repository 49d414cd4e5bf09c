package com.didi.nav.sdk.common.provider;

/**
 * Holds the providers a host registers for the navigation UI. A provider left unregistered is
 * null: ToastHelper then shows its own toasts.
 */
public class ProviderManager {

    private static final ProviderManager INSTANCE = new ProviderManager();

    private volatile NavToastProvider navToastProvider;
    private volatile NavTtsBroadcastProvider navTtsBroadcastProvider;

    public static ProviderManager getInstance() {
        return INSTANCE;
    }

    public NavToastProvider getNavToastProvider() {
        return navToastProvider;
    }

    public void setNavToastProvider(NavToastProvider provider) {
        navToastProvider = provider;
    }

    public NavTtsBroadcastProvider getNavTtsBroadcastProvider() {
        return navTtsBroadcastProvider;
    }

    public void setNavTtsBroadcastProvider(NavTtsBroadcastProvider provider) {
        navTtsBroadcastProvider = provider;
    }
}
