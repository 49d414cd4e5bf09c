/*
 * Coordinates three traffic strategies built over the same route query and fetcher. A
 * TrafficPuller handles local requests, a RouteTimerPoller timed requests and a
 * RouteAsyncRefresher background refreshes. setCallback joins them to one caller callback: the
 * local and async strategies pass on parsed results, and the poller passes on request bytes and
 * timeouts. Each start and stop method forwards to one strategy, and stopAll cancels all three.
 */
package com.fenrano.api;

public class RouteStrategyManager {

    //缺省过期时长 2分钟
    public static final int DEFAULT_EXPIRE_TIME = 2 * 1000 * 60;
    // 最小过期时长
    public static final int MIN_EXPIRE_TIME = 5 * 1000;

    /**
     * The async wrapper in setCallback turns this off once a non-null async result arrives;
     * setLocalEnabled can turn it back on.
     */
    private TrafficStrategy localStrategy;
    //定时拉取路况
    private TrafficStrategy pollingStrategy;
    private TrafficStrategy asyncStrategy;

    public RouteStrategyManager(NavRouteQuery query, RouteSearchSource.TrafficFetcher executer) {
        localStrategy = new TrafficPuller(query, executer);
        pollingStrategy = new RouteTimerPoller(query, executer);
        asyncStrategy = new RouteAsyncRefresher(query, executer);
    }

    public void setRouteId(String routeId) {
        localStrategy.setRouteId(routeId);
        pollingStrategy.setRouteId(routeId);
        asyncStrategy.setRouteId(routeId);
    }


    /**
     * Call this before any start method, since results reach the caller only through these
     * wrappers. Each wrapper's onTrafficData returns false, and the poller's wrapper ignores what
     * the caller returns.
     */
    public void setCallback(final TrafficStrategy.TrafficPushCallback callback) {
        asyncStrategy.setCallback(new TrafficStrategy.TrafficPushCallback() {
            @Override
            public void onTrafficResult(RouteResult routeResult) {
                // A non-null async result switches local off before the caller sees it; a null
                // result, as on failure or cancel, leaves local as it was.
                if (localStrategy != null && routeResult != null) {
                    localStrategy.setEnabled(false);
                }
                callback.onTrafficResult(routeResult);
            }

            @Override
            public boolean onTrafficData(long requestTimeInMills, byte[] response) {
                return false;
            }

            @Override
            public void onTimeout() {
            }
        });

        localStrategy.setCallback(new TrafficStrategy.TrafficPushCallback() {

            @Override
            public void onTrafficResult(RouteResult routeResult) {
                callback.onTrafficResult(routeResult);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public boolean onTrafficData(long requestTimeInMills, byte[] response) {
                return false;
            }
        });

        pollingStrategy.setCallback(new TrafficStrategy.TrafficPushCallback() {

            @Override
            public boolean onTrafficData(long requestTimeInMills, byte[] response) {
                callback.onTrafficData(requestTimeInMills, response);
                return false;
            }

            @Override
            public void onTimeout() {
                callback.onTimeout();
            }

            // RouteTimerPoller calls only onTrafficData and onTimeout, so nothing arrives here
            // from it.
            @Override
            public void onTrafficResult(RouteResult result) {
            }
        });
    }




    public void startLocalRequest(boolean incrementOnly) {
        localStrategy.startNow(incrementOnly);
    }

    public void stopLocalRequest() {
        localStrategy.cancel();
    }

    public void startAsyncRequest(boolean incrementOnly) {
        // incrementOnly becomes the refresher's traffic flag; when it is true, each successful
        // result schedules the next refresh.
        asyncStrategy.startNow(incrementOnly);
    }

    public void stopAsyncRequest() {
        asyncStrategy.cancel();
    }

    //开始定时拉取路况请求
    public void startPolling(boolean incrementOnly, long delayTime, long interval) {
        // Looping is passed as off, so the poller makes one request after delayTime; incrementOnly
        // becomes its traffic flag.
        pollingStrategy.start(incrementOnly, false, delayTime, interval);
    }

    public void stopPolling() {
        pollingStrategy.cancel();
    }

    public void stopAll() {
        localStrategy.cancel();
        pollingStrategy.cancel();
        asyncStrategy.cancel();
    }

    public void setLocalEnabled(boolean enabled) {
        localStrategy.setEnabled(enabled);
    }
}
