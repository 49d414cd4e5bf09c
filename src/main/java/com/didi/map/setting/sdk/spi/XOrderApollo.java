package com.didi.map.setting.sdk.spi;

/**
 * The host app's switch for cross-city (X) orders, found as a service provider.
 */
public interface XOrderApollo {
    boolean allowXTrip();
}
