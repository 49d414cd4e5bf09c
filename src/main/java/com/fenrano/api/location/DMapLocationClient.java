/*
 * Wraps a location manager for one caller. It checks privacy consent on creation and turns a
 * chosen option into a request. It starts and stops updates and converts each fix or error into a
 * DMapLocation for a single registered listener. Start and stop toggle a started flag under the
 * instance lock, so the option can only change while stopped. Each fix also gets a city taken from
 * the manager's last reverse geocode result.
 */
package com.fenrano.api.location;

import android.content.Context;
import android.location.LocationManager;

import com.fenrano.api.DidiLocation;
import com.fenrano.api.DidiLocationManager;
import com.fenrano.api.DidiLocationListener;
import com.fenrano.api.LocationOptions;
import com.fenrano.api.LocationResult;
import com.fenrano.api.LogUtil;
import com.fenrano.api.geocoder.PoiItem;
import com.fenrano.api.geocoder.RegeocodeResult;
import com.fenrano.api.privacy.DMapLocationClientPrivacy;

public class DMapLocationClient {

    private static final String TAG = "DMapLocClient ";

    private Context mContext;

    private final DidiLocationManager locationManager;

    /**
     * Carries the mode and the per-instance tag; every start path hands the manager either this
     * object or its tag.
     */
    private final LocationOptions clientRequest;

    private DMapLocationClientOption clientOption;

    private DMapLocationListener locationListener;

    /**
     * True between a successful start and the next stop; it blocks a second start, a stop without
     * a start, and option changes while running.
     */
    private volatile boolean mStarted;

    private final DidiLocationListener locationCallback = new DidiLocationListener() {


        @Override
        public void onStatusUpdate(String provider, int status, String extras) {
        }

        @Override
        public void onLocationChanged(DidiLocation didiLocation) {
            // Read on every delivery, so a listener set later receives the next result; with no
            // listener, the fix is dropped without being converted.
            if (locationListener != null) {
                DMapLocation location = convertLocation(didiLocation);
                locationListener.onLocationChanged(location);
            }
        }

        @Override
        public void onLocationError(int error, LocationResult result) {
            if (locationListener != null) {
                // Errors reach the listener through the same onLocationChanged method; callers
                // tell them apart by getErrorCode, which stays SUCCESS for fixes.
                DMapLocation location = buildErrorLocation(error, result);
                locationListener.onLocationChanged(location);
            }
        }
    };

    public DMapLocationClient(Context context) {
        // Construction fails with a RuntimeException unless privacy consent is confirmed, so
        // consent must be in place before creating a client.
        if (!DMapLocationClientPrivacy.isPrivacyOK(context)) {
            LogUtil.forceLogBamai(TAG + "init, but DMapLocationClientPrivacy is not ok");
            throw new RuntimeException("Location Privacy Not Allow !");
        }
        LogUtil.forceLogBamai(TAG + "init, ctx:" + context);
        // Only the application context is kept, so an activity passed in is not held by this
        // client.
        mContext = context.getApplicationContext();
        locationManager = DidiLocationManager.getInstance(mContext);
        clientRequest = new LocationOptions();
        // The tag is built from this instance's hash code, for example opensdk-client-12345, so
        // each client passes its own label to the manager.
        clientRequest.setTag("opensdk-client-" + hashCode());
    }

    public synchronized void setLocationListener(DMapLocationListener listener) {
        LogUtil.forceLogBamai(TAG + "setLocationListener, " + listener);
        this.locationListener = listener;
    }

    public synchronized boolean setLocationOption(DMapLocationClientOption option) {
        LogUtil.forceLogBamai(TAG + "setLocationOption, " + "mStarted:" + mStarted + ", option:" + option);
        // While started, the call returns false and the previous option stays in effect; the
        // option passed in must be non-null.
        if (mStarted) {
            return false;
        }
        this.clientOption = option;
        // Each IntervalMode maps to the LocationOptions mode of the same name.
        switch (option.getIntervalMode()) {
            case HIGH_FREQUENCY:
                clientRequest.setMode(LocationOptions.Mode.HIGH_FREQUENCY);
                break;
            case NORMAL:
                clientRequest.setMode(LocationOptions.Mode.NORMAL);
                break;
            case LOW_FREQUENCY:
                clientRequest.setMode(LocationOptions.Mode.LOW_FREQUENCY);
                break;
            case BATTERY_SAVE:
                clientRequest.setMode(LocationOptions.Mode.BATTERY_SAVE);
                break;
        }
        return true;
    }

    public synchronized boolean startLocation() {
        LogUtil.forceLogBamai(TAG + "startLocation, mStarted:" + mStarted);
        if(mStarted) {
            return false;
        }
        // Navi mode wins over once mode, which wins over the continuous scene request; for
        // example, navi true with once true calls startNavLocate. With no option set, the scene
        // request uses whatever mode clientRequest holds.
        if (clientOption != null && clientOption.getNaviMode()) {
            locationManager.startNavLocate(locationCallback, clientRequest.getTag());
        } else {
            if (clientOption != null && clientOption.getOnceLocation()) {
                locationManager.requestLocationWithTag(locationCallback, clientRequest.getTag());
            } else {
                locationManager.requestLocationWithScene(locationCallback, clientRequest);
            }
        }
        mStarted = true;
        return true;
    }

    public synchronized boolean stopLocation() {
        LogUtil.forceLogBamai(TAG + "stopLocation, mStarted:" + mStarted);
        if(mStarted == false) {
            return false;
        }
        locationManager.requestLocation(locationCallback);
        mStarted = false;
        return true;
    }

    /**
     * Not synchronized and independent of the started flag; returns null when the manager has no
     * last location, otherwise a newly converted object.
     */
    public DMapLocation getLastKnownLocation() {
        DidiLocation didiLocation = locationManager.getLastLocation();
        if(didiLocation != null) {
            return convertLocation(didiLocation);
        }
        return null;
    }

    private DMapLocation convertLocation(DidiLocation didiLocation) {
        DMapLocation location = new DMapLocation();
        location.latitude = didiLocation.getLatitude();
        location.longitude = didiLocation.getLongitude();
        location.accuracy = didiLocation.getAccuracy();
        location.time = didiLocation.getTime();
        location.mSpeed = didiLocation.getSpeed();
        location.mBearing = didiLocation.getBearing();
        // Example: a gps provider whose source equals GPS_SOURCE or FLP_GPS_SOURCE, ignoring case,
        // becomes GPS, and any other gps source becomes DIDI_FLP; an unmatched provider leaves
        // FAIL.
        switch (didiLocation.getProvider()) {
            case LocationManager.GPS_PROVIDER:
                if (DidiLocation.GPS_SOURCE.equalsIgnoreCase(didiLocation.getSource())
                        || DidiLocation.FLP_GPS_SOURCE.equalsIgnoreCase(didiLocation.getSource())) {
                    location.locationType = DMapLocation.LocationType.GPS;
                } else {
                    location.locationType = DMapLocation.LocationType.DIDI_FLP;
                }
                break;
            case "didi_wifi":
                location.locationType = DMapLocation.LocationType.DIDI_WIFI;
                break;
            case "didi_cell":
                location.locationType = DMapLocation.LocationType.DIDI_CELL;
                break;
            case "nlp_network":
                location.locationType = DMapLocation.LocationType.NLP;
                break;
        }
        // The city comes from the manager's most recent reverse geocode, not one made for this
        // fix, and only from its first place.
        RegeocodeResult regeocode = locationManager.getLastRegeocodeResult();
        if (regeocode != null && regeocode.poiItemList != null && regeocode.poiItemList.size() > 0) {
            PoiItem dPOIInfo = regeocode.poiItemList.get(0);
            location.cityId = dPOIInfo.city_code;
            location.cityName = dPOIInfo.city;
        }
        return location;
    }

    private DMapLocation buildErrorLocation(int error, LocationResult result) {
        DMapLocation location = new DMapLocation();
        // 错误码 101~199 视为缺少定位权限
        if (error > 100 && error < 200) {
            location.errorCode = DMapLocation.ErrorCode.ERROR_LOCATION_PERMISSION;
        } else {
            // Every other code, including the boundaries 100 and 200 and any negative value,
            // becomes ERROR_INNER.
            location.errorCode = DMapLocation.ErrorCode.ERROR_INNER;
        }
        // Error results carry no coordinates: latitude, longitude and the other numbers stay zero,
        // and locationType stays FAIL.
        location.errorInfo = result.getErrMessage();
        return location;
    }

    public String getSDKVersion() {
        return "3.0.9";
    }

}
