/*
 * Singleton facade that forwards every LocationHistoryProvider call to a delegate that init
 * installs as RecentLocationProvider's shared instance. The delegate field is read and written
 * only under the instance lock, and each method copies it into a local once so that the null check
 * and the call see the same reference. Until init runs, the list queries return a new empty list,
 * getLocationAt returns null and destroy does nothing, so init must come first to get real data.
 */
package com.fenrano.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 统一业务层 loc
 */
public class LocBusinessHelper implements LocationHistoryProvider {


    /**
     * Null until init; read and written only through the synchronized helpers below.
     */
    private LocationHistoryProvider delegate;

    private LocBusinessHelper() {
    }

    public static LocBusinessHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    static class SingletonHolder {
        static final LocBusinessHelper INSTANCE = new LocBusinessHelper();

        private SingletonHolder() {
        }
    }

    private synchronized void initDefaultImpl(Context context) {
        LogUtil.forceLogBamai("initDefaultImpl DIDILocBusinessHelperImpl V3");
        delegate = RecentLocationProvider.getInstance();
    }

    private synchronized LocationHistoryProvider getDelegate() {
        return delegate;
    }


    @Override
    public void init(Context context) {
        // Installs the delegate before forwarding init, so the provider is initialised with this
        // same context.
        initDefaultImpl(context);
        LocationHistoryProvider w = getDelegate();
        if (w != null)
            w.init(context);
    }

    @Override
    public void destroy() {
        LocationHistoryProvider w = getDelegate();
        if (w != null)
            w.destroy();
    }

    @Override
    public List<DidiLocation> getTrackedLocations(int sec) {
        LocationHistoryProvider w = getDelegate();
        if (w != null)
            return w.getTrackedLocations(sec);
        return new ArrayList<DidiLocation>();
    }

    @Override
    public List<DidiLocation> getRecentLocations(int sec) {
        LocationHistoryProvider w = getDelegate();
        if (w != null)
            return w.getRecentLocations(sec);
        return new ArrayList<DidiLocation>();
    }

    @Override
    @Deprecated
    public List<DidiLocation> getLocationHistory(int sec) {
        LocationHistoryProvider w = getDelegate();
        if (w != null)
            return w.getLocationHistory(sec);
        return new ArrayList<DidiLocation>();
    }

    @Override
    public List<ByteUtils.WifiRecord> getWifiRecords() {
        LocationHistoryProvider w = getDelegate();
        if (w != null)
            return w.getWifiRecords();
        return new ArrayList<ByteUtils.WifiRecord>();
    }


    @Override
    public DidiLocation getLocationAt(int sec) {
        LocationHistoryProvider w = getDelegate();
        if (w != null)
            return w.getLocationAt(sec);
        return null;
    }
}
