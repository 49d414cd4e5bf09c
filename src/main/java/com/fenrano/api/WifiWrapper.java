/*
 * Wraps WifiManager behind WifiProvider and hands out one shared cached proxy of it. Each provider
 * call goes through CachingInvocationHandler first. Within the cache window a method returns its
 * stored result without touching WifiManager, so startScan does not start a new scan. Behind the
 * proxy, each method that uses the manager turns a null manager or an exception into a fallback
 * value.
 */
package com.fenrano.api;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;

public class WifiWrapper implements WifiProvider {
    private static final String TAG = "NetUnion: DIDIWifiManager ";
    private static volatile WifiProvider instance = null;

    private WifiManager wifiManager;

    private WifiWrapper(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * Double-checked locking on the volatile field builds the proxy once; later calls ignore their
     * context.
     */
    public static WifiProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiWrapper.class) {
                if (instance == null) {
                    WifiManager wifiMgr = (WifiManager) LocationUtils.getSystemService(context, Context.WIFI_SERVICE);
                    WifiWrapper proxyManager = new WifiWrapper(wifiMgr);
                    InvocationHandler cachingHandler = new CachingInvocationHandler(proxyManager);
                    instance = (WifiProvider) Proxy.newProxyInstance(
                            WifiProvider.class.getClassLoader(),
                            new Class[]{WifiProvider.class},
                            cachingHandler);
                }
            }
        }

        return instance;
    }

    @Override
    public List<ScanResult> getScanResults() {
        if (wifiManager != null) {
            try {
                List<ScanResult> scanResults = wifiManager.getScanResults();
                // A null list makes isEmpty throw. The catch turns that into a null return, the
                // same as a missing manager.
                if (scanResults.isEmpty()) {
                    LogUtil.forceLogBamai(TAG + "getScanResults is empty");
                }
                return scanResults;
            } catch (Exception e) {

            }
        }
        return null;
    }

    @Override
    public WifiInfo getConnectionInfo() {
        if (wifiManager != null) {
            try {
                return wifiManager.getConnectionInfo();
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public boolean isWifiScanSupported() {
        // Always false, whatever the manager reports.
        return false;
    }

    @Override
    public int getWifiState() {
        if (wifiManager != null) {
            try {
                return wifiManager.getWifiState();
            } catch (Exception e) {
            }
        }
        return WifiManager.WIFI_STATE_UNKNOWN;
    }

    @Override
    public boolean startScan() {
        if (wifiManager != null) {
            try {
                return wifiManager.startScan();
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public boolean isWifiEnabled() {
        boolean wifiEnabled = false;
        if (wifiManager == null) {
            return wifiEnabled;
        }
        try {
            wifiEnabled = wifiManager.isWifiEnabled();
        } catch (Exception e) {
        }
        // With Wi-Fi off on SDK levels above 17, scan-always-available mode counts as enabled. The
        // reflective call's result is turned into text, and only "true" sets the flag, so a null
        // result reads as "null" and gives false.
        if (!wifiEnabled && LocationUtils.getSdkVersion() > 17) {
            try {
                boolean wifiScanAlwaysAvailable = false;
                String wifiScanAlwaysAvailableStr =
                        String.valueOf(ReflectionUtils.invokeMethod(wifiManager, "isScanAlwaysAvailable"));
                wifiScanAlwaysAvailable = wifiScanAlwaysAvailableStr.equals("true");
                wifiEnabled = wifiScanAlwaysAvailable;
            } catch (Exception e) {
                // A failed reflective call is reported and logged, and wifiEnabled stays false.
                JammerReporter.reportException(e, "wifiEnabled");
                LogUtil.logBamai(e.toString());
            }
        }
        return wifiEnabled;
    }
}
