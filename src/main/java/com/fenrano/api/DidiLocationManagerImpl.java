/*
 * Implements the location manager as a process-wide singleton that routes location requests into a
 * LocationEngine and sends results back to callers. Public request and removal calls post work to
 * BackgroundExecutor. There, dispatchRequest either starts the service with the first LocationKey
 * or adds a key to the running engine. Removal stops the service once the engine and the
 * tagged-listener set are both empty. Tagged callers share one internal listener and one
 * LocationOptions, and are dropped after the first result or error. Navigation and all-scene FLP
 * calls share two flags, so fused positioning is switched off only when both are inactive.
 */
package com.fenrano.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.util.SystemUtil;
import com.didi.vdr.VDRApolloProxy;
import com.fenrano.api.geocoder.RegeocodeResult;

import java.io.File;
import java.util.HashSet;

/**
 * Also receives app-state changes so that a return to the foreground refreshes the cached
 * location-permission state.
 */
public class DidiLocationManagerImpl
    implements LocationManagerApi, AppStateMonitor.AppStateListener {

  /**
   * Volatile so the double-checked locking in getInstance never publishes a partly constructed
   * instance.
   */
  private static volatile DidiLocationManagerImpl instance;

  /**
   * Application context held statically; getInstance replaces it on every call, so getAppContext
   * returns the most recently supplied one.
   */
  private static Context context;

  /**
   * Package-visible static flags, written only by setMockLocation and setLocDrift in this class.
   */
  static boolean mockLocationEnabled = false;
  static boolean locDriftEnabled = false;

  private final int mode = 1;

  private final Object lock = new Object();
  private boolean isRunning = false;
  private boolean serviceInitialized = false;
  private LocationEngine locEngine = null;
  private WifiScanTracer locCache = null;
  protected static String bizTag = "test";
  /**
   * Wall-clock milliseconds of the latest startLocService call, updated on every start, including
   * restarts.
   */
  protected static volatile long lastStartTime = 0;
  /**
   * True only until the first LocationEngine is built; engines created after a stop receive false.
   */
  private boolean firstStart = true;

  /**
   * Callers added through requestLocationWithTag; internalListener gives each one result or error,
   * then the set is emptied.
   */
  private HashSet<DidiLocationListener> listeners;
  /**
   * Options shared by all tagged requests; its tag joins the tags of pending callers with "|" and
   * is reset to null when they are cleared.
   */
  private LocationOptions requestParam;

  private DidiLocationListener internalListener;
  /**
   * navStarted is set by startNavLocate and flpStarted by startFlp; each stop call turns fused
   * positioning off only if the other flag is false.
   */
  private boolean flpStarted = false, navStarted = false;

  private DidiLocationManagerImpl(Context paramContext) {
    context = paramContext.getApplicationContext();
    SdkEnvironment.init(paramContext);
    SdkModule.getInstance().init(context);
    LogUtil.init(context);

    listeners = new HashSet<>();

    // One listener registered with the engine on behalf of every tagged caller; it forwards each
    // event to the set and then clears it, so tagged requests are one-shot.
    internalListener = new DidiLocationListener() {
      @Override
      public void onLocationChanged(DidiLocation location) {
        notifyLocationChanged(location);
        clearListenersAndRestart();
      }

      @Override
      public void onStatusUpdate(String provider, int status, String description) {}

      @Override
      public void onLocationError(int errCode, LocationResult result) {
        notifyLocationError(errCode, result);
        clearListenersAndRestart();
      }
    };

    // Tagged requests therefore always run in high-frequency fused mode, whatever the caller
    // wants.
    requestParam = createRequestParam();
    requestParam.setMode(LocationOptions.Mode.HIGH_FREQUENCY);
    requestParam.setFused(true);

    AppStateManager.getInstance().init(paramContext);
    AppStateMonitor.getInstance().init(paramContext);
    SystemUtil.init(paramContext.getApplicationContext());
    AppStateMonitor.getInstance().registerListener(this);
    LogUtil.logBamai("DIDILocationManager single instance constructed!!");
  }

  private void notifyLocationChanged(DidiLocation location) {
    if (listeners != null) {
      for (DidiLocationListener listener : listeners) {
        listener.onLocationChanged(location);
      }
    }
  }

  @Override
  public void onAppStateChanged(AppStateMonitor.AppState state) {
    if (state == AppStateMonitor.AppState.FOREGROUND) {
      LocationUtils.refreshState();
      LogUtil.forceLogBamai("onAppStateChanged to FOREGROUND, isLocationPermissionGranted:" + LocationUtils.isLocationPermissionGranted(context));
    }
  }

  private void notifyLocationError(int errCode, LocationResult result) {
    if (listeners != null) {
      for (DidiLocationListener listener : listeners) {
        listener.onLocationError(errCode, result);
      }
    }
  }

  /**
   * Empties the tagged set and clears the joined tag so the next tagged request starts a fresh
   * one. It then posts removal of internalListener, which removeListener lets through only if no
   * tagged caller was added before it runs.
   */
  private void clearListenersAndRestart() {
    listeners.clear();
    requestParam.setTag(null);
    requestLocation(internalListener);
  }

  /**
   * Returns null for a null context; otherwise builds the singleton once under the class lock.
   */
  public static DidiLocationManagerImpl getInstance(Context paramContext) {
    if (paramContext == null) {
      return null;
    }
    context = paramContext.getApplicationContext();
    if (instance == null) {
      synchronized (DidiLocationManagerImpl.class) {
        if (instance == null) {
          instance = new DidiLocationManagerImpl(context);
        }
      }
    }
    return instance;
  }

  /**
   * Synchronized start path. It initializes EngineStarter only once per instance, creates the
   * engine lazily and attaches the first key. It always returns 0. LogUtil is initialized again
   * here because stopLocService destroys it.
   */
  private synchronized int startLocService(LocationKey paramaoi) {
    lastStartTime = System.currentTimeMillis();
    LogUtil.init(context);

    if (!serviceInitialized) {
      EngineStarter.getInstance().init(context);
      serviceInitialized = true;
    }
    LogUtil.logBamai("LocManager # startLocService called, " + "locListener hash " + paramaoi.hashCode());
    LogUtil.logBamai("SDK VER : 202510282037, BUILD : 202510282037");
    // A stop sets locEngine to null, so the next start builds a new engine with firstStart now
    // false.
    if (locEngine == null) {
      locEngine = new LocationEngine(context, firstStart);
      firstStart = false;
    }
    locEngine.attachKey(paramaoi);

    LocBusinessHelper.getInstance().init(context);

    isRunning = true;

    LogUtil.logBamai("-startLocService- : success!");
    return 0;
  }

  @Override
  public void setBizTag(String bizT) {
    bizTag = bizT;
  }

  @Override
  public void setAppKey(String appKey) {
    LocationUtils.saveAppKey(context, appKey);
  }

  @Override
  public void setUid(final String uid) {
    UidManager.setUid(context, uid);
  }

  @Override
  @Deprecated
  public void setDebugObject(Object o) {
    return;
  }

  @Override
  @Deprecated
  public void setNavTag(String navTag) {}

  /**
   * Accepted only before the service starts and only for levels 0 and 1; any other call is ignored
   * silently.
   */
  @Override
  public void setLogLevel(int level) {
    if (isRunning) {
      return;
    }
    if (level == 1 || level == 0) {
      LocationUtils.setLogLevel(level);
    }
  }

  /**
   * Runs when either the running flag or an engine is present, so a half-started state is still
   * torn down.
   */
  private void stopLocService() {
    if (isRunning || locEngine != null) {
      if (locEngine != null) {
        locEngine.stop();
      }
      // Clearing the reference makes dispatchRequest take the start path again on the next
      // request.
      locEngine = null;
      LocBusinessHelper.getInstance().destroy();
      LogUtil.destroy();
      isRunning = false;
    }
  }

  @Override
  public String getEngineInfo() {

    // Returns an empty string while no engine exists, for example before the first request or
    // after a stop.
    return locEngine != null ? locEngine.getEngineInfo() : "";
  }

  @Override
  public DidiLocation getLastLocation() {
    return LocationStorage.getInstance().getCurrentLocation();
  }

  @Override
  public RegeocodeResult getLastRegeocodeResult() {
    return LocationStorage.getInstance().getRegeocodeResult();
  }

  @Override
  public void cacheRegeocodeResult(RegeocodeResult regeo, String requestId) {
    LocationStorage.getInstance().updateRegeocode(regeo, requestId);
  }

  @Override
  @Deprecated
  public void setConfigKey(String configKey) {
    LocsdkConfig.getInstance().setToggleName(configKey);
  };

  @Override
  public boolean isRunning() {
    return isRunning;
  }

  @Override
  @Deprecated
  public void setFlpEnabled(boolean flpEnabled) {}

  @Override
  public String getProvider() {
    return "";
  }

  @Override
  public void setNetworkEnabled(boolean enableNetwork) {
    LocationUtils.setNetworkEnabled(enableNetwork);
  }

  @Override
  public int requestLocationWithTag(final DidiLocationListener listener, final String listenerTag) {
    if (listener == null) {
      return -1;
    }
    if (TextUtils.isEmpty(listenerTag)) {
      final LocationResult error = new LocationResult(202);
      error.setErrMessage("业务模块没有被授权。");
      BackgroundExecutor.getInstance().post(new Runnable() {
        @Override
        public void run() {
          listener.onLocationError(202, error);
        }
      });
      return -1;
    }
    BackgroundExecutor.getInstance().post(new Runnable() {
      @Override
      public void run() {
        addListenerAndUpdate(listener, listenerTag);
      }
    });
    return 0;
  }

  /**
   * Runs on the executor. For example, with pending tags "a" and then "b", the shared tag becomes
   * "a|b". Each call dispatches a new key for internalListener that carries the same shared
   * options.
   */
  private void addListenerAndUpdate(DidiLocationListener listener, String listenerTag) {
    listeners.add(listener);
    String old_tag = requestParam.getTag();
    String new_tag;
    if (!TextUtils.isEmpty(old_tag)) {
      new_tag = old_tag + "|" + listenerTag;
    } else {
      new_tag = listenerTag;
    }
    requestParam.setTag(new_tag);
    dispatchRequest(internalListener, requestParam);
  }

  @Override
  public int requestLocationWithScene(final DidiLocationListener listener, final LocationOptions option) {
    if (listener == null || option == null) {
      return -1;
    }

    if (!option.isFused()) {
      option.setFused(true);
    }

    if (option.getMode() == LocationOptions.Mode.SUPER_HIGH_FREQUENCY) {
      // 无wifi扫描权限时降级为高频率
      if (!LocationUtils.isWifiScanAllowed(context)) {
        option.setMode(LocationOptions.Mode.HIGH_FREQUENCY);
      }
    }

    // An empty tag is rejected the same way as in requestLocationWithTag: error 202 is posted
    // asynchronously and -1 is returned.
    if (TextUtils.isEmpty(option.getTag())) {
      final LocationResult error = new LocationResult(202);
      error.setErrMessage("业务模块没有被授权。");
      BackgroundExecutor.getInstance().post(new Runnable() {
        @Override
        public void run() {
          listener.onLocationError(202, error);
        }
      });

      return -1;
    }
    BackgroundExecutor.getInstance().post(new Runnable() {
      @Override
      public void run() {
        dispatchRequest(listener, option);
      }
    });
    return 0;
  }

  /**
   * Records the tag, then joins a running engine or starts the service with this key as the first
   * one.
   */
  private void dispatchRequest(DidiLocationListener listener, LocationOptions option) {
    RequestRecorder.getInstance(context).record("request-" + option.getTag());
    final LocationKey key = new LocationKey(listener, option);
    if (isRunning && locEngine != null) {
      // 快速给出上一次的位置
      DidiLocation lastLoc = LocationStorage.getInstance().getCurrentLocation();
      // Replays the stored location at once, but only when the engine has none yet or its own fix
      // is not newer by local time. The caller then gets a fast answer without receiving an older
      // fix after a newer one.
      if (lastLoc != null && lastLoc.isValid()) {
        if (locEngine.getLastLocation() == null
                || locEngine.getLastLocation().getLocalTime() <= lastLoc.getLocalTime()) {
          listener.onLocationChanged(lastLoc);
        }
      }
      locEngine.addKey(key);
    } else {
      // 目前没有定位服务，尝试启动一次
      startLocService(key);
    }
  }

  // Posts removal of the listener; the service stops once no listeners remain.
  @Override
  public int requestLocation(final DidiLocationListener listener) {
    // Posts the removal and returns 0; a null listener returns -1 without posting.
    if (listener == null) {
      return -1;
    }

    BackgroundExecutor.getInstance().post(new Runnable() {
      @Override
      public void run() {
        removeListener(listener);
      }
    });
    return 0;
  }

  /**
   * Does nothing unless the service is running with an engine.
   */
  private void removeListener(DidiLocationListener listener) {
    if (isRunning && locEngine != null) {
      // The internal listener stays registered while tagged callers still wait on it.
      if (listener == internalListener && listeners.size() > 0) {
        return;
      }
      locEngine.removeListener(listener);
      // The service stops only when the engine has no listeners and the tagged set is empty.
      if (locEngine.getListenerCount() == 0 && listeners.size() == 0) {
        stopLocService();
      }
    }
  }

  public void removeAllListeners() {
    BackgroundExecutor.getInstance().post(new Runnable() {
      @Override
      public void run() {
        removeAllListenersInternal();
      }
    });
  }

  private void removeAllListenersInternal() {
    // This check passes on the posted path from removeAllListeners; a direct call from any other
    // thread does nothing.
    if (!BackgroundExecutor.getInstance().isCurrentThread()) {
      return;
    }
    if (isRunning && locEngine != null) {
      // Order matters: the tagged set is cleared first, then every engine key, and then the
      // service stops, even though the internalListener removal posted here runs later.
      clearListenersAndRestart();
      locEngine.clearAll();
      stopLocService();
    }
  }

  @Override
  public void setMockLocation(boolean paramBoolean) {
    // Enabling records the caller's stack trace in the log; disabling logs nothing.
    mockLocationEnabled = paramBoolean;
    if (mockLocationEnabled) {
      LogUtil.logBamai("enable mock location:\n" + Log.getStackTraceString(new Exception()));
    }
  }

  @Override
  public LocationOptions createRequestParam() {
    return new LocationOptions();
  }

  @Override
  public String getVersion() {
    return "202510282037";
  }

  @Override
  public int getGpsStatusFlags() {
    // Bits are OR-ed together; for example, GPS off and fine-location permission missing give 256
    // | 512 = 768, and 0 means neither problem.
    int status = 0;
    if (!GpsStatusHelper.getInstance(context).isGpsEnabled()) {
      status |= 256;
    }
    if (LocationUtils.checkSystemPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      status |= 512;
    }
    return status;
  }

  @Override
  public int getWifiStatusFlags() {
    // Bit 16 means Wi-Fi is off, 32 means no location permission and 64 means the location switch
    // is off; for example, all three give 112.
    int status = 0;
    if (!GpsStatusHelper.getInstance(context).isWifiEnabled()) {
      status |= 16;
    }
    if (!LocationUtils.isLocationPermissionGranted(context)) {
      status |= 32;
    }
    if (LocationUtils.isLocationSwitchOff(context)) {
      status |= 64;
    }
    return status;
  }

  @Override
  public int getSimStatusFlags() {
    int status = 0;
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    int simFlag = tm.getSimState();
    // Only ABSENT and UNKNOWN count as not ready; every other SIM state, including locked states,
    // counts as ready.
    boolean simReady = simFlag == TelephonyManager.SIM_STATE_ABSENT
        || simFlag == TelephonyManager.SIM_STATE_UNKNOWN ? false : true;
    if (!simReady) {
      status |= 1;
    }
    if (!LocationUtils.isLocationPermissionGranted(context)) {
      status |= 2;
    }
    return status;
  }

  @Override
  public void clearLogFile(File bamaiFile) {
    LogUtil.writeToFile(bamaiFile);
  }

  @Override
  public boolean isLocationFullyEnabled() {
    // True only with permission granted and the system mode set to high accuracy.
    return LocationUtils.isLocationPermissionGranted(getAppContext())
        && LocationUtils.getLocationSwitchLevel(getAppContext()) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
  }

  @Override
  public boolean isLocationEnabledLevelOne() {
    if (!LocationUtils.isLocationPermissionGranted(getAppContext())) {
      return false;
    }
    int level = LocationUtils.getLocationSwitchLevel(getAppContext());
    // Level one accepts modes that include the GPS sensor: high accuracy or sensors only.
    return level == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
        || level == Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
  }

  @Override
  public boolean isLocationEnabledLevelTwo() {
    if (!LocationUtils.isLocationPermissionGranted(getAppContext())) {
      return false;
    }
    int level = LocationUtils.getLocationSwitchLevel(getAppContext());
    // Level two accepts modes that include network location: high accuracy or battery saving.
    return level == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
        || level == Settings.Secure.LOCATION_MODE_BATTERY_SAVING;
  }

  @Override
  public boolean isLocationSwitchOff() {
    return LocationUtils.isLocationSwitchOff(context);
  }

  @Override
  public void setLocationSwitch(boolean open) {
    // Like setLogLevel, the switch can only be changed before the service starts.
    if (isRunning) {
      return;
    }
    LocationUtils.setLocationSwitch(open);
  }

  @Override
  public void setPermissionStrategy(LocationCallbacks.PermissionStrategy permissonStrategy) {

    LogUtil.forceLogBamai("setLocatePermissonStrategy strategy=" + permissonStrategy + " isRunning=" + isRunning);

    // The strategy is logged even when the call is then ignored because the service is running; a
    // null strategy keeps the current one.
    if (isRunning) {
      return;
    }
    if (permissonStrategy != null) {
      LocationCallbacks.permissionStrategy = permissonStrategy;
    }
  }

  @Override
  public void setPowerMode(final LocationCallbacks.PowerMode powerMode) {
    // Without the config permission for low-power GPS, the power mode never changes.
    if (!LocsdkConfig.getInstance().isLowPowerGpsModeAllowed()) {
      return;
    }
    // Writes only on an actual change; entering SAVE_GPS_POWER logs the caller's stack trace.
    if (LocationCallbacks.getPowerMode() != powerMode) {
      LocationCallbacks.setPowerMode(powerMode);

      if (powerMode == LocationCallbacks.PowerMode.SAVE_GPS_POWER) {
        LogUtil.forceLogBamai("set save GPS mode:\n" + Log.getStackTraceString(new Exception()));
      }
    }
  }

  @Override
  public void setLocDrift(boolean enable) {
    LogUtil.forceLogBamai("enableLocDrift: " + enable);
    locDriftEnabled = enable;
  }

  @Override
  public Location getLocationByProvider(String dataType) {
    return LocationStorage.getInstance().getLastKnownLocation(dataType);
  }

  @Override
  public void startFlp() {
    // When the all-scene FLP flag is off, startFlp leaves flpStarted unchanged.
    if (!VDRApolloProxy.isEskfAllSceneToFlp()) {
      LogUtil.forceLogBamai("LocManager::startFlp,no all scene");
      return;
    }
    LogUtil.forceLogBamai("LocManager::startFlp");
    flpStarted = true;
    setUseFlp(true);
    logNavStatus("全场景开启融合定位");
  }

  @Override
  public void stopFlp() {
    if (!VDRApolloProxy.isEskfAllSceneToFlp()) {
      LogUtil.forceLogBamai("LocManager::stopFlp,no all scene");
      return;
    }
    flpStarted = false;
    // Fused positioning stays on while navigation still uses it.
    if (!navStarted) {
      LogUtil.forceLogBamai("LocManager::stopFlp");
      setUseFlp(false);
      logNavStatus("全场景结束\n关闭融合定位");
    } else {
      LogUtil.forceLogBamai("LocManager::stopFlp,but isStartNavLocateForFlp true");
      logNavStatus("全场景结束\n不关闭融合定位");
    }
  }

  @Override
  public int getFlpAllSceneDelayTime() {
    if (!VDRApolloProxy.isEskfAllSceneToFlp()) {
      LogUtil.forceLogBamai("LocManager::getFlpAllSceneDelayTime,no all scene");
      return 0;
    }
    int delayTime = VDRApolloProxy.getFlpAllSceneDelayTime();
    LogUtil.forceLogBamai("LocManager::getFlpAllSceneDelayTime::delayTime" + delayTime);
    return delayTime;
  }

  @Override
  public synchronized int startNavLocate(DidiLocationListener locationListener, final String bizTag) {
    if (TextUtils.isEmpty(bizTag)) {
      return -1;
    }
    LogUtil.forceLogBamai("LocManager::startNavLocate");
    LocationCallbacks.locationListener = locationListener;

    LocationCollector.getInstance().start();
    navStarted = true;
    setUseFlp(true);
    logNavStatus("开启导航\n开启融合定位");
    LocationOptions option = createRequestParam();
    option.setTag(bizTag);
    option.setMode(LocationOptions.Mode.HIGH_FREQUENCY);
    option.setFused(true);
    return requestLocationWithScene(locationListener, option);
  }

  @Override
  public synchronized void stopNavLocate() {
    LogUtil.forceLogBamai("LocManager::stopNavLocate");
    LocationCollector.getInstance().stop();
    navStarted = false;

    if (!flpStarted) {
      setUseFlp(false);
      logNavStatus("关闭导航\n关闭融合定位");
    } else {
      LogUtil.forceLogBamai("LocManager::stopNavLocate::isStartFlp is true");
      logNavStatus("关闭导航\n不关闭融合定位");
    }

    // The listener reference is captured when the removal is posted, so clearing the static field
    // afterwards does not affect that removal.
    requestLocation(LocationCallbacks.locationListener);
    LocationCallbacks.locationListener = null;

    if (VDRApolloProxy.isEskfAllSceneToFlp()) {
      FlpManager.getInstance().setNaviStopInfo(1);
    }
    // The reset is skipped when the worker handler is missing or its thread is not alive.
    if (BackgroundExecutor.getWorkerHandler() != null  && BackgroundExecutor.getWorkerHandler().isAlive()){
      BackgroundExecutor.getWorkerHandler().post(new Runnable() {
        @Override
        public void run() {
          //重置状态位
          LocOutputReporter.resetStats();
          LocOutputReporter.resetUploadState();

        }
      });
    }


  }

  private void setUseFlp(boolean isFlp) {
    LogUtil.forceLogBamai("set useFlp:" + isFlp);
    // Has no effect unless the config enables FLP, and only writes when the value changes.
    if (LocsdkConfig.getInstance().isFlpEnabled() && LocationCallbacks.isUseFlp() != isFlp) {
      LocationCallbacks.setUseFlp(isFlp);
    }
  }

  private void logNavStatus(String status) {}

  @Override
  public void addLocationListener(final DidiScene scene) {
    DidiSceneTracker.updateScene(scene);
  }

  @Override
  public boolean isDrifting() {
    // Reports false until a context has been supplied.
    if (context != null) {
      return DriftDetector.getInstance(context).isRecentlyDrifting();
    }
    return false;
  }

  @Override
  public boolean isLowConfidence() {
    return LowConfidenceMonitor.getInstance().checkLowConfidence();
  }

  // 记录最近一次 checkDriftStatus 的调用时间和结果
  private long lastDriftCheckTime = 0;
  private boolean driftStatus = false;

  /**
   * 判断是否处于漂移且低置信度状态
   * 如果在设定时间内调用多次，则直接返回缓存数据
   *
   * @return 是否处于漂移且低置信度状态
   */
  @Override
  public boolean checkDriftStatus() {
    long currentTime = SystemClock.elapsedRealtime();
    // Within the configured threshold the cached result is returned. For example, with a 3000 ms
    // threshold, a check at elapsed time 10000 followed by a call at 12000 reuses the first
    // answer, while a call at 13000 recomputes it.
    if (currentTime - lastDriftCheckTime <
        LocsdkConfig.getDriftLowConfOverTimeThreshold()) {
      return driftStatus;
    }
    // 更新状态
    driftStatus = (isDrifting() && isLowConfidence()) ||
            LowConfidenceMonitor.getInstance().isLowConfidence();
    LogUtil.forceLogBamai("isDriftAndLowConfidenceStatus=" + driftStatus);
    // The timestamp moves only on a fresh evaluation, so repeated cached calls do not extend the
    // caching window.
    lastDriftCheckTime = currentTime;
    return driftStatus;
  }

  /**
   * Package-level accessor for the shared application context; it returns null before getInstance
   * has ever been called with a context.
   */
  static Context getAppContext() {
    return context;
  }


  @Override
  public String getBuildVersion() {
    return "202510282037";
  }


}
