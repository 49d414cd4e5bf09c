/*
 * Geographic helpers: flat-earth distance estimates between coordinate pairs, the WGS-84 to GCJ-02
 * offset transform, and point-in-polygon tests. The polygon test casts a ray due north from the
 * point and counts distinct edge crossings. Static polygons, filled once in the static block,
 * outline Taiwan with Kinmen and a region around Japan. These tests and a coarse
 * longitude/latitude box combine in isInExcludedRegion, which the Location and TimedLocation
 * overloads call after null checks. Every method taking raw coordinates takes longitude before
 * latitude.
 */
package com.fenrano.api;

import android.location.Location;
import android.util.Pair;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GeoUtils {
    /**
     * Semi-major axis in metres; together with ECCENTRICITY_SQ it is used only by wgs84ToGcj02 to
     * turn metre offsets into degrees.
     */
    private static final double SEMI_MAJOR_AXIS = 6378245.0;
    private static final double ECCENTRICITY_SQ = 0.006693421622965943;

    private static final double pi = 3.14159265358979324;

    private static int flag;

    /**
     * Corners are (longitude, latitude) pairs in drawing order, and the edge from the last corner
     * back to the first closes each ring.
     */
    private static List<Pair<Double, Double>> TAIWAN_POLYGON = new ArrayList<Pair<Double, Double>>();
    private static List<Pair<Double, Double>> KINMEN_POLYGON = new ArrayList<Pair<Double, Double>>();
    /**
     * Crossings from all rings of a region are pooled into one count, so Kinmen, a separate ring
     * from the main island, still belongs to the Taiwan region.
     */
    private static List<List<Pair<Double, Double>>> TAIWAN_REGION_POLYGONS = new ArrayList<List<Pair<Double, Double>>>();

    private static List<Pair<Double, Double>> JAPAN_POLYGON = new ArrayList<Pair<Double, Double>>();
    private static List<List<Pair<Double, Double>>> JAPAN_REGION_POLYGONS = new ArrayList<List<Pair<Double, Double>>>();

    static {
        TAIWAN_POLYGON.add(new Pair<Double, Double>(121.600456, 25.522615));
        TAIWAN_POLYGON.add(new Pair<Double, Double>(122.424431, 24.866503));
        TAIWAN_POLYGON.add(new Pair<Double, Double>(121.336784, 21.053744));
        TAIWAN_POLYGON.add(new Pair<Double, Double>(119.425163, 23.684774));

        KINMEN_POLYGON.add(new Pair<Double, Double>(118.187034, 24.435898));
        KINMEN_POLYGON.add(new Pair<Double, Double>(118.436286, 24.547123));
        KINMEN_POLYGON.add(new Pair<Double, Double>(118.520744, 24.426520));
        KINMEN_POLYGON.add(new Pair<Double, Double>(118.254325, 24.362735));

        TAIWAN_REGION_POLYGONS.add(TAIWAN_POLYGON);
        TAIWAN_REGION_POLYGONS.add(KINMEN_POLYGON);

        JAPAN_POLYGON.add(new Pair<Double, Double>(140.52269, 45.644768));
        JAPAN_POLYGON.add(new Pair<Double, Double>(149.179916, 45.644768));
        JAPAN_POLYGON.add(new Pair<Double, Double>(144.785385, 35.817813));
        JAPAN_POLYGON.add(new Pair<Double, Double>(130.634995, 29.343875));
        JAPAN_POLYGON.add(new Pair<Double, Double>(127.470932, 32.7688));

        JAPAN_REGION_POLYGONS.add(JAPAN_POLYGON);
    }

    public GeoUtils() {
    }

    /**
     * Flat approximation: the radius is interpolated linearly by start latitude, from 6356725 m at
     * latitude 90 to 6378137 m at latitude 0. The longitude leg is scaled by the cosine of the
     * start latitude, and the two legs are joined by Pythagoras. Example: (0, 0) to (1, 0) gives
     * 6378137 × 0.0174533 ≈ 111319 m.
     */
    public static double calcdistance(double cureLong, double cureLat, double destiLong, double destiLat) {
        double iRadianCurLat = cureLat * pi / 180.0;
        double dEretoali = 21412.0 * (90.0 - cureLat) / 90.0;
        double iEarR = dEretoali + 6356725.0;
        double dRadianwe = destiLong * pi / 180.0 - cureLong * pi / 180.0;
        double dRadianns = destiLat * pi / 180.0 - iRadianCurLat;
        double dAgentDstC = dRadianwe * (Math.cos(iRadianCurLat) * iEarR);
        double dAgentDstA = dRadianns * iEarR;
        return Math.sqrt(dAgentDstC * dAgentDstC + dAgentDstA * dAgentDstA);
    }

    /** calcdistance between two points, in metres. */
    public static double distanceBetween(LatLng from, LatLng to) {
        return calcdistance(from.longitude, from.latitude, to.longitude, to.latitude);
    }

    /**
     * Same computation as calcdistance, but returns the signed legs {east-west, north-south} in
     * metres instead of their hypotenuse. Each leg is positive when the destination lies east or
     * north of the start.
     */
    public static double[] calcdistanceDxDy(double cureLong, double cureLat, double destiLong, double destiLat) {
        double iRadianCurLat = cureLat * pi / 180.0;
        double dEretoali = 21412.0 * (90.0 - cureLat) / 90.0;
        double iEarR = dEretoali + 6356725.0;
        double dRadianwe = destiLong * pi / 180.0 - cureLong * pi / 180.0;
        double dRadianns = destiLat * pi / 180.0 - iRadianCurLat;
        double dAgentDstC = dRadianwe * (Math.cos(iRadianCurLat) * iEarR);
        double dAgentDstA = dRadianns * iEarR;
        return new double[] { dAgentDstC, dAgentDstA };
    }

    /**
     * Gives an empirical latitude offset in metres from x and y, the longitude and latitude
     * offsets from 105 E, 35 N; the sine terms add periodic distortion.
     */
    private static double transformLat(final double x, final double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Longitude counterpart with the same inputs; wgs84ToGcj02 converts its result to degrees
     * using the radius of the parallel.
     */
    private static double transformLon(final double x, final double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * WGS-84 to GCJ-02 on the Krasovsky ellipsoid; returns {longitude, latitude}. Points out of
     * China are returned unchanged.
     */
    public static double[] wgs84ToGcj02(double lon, double lat) {
        if (outOfChina(lon, lat)) {
            return new double[]{lon, lat};
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY_SQ * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Turns the metre offset into degrees along the meridian by dividing by the meridian
        // radius of curvature a(1-e²)/(1-e²sin²φ)^1.5 times pi/180.
        dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQ)) / (magic * sqrtMagic) * pi);
        // Along the parallel the radius is the prime-vertical radius a/sqrt(1-e²sin²φ) times cos
        // φ.
        dLon = (dLon * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * pi);
        return new double[]{lon + dLon, lat + dLat};
    }

    public static boolean isInTaiwanRegion(double lon, double lat) {
        return isInPolygons(lon, lat, TAIWAN_REGION_POLYGONS);
    }

    public static boolean isInJapanRegion(double lon, double lat) {
        return isInPolygons(lon, lat, JAPAN_REGION_POLYGONS);
    }

    private static boolean isInPolygons(double lon, double lat, List<List<Pair<Double, Double>>> regionPolygons) {
        boolean ret = false;

        // Crossings are keyed by (point longitude, crossing latitude), so an identical crossing
        // found from more than one edge counts only once.
        Set<Pair<Double, Double>> pointsHasCommonX = new HashSet<Pair<Double, Double>>();
        for (List<Pair<Double, Double>> polygon : regionPolygons) {
            int polygonSize = polygon.size();
            int j = 0;

            for (int i = 0; i < polygonSize; i++) {
                // j is the next corner and wraps to 0 after the last one, so the closing edge is
                // tested too.
                j = i + 1;
                if (i == polygonSize - 1) {
                    j = 0;
                }
                double jx = polygon.get(j).first;
                double ix = polygon.get(i).first;
                double jy = polygon.get(j).second;
                double iy = polygon.get(i).second;

                // an edge lying entirely at or below the point cannot cross the upward ray
                if (lat >= iy && lat >= jy) {
                    continue;
                }

                // the edge must span the point's longitude and must not be vertical
                if ((jx - lon) * (lon - ix) < 0 || Math.abs(jx - ix) < 1.0000000116860974E-7) {
                    continue;
                }

                // Linear interpolation gives the edge's latitude at the point's longitude.
                // Example: edge (0, 0)–(2, 2) with lon 1 gives (1·2 + 1·0) / 2 = 1.
                double interArg = ((lon - ix) * jy + (jx - lon) * iy) / (jx - ix);

                // A crossing is kept only if it lies strictly north of the point and within the
                // edge's own latitude span.
                if (interArg > lat && (jy - interArg) * (interArg - iy) >= 0) {
                    pointsHasCommonX.add(new Pair<Double, Double>(lon, interArg));

                }
            }
        }

        int count = pointsHasCommonX.size();

        // An odd number of distinct northward crossings means inside. Zero crossings, including
        // when there are no polygons at all, means outside.
        if (count % 2 == 1) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    public static boolean isInExcludedRegion(double lon, double lat) {
        // Evaluation short-circuits, so points outside the bounding box never reach the polygon
        // tests.
        return outOfChina(lon, lat)
            || isInTaiwanRegion(lon, lat)
            || isInJapanRegion(lon, lat);
    }

    public static boolean isExcludedLocation(Location location) {
        // A null location is never excluded.
        return location != null && isInExcludedRegion(location.getLongitude(), location.getLatitude());
    }

    public static boolean isExcludedHolder(TimedLocation holder) {
        // A null holder, or a holder whose location is null, is not excluded.
        return holder != null && isExcludedLocation(holder.getLocation());
    }

    public static boolean outOfChina(double lon, double lat) {
        // This is a rectangle, not a border: longitude 139.7 exceeds 137.8347 and returns true
        // without checking latitude.
        if (lon < 72.004 || lon > 137.8347) {
            return true;
        }
        if (lat < 0.8293 || lat > 55.8271) {
            return true;
        }
        return false;
    }

    /** Whether the point lies inside the polygon with the given corners, in order. */
    public static boolean isInPolygon(LatLng point, List<LatLng> corners) {
        // Corners are copied as (longitude, latitude) pairs in the order given; an empty list
        // produces no edges and so returns false.
        List<Pair<Double, Double>> polygon = new java.util.ArrayList<>();
        for (LatLng corner : corners) {
            polygon.add(new Pair<>(corner.longitude, corner.latitude));
        }
        return isInPolygons(point.longitude, point.latitude, java.util.Collections.singletonList(polygon));
    }
}
