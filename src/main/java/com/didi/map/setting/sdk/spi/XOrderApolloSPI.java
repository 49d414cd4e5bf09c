/*
 * A lazily created singleton that loads an XOrderApollo implementation through ServiceProviders,
 * keeping the last one found, and reports its allowXTrip answer. While no provider has been found,
 * each allowXOrder call retries the load.
 */
package com.didi.map.setting.sdk.spi;

import com.fenrano.api.ServiceProviders;

import java.util.Iterator;

public class XOrderApolloSPI {
    private static final String TAG = "XApolloSPI";
    private XOrderApollo xApolloProvider;
    private static volatile XOrderApolloSPI INSTANCE;

    public static XOrderApolloSPI getInstance() {
        if (INSTANCE == null) {
            synchronized (XOrderApolloSPI.class) {
                if (INSTANCE == null) {
                    INSTANCE = new XOrderApolloSPI();
                }
            }
        }
        return INSTANCE;
    }

    private XOrderApolloSPI() {
        initXApolloSPI();
    }


    private void initXApolloSPI() {
        Iterator<XOrderApollo> iterator = ServiceProviders.load(XOrderApollo.class).iterator();
        while (iterator.hasNext()) {
            xApolloProvider = iterator.next();
        }
    }

    public boolean allowXOrder() {
        if (xApolloProvider == null) {
            initXApolloSPI();
        }
        // No provider yields false, so with no implementation registered the call always returns
        // false.
        return xApolloProvider != null ? xApolloProvider.allowXTrip() : false;
    }
}
