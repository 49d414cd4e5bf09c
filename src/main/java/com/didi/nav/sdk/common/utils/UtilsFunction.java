package com.didi.nav.sdk.common.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.R;
import com.fenrano.api.DidiLocationManager;
import com.fenrano.api.GeoUtils;
import com.fenrano.api.DidiLocationListener;
import com.fenrano.api.LocationOptions;

import java.util.Locale;

/**
 * View helpers of the navigation UI: sizes in dp, and the remaining time (ETA, in whole minutes)
 * and distance (EDA, in metres) split into a value and a unit for the cards.
 */
public class UtilsFunction {

    private static final String TAG = "UtilsFunction";
    private static final long FAST_CLICK_INTERVAL = 2000L;
    private static long lastClickTime = 0L;

    public static int dip(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Seconds to whole minutes, rounded up, so any time left shows at least one minute.
     */
    public static int filterTimeToMinutes(long seconds) {
        if (seconds <= 0) {
            return 0;
        }
        return (int) ((seconds + 59) / 60);
    }

    /**
     * The minute part (isMinute) or the hour part of an ETA given in minutes. Below an hour the
     * minute part is the whole ETA.
     */
    public static String getEtaValue(int minutes, boolean isMinute) {
        if (isMinute) {
            return String.valueOf(minutes >= 60 ? minutes % 60 : minutes);
        }
        return String.valueOf(minutes / 60);
    }

    public static String getEtaUnit(Context context, int minutes, boolean isMinute) {
        return context.getString(isMinute ? R.string.nav_eta_unit_minute : R.string.nav_eta_unit_hour);
    }

    /**
     * Metres below one kilometre, else kilometres with one decimal below 100 km.
     */
    public static String getEdaValue(int meters) {
        if (meters < 1000) {
            return String.valueOf(Math.max(meters, 0));
        }
        if (meters < 100000) {
            return String.format(Locale.US, "%.1f", meters / 1000f);
        }
        return String.valueOf(meters / 1000);
    }

    public static String getEdaUnit(int meters) {
        return meters < 1000 ? "米" : "公里";
    }

    /**
     * True when the previous call came less than two seconds ago; a click that is let through
     * starts a new interval.
     */
    public static boolean isFastClickFor2Second() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static BitmapDrawable getImageViewDrawable(ImageView imageView) {
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        return drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
    }

    /** Starts location updates at the given frequency for the listener. */
    public static void registerDidiLocationListener(Context context, LocationOptions.Mode mode, DidiLocationListener listener) {
        LocationOptions options = new LocationOptions();
        options.setMode(mode);
        options.setTag(TAG);
        DidiLocationManager.getInstance(context).requestLocationWithScene(listener, options);
    }

    public static void unRegisterDidiLocationListener(Context context, DidiLocationListener listener) {
        DidiLocationManager.getInstance(context).cancelLocationRequest(listener, TAG);
    }

    /** Distance in metres. */
    public static double calcdistance(LatLng from, LatLng to) {
        return GeoUtils.distanceBetween(from, to);
    }

    /** A real position: not null, not 0/0, and inside the latitude and longitude ranges. */
    public static boolean isLatLngValid(LatLng latLng) {
        return latLng != null && !(latLng.latitude == 0 && latLng.longitude == 0)
                && Math.abs(latLng.latitude) <= 90 && Math.abs(latLng.longitude) <= 180;
    }

    /** The highway sign: the entrance or the exit icon (the same icons in fast navigation). */
    public static int getHighWayResourceId(boolean isFastNavi, boolean isEntry) {
        return isEntry ? R.drawable.nav_high_way_entry_icon : R.drawable.nav_high_way_exit_icon;
    }

    /** The toll payment page belongs to the host app's pay service, which this build has not. */
    public static void openPayActivity(Context context) {
        MR2Log.i(TAG, "openPayActivity: no pay page");
    }

    /**
     * Width to height of the junction picture in self navigation: 1.6, or wider on a short screen
     * so that the picture takes at most a third of the screen height.
     */
    public static float getBigViewScaleInSelfNav(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(1.6f, metrics.widthPixels / (metrics.heightPixels / 3f));
    }
}
