/*
 * Decides whether a Location is mock data with three tests in order. The first is the platform's
 * mock-provider flag. The second is an exact repeat of the stored last coordinates. The third is a
 * fused fix with accuracy over 200 m and either no extras or a set mockLocation extra. The stored
 * location is a static field shared by all callers. Only checkMockLocation with bUpdateLast writes
 * it, storing the fix when it was judged mock and null otherwise, so the repeat test can match
 * only after a mock fix has been recorded.
 */
package com.fenrano.api;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class MockLocationFilter {

    private static final String FUSED_PROVIDER = "fused";

    private static final float MAX_MOCK_ACCURACY = 200;

    private static final String MOCK_LOCATION_EXTRA = "mockLocation";

    private static Location sLastLocation;
    public static boolean isMockLocation(Context mContext, Location location) {
        // Never updates the stored last location, so it has no effect on later calls.
        return checkMockLocation(mContext, location, false);
    }

    /**
     * 判断定位结果是否是mock的数据
     *
     * @param bUpdateLast 是否利用此次判断结果更新"上次定位结果"缓存
     */
    public static boolean checkMockLocation(Context mContext, Location location,
                                            boolean bUpdateLast) {

        boolean isFakeByMockProvider = isFromMockProvider(location);
        boolean isFakeByMockLoc = false;
        // Each later test runs only when the earlier ones have not flagged the fix.
        if (!isFakeByMockProvider) {
            isFakeByMockLoc = isSameAsLastLocation(location);
            // fused provider
            if (!isFakeByMockLoc) {
                isFakeByMockLoc = isFusedMockLocation(location);
            }
        }

        if (bUpdateLast && location != null) {
            // A genuine fix clears the stored location, so a later fix at the same coordinates is
            // not flagged merely for repeating them.
            setLastLocation(!(isFakeByMockProvider || isFakeByMockLoc) ? null : location);
        }

        return isFakeByMockProvider || isFakeByMockLoc;
    }

    public static boolean isFromMockProvider(Location location) {
        return location != null && location.isFromMockProvider();
    }

    public static boolean isFusedMockLocation(Location location) {
        boolean isFakeByMockLoc = false;

        // fused provider
        if (location != null && FUSED_PROVIDER.equals(location.getProvider())) {
            if (location.getAccuracy() > MAX_MOCK_ACCURACY) {
                Bundle bundle = location.getExtras();
                // Missing extras count as mock, as does a true mockLocation flag; a bundle without
                // that key reads false.
                if (bundle == null || bundle.getBoolean(MOCK_LOCATION_EXTRA)) {
                    isFakeByMockLoc = true;
                }
            }
        }
        return isFakeByMockLoc;
    }

    private static boolean isSameAsLastLocation(Location location) {
        Location lastLoc = sLastLocation;
        // Compares the raw bits, so only identical doubles match: 0.0 and -0.0 differ, and NaN
        // matches NaN.
        return lastLoc != null && location != null
                && Double.doubleToLongBits(lastLoc.getLatitude()) == Double.doubleToLongBits(location.getLatitude())
                && Double.doubleToLongBits(lastLoc.getLongitude()) == Double.doubleToLongBits(location.getLongitude());
    }

    private static void setLastLocation(Location location) {
        sLastLocation = location;
    }



    public static boolean isMockLocationEnabled(Context context) {
        return false;
    }

}
