package com.fenrano.api;

import android.location.Location;

import com.fenrano.api.geocoder.RegeocodeResult;

import java.io.File;

/**
 * Configuration setters, state queries and request methods of the location manager. Setters and
 * listener registrations take effect through the implementation.
 */
public interface LocationManager2 {
    void setLocationInterval(int interval);

    String getSessionId();

    void setApiKey(String apiKey);

    void setProductName(String name);

    void setUid(String uid);

    void setAppKey(String channel);

    void setChannel(String channel);

    void setBackgroundEnabled(boolean enable);

    boolean isRunning();

    LocationInfo getLastLocation();

    RegeocodeResult getLastRegeocodeResult();

    String getLastLocationSource();

    LocationOptions getCurrentScene();

    String getExtraInfo();

    void setNetworkEnabled(boolean enable);

    void setWifiScanEnabled(boolean enable);

    boolean isNetworkEnabled();

    boolean isWifiEnabled();

    boolean isLocationEnabled();

    boolean isGpsEnabled();

    int getMinIntervalMillis();

    int getMaxWaitMillis();

    int getAccuracyLevel();

    void startScan();

    void stopScan();

    void reset();

    void setGpsEnabled(boolean enable);

    void setLogPath(File logPath);

    void setDebugMode(boolean enable);

    boolean isInitialized();

    boolean isScanning();

    boolean isPermissionGranted();

    void cacheRegeocodeResult(RegeocodeResult regeocodeResult, String source);

    Location getLocationByProvider(String provider);

    /**
     * The request methods return an int, and cancelLocationRequest takes the listener passed to a
     * request plus a source string.
     */
    int requestLocation(final LocationListener2 listener);

    int requestLocationWithScene(final LocationListener2 listener, LocationOptions options);

    int requestLocationWithTag(LocationListener2 listener, String addressZone);

    int cancelLocationRequest(LocationListener2 listener,String source);

    void addLocationListener(LocationScene scene);

    void addStatusCallback(LocationConfig.PermissionStrategy permissionStrategy);

    void addLocationCallback(LocationConfig.PowerMode powerMode);

    void setCallbackTag(Object callbackTag);

    int getFlpAllSceneDelayTime();

    String getVersion();
}
