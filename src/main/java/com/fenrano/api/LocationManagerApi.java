/*
 * Declares the location manager's surface. Most members have defaults, so an implementation
 * overrides only what it supports, while identity, requests, the last results, permission and
 * power settings stay abstract. Several defaults derive from other members: the enabled and
 * granted checks test bits of the status flags, the initialized and scanning checks follow
 * isRunning, and the version texts follow getVersion. With no overrides the status flags are 0, so
 * isGpsEnabled and isPermissionGranted both report true.
 */
package com.fenrano.api;

import android.location.Location;

import com.fenrano.api.geocoder.RegeocodeResult;

import java.io.File;

/**
 * Configuration setters, state queries and request methods of the location manager. Setters and
 * listener registrations take effect through the implementation.
 */
public interface LocationManagerApi {
    default void setLocationInterval(int interval) {}

    default String getSessionId() { return ""; }

    default void setApiKey(String apiKey) {}

    default void setProductName(String name) {}

    void setUid(String uid);

    void setAppKey(String appKey);

    default void setChannel(String channel) {}

    default void setBackgroundEnabled(boolean enable) {}

    boolean isRunning();

    DidiLocation getLastLocation();

    RegeocodeResult getLastRegeocodeResult();

    /**
     * Null when no location is known yet.
     */
    default String getLastLocationSource() {
        DidiLocation location = getLastLocation();
        return location != null ? location.getSource() : null;
    }

    default LocationOptions getCurrentScene() { return null; }

    void setNetworkEnabled(boolean enable);

    default void setWifiScanEnabled(boolean enable) {}

    default boolean isNetworkEnabled() { return true; }

    default boolean isWifiEnabled() { return true; }

    /**
     * Follows isLocationSwitchOff, so with both defaults in place it reports true.
     */
    default boolean isLocationEnabled() { return !isLocationSwitchOff(); }

    /**
     * True while bit 256 of the GPS flags is clear.
     */
    default boolean isGpsEnabled() { return (getGpsStatusFlags() & 256) == 0; }

    /**
     * The mode values bound the interval range: the high-frequency mode is the shortest,
     * battery-save the longest wait.
     */
    default int getMinIntervalMillis() { return LocationOptions.Mode.HIGH_FREQUENCY.getValue(); }

    default int getMaxWaitMillis() { return LocationOptions.Mode.BATTERY_SAVE.getValue(); }

    default int getAccuracyLevel() { return 0; }

    default void startScan() {}

    default void stopScan() {}

    default void setGpsEnabled(boolean enable) {}

    default void setLogPath(File logPath) {}

    default void setDebugMode(boolean enable) {}

    default boolean isInitialized() { return isRunning(); }

    default boolean isScanning() { return isRunning(); }

    /**
     * True while bit 32 of the Wi-Fi flags is clear.
     */
    default boolean isPermissionGranted() { return (getWifiStatusFlags() & 32) == 0; }

    void cacheRegeocodeResult(RegeocodeResult regeocodeResult, String source);

    default Location getLocationByProvider(String provider) { return null; }

    /**
     * The request methods return an int, and cancelLocationRequest takes the listener passed to a
     * request plus a source string.
     */
    int requestLocation(final DidiLocationListener listener);

    int requestLocationWithScene(final DidiLocationListener listener, LocationOptions options);

    int requestLocationWithTag(DidiLocationListener listener, String addressZone);

    default int cancelLocationRequest(DidiLocationListener listener, String source) { return requestLocation(listener); }

    void addLocationListener(DidiScene scene);

    void setPermissionStrategy(LocationCallbacks.PermissionStrategy permissionStrategy);

    void setPowerMode(LocationCallbacks.PowerMode powerMode);

    default void setCallbackTag(Object callbackTag) {}

    int getFlpAllSceneDelayTime();

    String getVersion();

    default void clearCache() {}

    default String getVersionInfo() { return getVersion(); }

    /**
     * The members below are the manager's own (DidiLocationManagerImpl); the facade forwards the
     * ones its callers use.
     */
    default void setBizTag(String bizTag) {}

    default void setDebugObject(Object o) {}

    default void setNavTag(String navTag) {}

    default void setLogLevel(int level) {}

    default String getEngineInfo() { return ""; }

    default void setConfigKey(String configKey) {}

    default void setFlpEnabled(boolean flpEnabled) {}

    default String getProvider() { return ""; }

    default void setMockLocation(boolean enabled) {}

    /**
     * Each call returns a new options object, so changes to one do not reach another request.
     */
    default LocationOptions createRequestParam() { return new LocationOptions(); }

    default int getGpsStatusFlags() { return 0; }

    default int getWifiStatusFlags() { return 0; }

    default int getSimStatusFlags() { return 0; }

    default void clearLogFile(File file) {}

    default boolean isLocationFullyEnabled() { return false; }

    default boolean isLocationEnabledLevelOne() { return false; }

    default boolean isLocationEnabledLevelTwo() { return false; }

    default boolean isLocationSwitchOff() { return false; }

    default void setLocationSwitch(boolean open) {}

    default void setLocDrift(boolean enable) {}

    default void startFlp() {}

    default void stopFlp() {}

    int startNavLocate(DidiLocationListener listener, String bizTag);

    default void stopNavLocate() {}

    default boolean isDrifting() { return false; }

    default boolean isLowConfidence() { return false; }

    default boolean checkDriftStatus() { return false; }

    /**
     * Returns the same text as getVersion unless overridden.
     */
    default String getBuildVersion() { return getVersion(); }
}
