/*
 * Sends one traffic request per start. fetchRunnable builds the request bytes for the current
 * route and hands them, with the current time, to the callback's onTrafficData. It then starts a
 * one-second tick timer. If the timer is not stopped or restarted within 15 ticks, onTimeout is
 * called once and the timer stops. All of this work runs on the UI handler.
 */
package com.fenrano.api;

import com.didi.hawaii.utils.HWSystem;

/**
 * Description:定时轮询刷新路况
 *
 */

public class RouteTimerPoller extends PollingTask {

    private static final int TIMEOUT_SECONDS = 15;

    private long elapsedSeconds;
    /**
     * mStarted is the wanted state and mRunning says whether the tick chain is actually posted;
     * updateTimerState brings mRunning in line with mStarted.
     */
    private boolean mRunning;
    private boolean mStarted;

    public RouteTimerPoller(NavRouteQuery homeQueryInfo, RouteSearchSource.TrafficFetcher requestExecutor) {
        this.queryInfo = homeQueryInfo;
        this.requestExecutor = requestExecutor;
    }


    /**
     * 发起请求
     */
    private final Runnable fetchRunnable = new Runnable() {
        @Override
        public void run() {
            String routeId = String.valueOf(queryInfo.getCurrentRouteId());
            // With no current route, nothing is built and the timer is not started, so no timeout
            // follows.
            if (routeId == null || routeId.equals("0")) {
                return;
            }
            byte[] data = requestExecutor.buildTrafficRequest(routeId, trafficMode, queryInfo.getOtherRouteBindResults(), queryInfo.isForceRegen());
            long requestTimeInMills = HWSystem.currentTime();
            trafficCallback.onTrafficData(requestTimeInMills, data);
            restartTimer();
        }
    };


    /**
     * 计时器
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                // Reposts before counting, so a single chain keeps ticking. The first tick runs
                // right away, so the 15th tick, and the timeout, comes about 14 seconds after the
                // fetch.
                uiHandler.postDelayed(tickRunnable, 1000);
                ++elapsedSeconds;
                if (elapsedSeconds >= TIMEOUT_SECONDS) {
                    trafficCallback.onTimeout();
                    stopTimer();
                }
            }
        }
    };

    @Override
    public void startNow(boolean isTraffic) {
        // A negative delay posts the fetch immediately.
        start(isTraffic, false, -1, 0);
    }

    @Override
    public void cancel() {
        uiHandler.removeCallbacks(fetchRunnable);
        stopTimer();
    }

    @Override
    public void start(boolean isTraffic, boolean isLoopEnable, long delayStartTime, long interval) {
        // Clears the timeout wait of an earlier request before the new fetch is posted.
        stopTimer();
        loopEnabled = isLoopEnable;
        this.interval = interval;
        trafficMode = isTraffic;
        if (delayStartTime > 0) {
            uiHandler.postDelayed(fetchRunnable, delayStartTime);
        } else {
            uiHandler.post(fetchRunnable);
        }
    }

    public void setInterval(long intervalParam) {
        interval = intervalParam;
    }

    private void restartTimer() {
        mStarted = true;
        elapsedSeconds = 0;
        updateTimerState();
    }

    /**
     * Public, so a caller can end the timeout wait before onTimeout fires.
     */
    public void stopTimer() {
        mStarted = false;
        elapsedSeconds = 0;
        updateTimerState();
    }


    private void updateTimerState() {
        boolean shouldRun = mStarted;
        // Acts only on a change, so restarting while running just resets the count and does not
        // post a second tick chain.
        if (shouldRun != mRunning) {
            if (shouldRun) {
                uiHandler.post(tickRunnable);
            } else {
                uiHandler.removeCallbacks(tickRunnable);
            }
            mRunning = shouldRun;
        }
    }
}
