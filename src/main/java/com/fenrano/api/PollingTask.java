package com.fenrano.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared state of the traffic strategies: the query and fetcher they run on, the callback they
 * report to, and the main-thread handler their runs are posted on.
 */
public abstract class PollingTask implements TrafficStrategy {
    protected final Handler uiHandler = new Handler(Looper.getMainLooper());
    protected NavRouteQuery queryInfo;
    protected RouteSearchSource.TrafficFetcher requestExecutor;
    protected TrafficPushCallback trafficCallback;
    protected long interval;
    protected boolean trafficMode;
    protected boolean loopEnabled;
    protected String routeId;
    protected boolean enabled = true;

    @Override
    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    @Override
    public void setCallback(TrafficPushCallback callback) {
        this.trafficCallback = callback;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
