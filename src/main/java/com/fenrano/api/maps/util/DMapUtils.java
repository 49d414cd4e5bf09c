/*
 * Computes spherical distance and area figures as floats from LatLng points. Each method returns 0
 * for null arguments. The two-point methods also return 0 when any Throwable escapes their math,
 * while the polygon method has no such guard. No state is shared, so the methods are independent
 * of each other.
 */
package com.fenrano.api.maps.util;

import com.fenrano.api.maps.model.LatLng;

import java.util.List;

public class DMapUtils {
    public DMapUtils() {
    }

    /**
     * Maps both points to unit-sphere vectors and takes the chord between them. For example, (0,0)
     * and (0,180) give (1,0,0) and (-1,0,0), a chord of 2, a half angle of pi/2 and about 20015089
     * after scaling; identical points give 0.
     */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        if (start != null && end != null) {
            float result;
            try {
                double startLng = Math.toRadians(start.longitude);
                double startLat = Math.toRadians(start.latitude);
                double endLng = Math.toRadians(end.longitude);
                double endLat = Math.toRadians(end.latitude);
                double sinStartLat = Math.sin(startLat);
                double cosStartLat = Math.cos(startLat);
                double sinStartLng = Math.sin(startLng);
                double cosStartLng = Math.cos(startLng);
                double sinEndLat = Math.sin(endLat);
                double cosEndLat = Math.cos(endLat);
                double sinEndLng = Math.sin(endLng);
                double cosEndLng = Math.cos(endLng);
                double[] startPoint = new double[]{cosStartLng * cosStartLat, cosStartLat * sinStartLng, sinStartLat};
                double[] endPoint = new double[]{cosEndLng * cosEndLat, cosEndLat * sinEndLng, sinEndLat};
                // Half of the central angle, derived from the chord between the two unit-sphere points
                double halfAngle = Math.asin(Math.sqrt(Math.pow(startPoint[0] - endPoint[0], 2.0D) + Math.pow(startPoint[1] - endPoint[1], 2.0D) + Math.pow(startPoint[2] - endPoint[2], 2.0D)) / 2.0D);
                result = (float)(12742001.5798544D * halfAngle);
                return result;
            } catch (Throwable e) {
                result = 0.0F;
            }

            return result;
        } else {
            return 0.0F;
        }
    }

    /**
     * Scales the difference of the two latitudes' sines by the share of a full turn that the
     * longitudes span; the result is positive when leftTop lies north of rightBottom.
     */
    public static float calculateArea(LatLng leftTop, LatLng rightBottom) {
        if (leftTop != null && rightBottom != null) {
            float result;
            try {
                double sinLatDiff = Math.sin(Math.toRadians(leftTop.latitude)) - Math.sin(Math.toRadians(rightBottom.latitude));
                double lngFraction = (rightBottom.longitude - leftTop.longitude) / 360.0D;
                // Adding 1 handles a span across the 180th meridian: 170 to -170 gives -340/360,
                // which becomes 20/360.
                if (lngFraction < 0.0D) {
                    ++lngFraction;
                }

                result = (float)(2.5560394669790553E14D * sinLatDiff * lngFraction);
            } catch (Throwable e) {
                result = 0.0F;
            }

            return result;
        } else {
            return 0.0F;
        }
    }

    /**
     * Shoelace sum over points projected to x = longitude times cos(latitude) and y = latitude,
     * both scaled by the same factor. The modulo pairs the last point with the first, and the
     * absolute value makes either winding order positive.
     */
    public static float calculateArea(List<LatLng> points) {
        if (points != null && points.size() >= 3) {
            double area = 0.0D;
            int size = points.size();
            int index = 0;

            for(int count = points.size(); index < count; ++index) {
                LatLng current = points.get(index);
                LatLng next = points.get((index + 1) % size);
                area += current.longitude * 111319.49079327357D * Math.cos(Math.toRadians(current.latitude)) * (next.latitude * 111319.49079327357D) - next.longitude * 111319.49079327357D * Math.cos(Math.toRadians(next.latitude)) * (current.latitude * 111319.49079327357D);
            }

            return Math.abs((float)(area / 2.0D));
        } else {
            return 0.0F;
        }
    }
}
