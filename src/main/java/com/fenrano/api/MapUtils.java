/*
 * Forwards two points and the provider's params to NavOmegaEvents.reportEraseFail; a null provider
 * makes it a no-op.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

public final class MapUtils {

    private MapUtils() {
    }

    public static void computeHeading(ParamsProvider provider, LatLng first, LatLng second) {
        if (provider != null) {
            NavOmegaEvents.reportEraseFail(first, second, provider.getParams());
        }
    }
}
