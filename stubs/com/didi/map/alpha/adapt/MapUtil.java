// Stand-in for the map engine's util (com.didi.map.alpha.adapt.MapUtil, not served): device fingerprint, a laid-out
// view drawn into a bitmap.
package com.didi.map.alpha.adapt;

public final class MapUtil {
    private MapUtil() {
    }

    public static com.didi.map.core.point.GeoPoint getGeoPointFromLatLng(com.didi.map.outer.model.LatLng latLng) {
        return new com.didi.map.core.point.GeoPoint((int) Math.round(latLng.latitude * 1e6),
                (int) Math.round(latLng.longitude * 1e6));
    }

    public static String getDDFP() {
        return "";
    }

    /** Draws a measured and laid-out view into a new bitmap of its size; null for an empty view. */
    public static android.graphics.Bitmap createBitmapFromView(android.view.View view, android.graphics.Bitmap.Config config) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** The user agent the engine's HTTP requests carry. */
    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
