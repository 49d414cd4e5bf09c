/*
 * Converts between LatLng and Mercator coordinates using native routines, with MercatorPoint
 * keeping x in its longitude field and y in its latitude field. Each conversion passes one-element
 * arrays as output parameters and copies index 0 into the target object. The copyTo and
 * lonLatToMercator forms fill a caller-supplied object, while the other methods allocate a new
 * one.
 */
package com.fenrano.api;

import android.graphics.Point;

import com.didi.hawiinav.swig.swig_hawiinav_didiJNI;
import com.didi.map.outer.model.LatLng;

public final class MercatorUtils {

    private MercatorUtils() {
    }

    public static LatLng toLatLng(MercatorPoint mf) {
        LatLng latLng = new LatLng(0d, 0d);
        mercatorToLonLat(mf.longitude, mf.latitude, latLng);
        return latLng;
    }

    public static void copyToLatLng(MercatorPoint mf, LatLng latLng) {
        mercatorToLonLat(mf.longitude, mf.latitude, latLng);
    }

    public static void mercatorToLonLat(double mX, double mY, LatLng latLng) {
        double[] lonX = new double[1];
        double[] latY = new double[1];
        // The native call writes its results into element 0 of each array.
        swig_hawiinav_didiJNI.RG_Mercator2LonLat_Wrap(mX, mY, lonX, latY);
        latLng.longitude = lonX[0];
        latLng.latitude = latY[0];
    }

    public static LatLng mercatorToLatLng(double mX, double mY) {
        LatLng latLng = new LatLng(0d, 0d);
        mercatorToLonLat(mX, mY, latLng);
        return latLng;
    }

    public static void lonLatToMercator(LatLng latLng, MercatorPoint mf) {
        double[] mX = new double[1];
        double[] mY = new double[1];
        swig_hawiinav_didiJNI.RG_LonLat2Mercator_Wrap(latLng.longitude, latLng.latitude, mX, mY);
        mf.longitude = mX[0];
        mf.latitude = mY[0];
    }

    public static MercatorPoint toMercator(LatLng latLng) {
        MercatorPoint mf = new MercatorPoint();
        lonLatToMercator(latLng, mf);
        return mf;
    }

    public static Point toPoint(LatLng latLng) {
        MercatorPoint mf = new MercatorPoint();
        lonLatToMercator(latLng, mf);
        // The int casts truncate toward zero, e.g. 123.9 becomes 123 and -5.7 becomes -5.
        return new Point((int) mf.longitude, (int) mf.latitude);
    }
}
