package com.fenrano.api;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.fenrano.api.geocoder.RegeocodeResult;

import java.io.File;

/**
 * Singleton facade that forwards every call to the underlying location manager implementation.
 */
public class DidiLocationManager implements LocationManagerApi {

    /**
     * Null until the first getInstance call with a non-null context; every forwarding method
     * dereferences it, so getInstance must run before any other call.
     */
    private static LocationManagerApi delegate;
    /**
     * Volatile so the double-checked read in getInstance never sees a partly constructed instance
     * from another thread.
     */
    private static volatile DidiLocationManager instance;

    static {
        // Runs once, when the class is first loaded, before any instance exists.
        try {
            // A failed native load throws an Error, not an Exception, so Throwable is caught to
            // let the class still load; setLibraryLoaded(true) is reached only after a successful
            // load.
            System.loadLibrary("flp-vdr-trans-v2p");
            CoordinateConverter.setLibraryLoaded(true);
            LogUtil.forceLogBamai("[OLDSO] --> load flp-vdr-trans-v2p so success");
        } catch (Throwable throwable) {
            LogUtil.forceLogBamai("[FLP] --> load so exception : " + throwable.toString());
        }
    }

    /**
     * Create the implementation that all calls are forwarded to.
     *
     * @param context Context entity class
     */
    private static synchronized void initDelegate(Context context) {
        // Synchronized on the class, like getDelegate, so a delegate written here is visible to
        // every later reader.
        delegate = DidiLocationManagerImpl.getInstance(context);
    }

    /**
     * Construction method, creates the delegate from the application context.
     *
     * @param context Context entity class
     */
    private DidiLocationManager(Context context) {
        // The application context is passed so the singleton never holds on to an Activity.
        initDelegate(context.getApplicationContext());
    }

    /**
     * Get the singleton instance.
     *
     * @param context Context entity class
     * @return Return DIDILocationManager instance object, or null if the context is null
     */
    public static DidiLocationManager getInstance(Context context) {
        // Context 参数不能为空
        if (context == null) {
            LogUtil.logBamai("DIDILocationManager getInstance => The context cannot be null");
            return null;
        }
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the locked check stops two threads from both constructing.
        if (instance == null) {
            synchronized (DidiLocationManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed on later calls are
                    // ignored.
                    instance = new DidiLocationManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Set Log switch
     * Set to true to print log output
     */
    public static void setLogEnabled(boolean isOpen) {
        // Static and touches only LogUtil, so it works before getInstance has created the
        // delegate.
        LogUtil.setLogEnabled(isOpen);
    }

    @Override
    public void setAppKey(String appKey) {
        getDelegate().setAppKey(appKey);
    }

    @Override
    public void setUid(String uid) {
        getDelegate().setUid(uid);
    }

    @Override
    public void setApiKey(String apiKey) {
        getDelegate().setApiKey(apiKey);
    }

    @Override
    public void setChannel(String channel) {
        getDelegate().setChannel(channel);
    }

    @Override
    public void setProductName(String prdtName) {
        getDelegate().setProductName(prdtName);
    }

    @Override
    public void setLogPath(File logPath) {
        getDelegate().setLogPath(logPath);
    }

    @Override
    public String getVersion() {
        return getDelegate().getVersion();
    }

    @Override
    public String getVersionInfo() {
        return getDelegate().getVersionInfo();
    }

    /**
     * Get the implementation that calls are forwarded to
     *
     * @return Return the delegate object
     */
    private static synchronized LocationManagerApi getDelegate() {
        return delegate;
    }


    /**
     * Get the session ID of the current location session
     *
     * @return Return the session ID of the current session
     */
    @Override
    public String getSessionId() {
        return getDelegate().getSessionId();
    }

    /**
     * set enable network locate
     */
    @Override
    public void setNetworkEnabled(boolean networkEnabled) {
        getDelegate().setNetworkEnabled(networkEnabled);
    }

    /**
     * Request location service and set callback with parameters
     *
     * @param listener Location listening event for successful location
     * @param tag      Location Request'sTag
     */
    @Override
    public int requestLocationWithTag(DidiLocationListener listener, String tag) {
        return getDelegate().requestLocationWithTag(listener, tag);
    }

    /**
     * Request location service and set callback with parameters
     */
    @Override
    public int requestLocationWithScene(DidiLocationListener l, LocationOptions option) {
        return getDelegate().requestLocationWithScene(l, option);
    }

    /**
     * Removes the listener; the location service stops once no listeners remain
     *
     * @param listener the listener that a request registered
     */
    @Override
    public int requestLocation(DidiLocationListener listener) {
        return getDelegate().requestLocation(listener);
    }

    // 不直接开放该接口，规避误用
    private void removeAllListeners() {
        // The stack trace is logged so the caller that cleared the listeners can be found in the
        // log.
        LogUtil.forceLogBamai("DIDILocationManager removeAllListeners trace=" + Log.getStackTraceString(new Throwable()));
        LocationManagerApi msg = getDelegate();
        // Only a DidiLocationManagerImpl delegate is cleared; any other implementation is left
        // unchanged.
        if (msg instanceof DidiLocationManagerImpl) {
            ((DidiLocationManagerImpl) msg).removeAllListeners();
        }
    }

    /**
     * Set Enable Wi Fi Scan
     */
    @Override
    public void setWifiScanEnabled(boolean enable) {
        getDelegate().setWifiScanEnabled(enable);
    }

    /**
     * Set location update frequency (ms)
     *
     * @param intervalMills Input time interval in milliseconds
     */
    @Override
    public void setLocationInterval(int intervalMills) {
        getDelegate().setLocationInterval(intervalMills);
    }

    @Override
    public boolean isRunning() {
        return getDelegate().isRunning();
    }

    @Override
    public DidiLocation getLastLocation() {
        return getDelegate().getLastLocation();
    }

    @Override
    public RegeocodeResult getLastRegeocodeResult() {
        return getDelegate().getLastRegeocodeResult();
    }

    @Override
    public void cacheRegeocodeResult(RegeocodeResult regecodeResult, String secureResult) {
        getDelegate().cacheRegeocodeResult(regecodeResult, secureResult);
    }

    @Override
    public String getLastLocationSource() {
        return getDelegate().getLastLocationSource();
    }

    @Override
    public LocationOptions getCurrentScene() {
        return getDelegate().getCurrentScene();
    }

    @Override
    public int getMinIntervalMillis() {
        return getDelegate().getMinIntervalMillis();
    }

    @Override
    public int getMaxWaitMillis() {
        return getDelegate().getMaxWaitMillis();
    }

    @Override
    public int getAccuracyLevel() {
        return getDelegate().getAccuracyLevel();
    }

    @Override
    public int cancelLocationRequest(DidiLocationListener listener, String tag) {
        // The delegate's return code is logged and then passed back to the caller unchanged.
        int cancelRet = getDelegate().cancelLocationRequest(listener, tag);
        LogUtil.forceLogBamai("startNavLocate errCode=" + cancelRet);
        return cancelRet;
    }

    @Override
    public void clearCache() {
        getDelegate().clearCache();
    }

    @Override
    public void setDebugMode(boolean isUseFLP) {
        LogUtil.logBamai("set use flp:" + isUseFLP);
        getDelegate().setDebugMode(isUseFLP);
    }

    @Override
    public boolean isGpsEnabled() {
        return getDelegate().isGpsEnabled();
    }

    @Override
    public boolean isNetworkEnabled() {
        return getDelegate().isNetworkEnabled();
    }

    @Override
    public boolean isWifiEnabled() {
        return getDelegate().isWifiEnabled();
    }

    @Override
    public boolean isLocationEnabled() {
        return getDelegate().isLocationEnabled();
    }

    @Override
    public void setGpsEnabled(boolean enabled) {
        LogUtil.logBamai("setOnlyOSLocationAbroad " + enabled);
        getDelegate().setGpsEnabled(enabled);
    }

    @Override
    public void setPermissionStrategy(LocationCallbacks.PermissionStrategy strategy) {
        LogUtil.logBamai("setLocatePermissonStrategy strategy=" + strategy);
        getDelegate().setPermissionStrategy(strategy);
    }

    @Override
    public void setPowerMode(LocationCallbacks.PowerMode mode) {
        LogUtil.logBamai("setLocateMode mode=" + mode);
        getDelegate().setPowerMode(mode);
    }

    @Override
    @Deprecated
    public void setCallbackTag(Object callbackTag) {
        getDelegate().setCallbackTag(callbackTag);
    }

    /**
     * Indicate whether the app needs to locate in the background.
     *
     * @param value
     *        true - The app uses positioning function in the background
     *        false - Apps do not use positioning functions in the background
     */
    @Override
    public void setBackgroundEnabled(boolean value) {
        getDelegate().setBackgroundEnabled(value);
    }

    /**
     * Get the location of the given provider.
     *
     * @param provider location provider name
     */
    @Override
    public Location getLocationByProvider(String provider) {
        return getDelegate().getLocationByProvider(provider);
    }

    @Override
    public void startScan() {
        getDelegate().startScan();
    }

    @Override
    public void stopScan() {
        getDelegate().stopScan();
    }

    @Override
    public int getFlpAllSceneDelayTime() {
        return getDelegate().getFlpAllSceneDelayTime();
    }

    @Override
    public void addLocationListener(DidiScene scene) {
        getDelegate().addLocationListener(scene);
    }

    @Override
    public boolean isScanning() {
        return getDelegate().isScanning();
    }

    @Override
    public boolean isInitialized() {
        return getDelegate().isInitialized();
    }

    @Override
    public int startNavLocate(DidiLocationListener listener, String bizTag) {
        return getDelegate().startNavLocate(listener, bizTag);
    }

    @Override
    public void stopNavLocate() {
        getDelegate().stopNavLocate();
    }

    @Override
    public boolean isPermissionGranted() {
        return getDelegate().isPermissionGranted();
    }


}
