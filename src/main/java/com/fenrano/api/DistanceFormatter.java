/*
 * Turns a distance in meters into display text: empty at 25 m or less, whole meters below 1000,
 * otherwise kilometres with one decimal.
 */
package com.fenrano.api;

import java.util.Locale;

public class DistanceFormatter {
    private static final int MIN_DISTANCE_METERS = 25;

    public static String formatDistance(int distanceInMeters) {
        if (distanceInMeters <= MIN_DISTANCE_METERS) {
            return "";
        } else if (distanceInMeters < 1000) {
            return distanceInMeters + "米";
        } else {
            double km = distanceInMeters / 1000.0;
            String text = String.format(Locale.ROOT, "%.1f", km);
            // A trailing ".0" is dropped, so 2000 gives "2公里" while 1500 gives "1.5公里".
            if (text.endsWith(".0")) {
                text = text.substring(0, text.length() - 2);
            }
            return text + "公里";
        }
    }

}
