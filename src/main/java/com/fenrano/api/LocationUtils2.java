/*
 * Reports whether the GPS provider is switched on through the system LocationManager; a missing
 * service counts as off.
 */
package com.fenrano.api;

import android.content.Context;
import android.location.LocationManager;

/** Device location switches. */
public final class LocationUtils2 {
    private LocationUtils2() {
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
