package com.fenrano.api;

import android.content.Context;
import android.location.Location;

/**
 * The filter that GpsManager puts in front of its listeners: it drops mock fixes unless mock
 * locations are allowed.
 */
class GpsFilterFactory {

    static Filter<Location> create(final Context context) {
        return new Filter<Location>() {
            @Override
            public Location transform(Location location) {
                if (location == null) {
                    return null;
                }
                if (!DidiLocationManagerImpl.mockLocationEnabled && MockLocationFilter.isMockLocation(context, location)) {
                    return null;
                }
                return location;
            }
        };
    }
}
