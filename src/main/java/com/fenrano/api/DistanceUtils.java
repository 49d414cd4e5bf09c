/*
 * Measures the along-route distance between two indexed points of a coordinate list, adjusted by
 * two extra offsets. It sums great-circle segment lengths walking from the larger index down to
 * the smaller one. It adds fromDist minus toDist, then negates the total when fromIdx is below
 * toIdx.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.didi.map.outer.model.LatLng;

import java.util.List;

public final class DistanceUtils {

    private static final String TAG = "NavigationUtils";

    private DistanceUtils() {
    }

    public static double calculateDistance(List<LatLng> coors, int fromIdx, int toIdx, double fromDist, double toDist) {
        // Any out-of-range index, a null list or an empty list returns Float.MAX_VALUE as a
        // sentinel, widened to double.
        if (fromIdx < 0 || toIdx < 0 || coors == null || coors.isEmpty() || toIdx > coors.size() - 1 || fromIdx > coors.size() - 1) {
            HWLog.d(1, TAG, "calculateDistance failed: " +
                            (fromIdx < 0 ? "startCoorIndex=" + fromIdx + " " : "") +
                            (toIdx < 0 ? "endCoorIndex=" + toIdx : "")
            );
            return Float.MAX_VALUE;
        }

        double result = 0;
        int reverseFlag = 1;
        int startIndex, endIndex;
        if (fromIdx < toIdx) {
            reverseFlag = -1;
            startIndex = toIdx;
            endIndex = fromIdx;
        } else {
            startIndex = fromIdx;
            endIndex = toIdx;
        }

        for (int i = startIndex; i > endIndex; i--) {
            LatLng point1 = coors.get(i);
            LatLng point2 = coors.get(i - 1);
            result += (double) GreatCircleUtils.getLatLngDistance(point1, point2);
        }

        // Example: fromIdx 3, toIdx 1, segments 3→2 = 100 and 2→1 = 50, fromDist 10, toDist 20
        // gives 150 + (10 − 20) = 140; with the indices swapped the whole sum is negated. Equal
        // indices return just fromDist − toDist.
        result += fromDist - toDist;

        return reverseFlag * result;
    }
}
