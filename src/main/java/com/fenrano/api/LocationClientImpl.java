/*
 * Adapts DidiLocationManager to the LocationClient interface. init must run first with a non-null
 * context, because until then locationService is null and most methods return early, false or
 * null. Tracking and direct tracking each keep one receiver field and one fixed
 * DidiLocationListener; that listener forwards fixes and errors to whichever receiver is current
 * and then records a status. The last status is shared by every callback, guarded by this
 * instance's monitor, and read back as text.
 */
package com.fenrano.api;

import android.content.Context;

import java.util.List;

public class LocationClientImpl implements LocationClient {

    /**
     * For logger content.
     */
    private static final String TAG = "SampleLocationClient";
    /**
     * Used both as the tag for listeners registered by tag and as the tag set on every
     * LocationOptions from buildRequest.
     */
    private static final String TRACK_SDK_TAG = "TRACK_UPLOAD_SDK";
    /**
     * Location manager.
     */
    private DidiLocationManager locationService;
    /**
     * Last status.
     */
    private Integer lastStatus;
    /**
     * Receiver for direct tracking.
     */
    private LocationReceiver directListener;
    /**
     * Receiver for tracking.
     */
    private LocationReceiver trackListener;

    /**
     * Callback registered for tracking.
     */
    private DidiLocationListener trackCallback = new DidiLocationListener() {
        @Override
        public void onLocationChanged(DidiLocation location) {
            // notifyLocation skips a null trackListener, so after stopTracking clears it, a fix
            // arriving here still records success but reaches no receiver.
            notifyLocation(trackListener, location);
            setLastStatus(ErrorInfo.STATUS_SUCCESS);
        }

        @Override
        public void onLocationError(int code, LocationResult msg) {
            notifyError(trackListener, code, msg);
            // When a LocationResult is given, its error number takes precedence over the raw code.
            setLastStatus(msg != null ? msg.getErrNo() : code);
        }

        // Status updates are ignored by both tracking callbacks.
        @Override
        public void onStatusUpdate(String status, int code, String info) {

        }
    };

    /**
     * Callback registered for direct tracking.
     */
    private DidiLocationListener directCallback = new DidiLocationListener() {
        @Override
        public void onLocationChanged(DidiLocation location) {
            notifyLocation(directListener, location);
            setLastStatus(ErrorInfo.STATUS_SUCCESS);
        }

        @Override
        public void onLocationError(int code, LocationResult msg) {
            notifyError(directListener, code, msg);
            setLastStatus(msg != null ? msg.getErrNo() : code);
        }

        @Override
        public void onStatusUpdate(String status, int code, String info) {

        }
    };

    @Override
    public void init(final Context context) {
        if (context == null) {
            return;
        }

        this.locationService = DidiLocationManager.getInstance(context.getApplicationContext());
        // This listener records status but notifies no receiver, so the last status can change
        // before any tracking starts.
        DidiLocationListener listener = new DidiLocationListener() {
            @Override
            public void onLocationChanged(DidiLocation location) {
                setLastStatus(ErrorInfo.STATUS_SUCCESS);
            }

            @Override
            public void onLocationError(int errorNo, LocationResult result) {
                setLastStatus(result != null ? result.getErrNo() : errorNo);
            }

            @Override
            public void onStatusUpdate(String info, int bizType, String data) {

            }
        };

        locationService.requestLocationWithTag(listener , TRACK_SDK_TAG);
    }

    @Override
    public boolean isTracking() {
        // Returns false before init, whatever the manager state.
        return locationService != null && locationService.isRunning();
    }

    @Override
    public void startTracking(final LocationReceiver listener , final long interval) {

        if (locationService == null || listener == null) {
            return;
        }

        // If the interval matches no Mode value, buildRequest returns null; nothing is registered
        // and any earlier trackListener stays in place.
        LocationOptions locationOptions = buildRequest( interval ,false);
        if(locationOptions != null) {
            // The receiver is assigned before registration so that the first callback already
            // finds it.
            this.trackListener = listener;
            locationService.requestLocationWithScene(trackCallback, locationOptions);
        }
    }

    @Override
    public void stopTracking() {
        if (locationService == null || trackListener == null) {
            return;
        }
        // The receiver is cleared before the manager call, so later callbacks on trackCallback
        // notify nobody.
        trackListener = null;
        locationService.requestLocation(trackCallback);

    }

    @Override
    public void startDirectTracking(final LocationReceiver listener , final long interval) {
        if (locationService == null || listener == null) {
            return;
        }
        // Passing true makes buildRequest call setDirectNotify(true) on the options.
        LocationOptions locationOptions = buildRequest( interval ,true);
        if(locationOptions != null) {
            this.directListener = listener;
            locationService.requestLocationWithScene(directCallback, locationOptions);
            // The hash code in the log identifies the single shared directCallback instance.
            LogUtil.d(TAG, "register direct listener[" + directCallback.hashCode() + ":" + interval + "]");
        }
    }

    @Override
    public void stopDirectTracking() {
        if (locationService == null || directListener == null) {
            return;
        }
        directListener = null;
        locationService.requestLocation(directCallback);
    }

    @Override
    public void addLocationListener(final LocationReceiver listener) {
        if (locationService == null) {
            return;
        }
        // Each call wraps the receiver in a new listener, so passing the same receiver twice makes
        // two separate registrations. A null receiver is tolerated because notifyLocation and
        // notifyError skip it.
        DidiLocationListener listener2 = new DidiLocationListener() {
            @Override
            public void onLocationChanged(DidiLocation location) {
                notifyLocation(listener, location);
                setLastStatus(ErrorInfo.STATUS_SUCCESS);
            }

            @Override
            public void onLocationError(int errorNo, LocationResult result) {
                notifyError(listener, errorNo, result);
                setLastStatus(result != null ? result.getErrNo() : errorNo);
            }

            @Override
            public void onStatusUpdate(String info, int bizType, String data) {
            }
        };
        locationService.requestLocationWithTag(listener2, TRACK_SDK_TAG);
    }

    @Override
    public DidiLocation getLastLocation() {
        return locationService != null ? locationService.getLastLocation() : null;
    }

    @Override
    public String getLastStatusText() {
        // Yields the text "null" until some callback has set a status, since String.valueOf
        // receives a null Integer.
        return String.valueOf(getLastStatus());
    }

    @Override
    public List<DidiLocation> getRecentLocations(final int size) {

        // returns the last locations, up to the requested size
        return LocBusinessHelper.getInstance().getRecentLocations(size);
    }

    private LocationOptions buildRequest(final long frequency, final boolean isFollow) {
        // For example, an interval equal to some Mode's getValue selects that Mode; any other
        // number gives null and no request is made.
        LocationOptions.Mode mode = findRequestMode(frequency);

        if (mode != null) {
            LocationOptions locationOptions = new LocationOptions();
            locationOptions.setTag(TRACK_SDK_TAG);
            locationOptions.setMode(mode);
            // This flag is what separates direct tracking (true) from ordinary tracking (false).
            locationOptions.setDirectNotify(isFollow);
            return locationOptions;
        } else {
            return null;
        }
    }

    /**
     * Finds the mode whose value equals the given frequency, or null.
     */
    private LocationOptions.Mode findRequestMode(final long frequency) {
        // Linear scan, so if two modes share a value, the first one in declaration order wins.
        LocationOptions.Mode[] modes = LocationOptions.Mode.values();
        for (LocationOptions.Mode e : modes) {
            if (e.getValue() == frequency) {
                return e;
            }
        }
        return null;
    }

    private void notifyLocation(final LocationReceiver listener, final DidiLocation location) {
        if (listener != null) {
            // The DidiLocation is converted through LocationConverter before the receiver sees it.
            listener.onLocationUpdate(LocationConverter.convert(location));
        }
    }

    private void notifyError(final LocationReceiver listener, final int errno, final LocationResult result) {
        if (listener != null) {
            // With a null result, the receiver gets the raw errno and the literal message "null".
            listener.onLocationError(result != null ? result.getErrNo() : errno,
                    result != null ? result.getErrMessage() : "null");
        }
    }

    /**
     * Both accessors lock this instance, so a status written by one callback is seen consistently
     * by getLastStatusText.
     */
    private synchronized Integer getLastStatus() {
        return lastStatus;
    }

    private synchronized void setLastStatus(final Integer status) {
        this.lastStatus = status;
    }
}
