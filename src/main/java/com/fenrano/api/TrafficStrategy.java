package com.fenrano.api;

/**
 * One way of getting traffic for the current route (local pull, async refresh, timed polling).
 */
public interface TrafficStrategy {

    void setRouteId(String routeId);

    void setCallback(TrafficPushCallback callback);

    void setEnabled(boolean enabled);

    void startNow(boolean isTraffic);

    void cancel();

    void start(boolean isTraffic, boolean isLoopEnable, long delayStartTime, long interval);

    interface TrafficPushCallback {
        void onTrafficResult(RouteResult routeResult);

        boolean onTrafficData(long requestTimeInMills, byte[] response);

        void onTimeout();
    }
}
