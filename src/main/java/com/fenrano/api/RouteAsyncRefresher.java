/*
 * Fetches traffic for the current route off the main thread and reports it through the inherited
 * traffic callback. Every run goes through refreshRunnable on the UI handler. That runnable
 * cancels any task in flight and starts a new RouteSearchTask on AsyncTask's serial executor. The
 * task reaches its owner through a weak reference. With looping on, the runnable reposts itself
 * every interval. In traffic mode, a successful result replaces that pending run with a delay
 * taken from the result's routeCount.
 */
package com.fenrano.api;

import android.os.AsyncTask;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.map.outer.map.MapDebugView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RouteAsyncRefresher extends PollingTask {

    /**
     * The last task started, kept so that a new run or cancel can stop it.
     */
    private RouteSearchTask currentTask = null;

    public RouteAsyncRefresher(NavRouteQuery homeQueryInfo, RouteSearchSource.TrafficFetcher requestExecutor) {
        this.queryInfo = homeQueryInfo;
        this.requestExecutor = requestExecutor;
        this.interval = 60 * 1000;//默认1分钟
    }

    @Override
    public void startNow(boolean isTraffic) {
        // Cancelling first stops a running task and drops any queued run before the immediate one
        // is posted; loop flag and interval from an earlier start stay as they were.
        cancel();
        this.trafficMode = isTraffic;
        uiHandler.post(refreshRunnable);
    }


    @Override
    public void cancel() {
        if (currentTask != null) {
            currentTask.cancel(true);
        }
        uiHandler.removeCallbacks(refreshRunnable);
    }

    public void scheduleRefresh(long delay) {
        // Removing first keeps at most one pending run, so a reschedule replaces the loop's next
        // post instead of adding a second one.
        uiHandler.removeCallbacks(refreshRunnable);
        uiHandler.postDelayed(refreshRunnable, delay);
    }

    @Override
    public void start(boolean isTraffic, boolean isLoopEnable, long delayStartTime, long interval) {
        // Unlike startNow, this does not call cancel; the posted run cancels any task still
        // running when it fires. A delay of zero or less posts at once.
        this.loopEnabled = isLoopEnable;
        this.interval = interval;
        this.trafficMode = isTraffic;
        if (delayStartTime > 0) {
            uiHandler.postDelayed(refreshRunnable, delayStartTime);
        } else {
            uiHandler.post(refreshRunnable);
        }
    }



    /**
     * 异步刷新任务
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentTask != null) {
                currentTask.cancel(true);
            }
            String routeId = String.valueOf(queryInfo.getCurrentRouteId());
            // A route id of "0" means there is no current route: no request is made, but the loop
            // below still reposts.
            if (routeId != null && !routeId.equals("0")) {
                currentTask = new RouteSearchTask(routeId, RouteAsyncRefresher.this, queryInfo.getOtherRouteBindResults(), queryInfo.isForceRegen());
                // The serial executor runs tasks one at a time, in the order they were submitted.
                currentTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            }
            // Reposts whether or not a request was made; a later scheduleRefresh from a result
            // replaces this post.
            if (loopEnabled) {
                uiHandler.postDelayed(refreshRunnable, interval);
            }
        }
    };


    public static void log(String log) {
        HWLog.i("Traffic--Short", log);
    }

    /**
     * Static, so it holds no strong link to the refresher; once the refresher is collected,
     * owner.get() returns null and the task does nothing.
     */
    static class RouteSearchTask extends MapTask {

        String routeId = "";

        WeakReference<RouteAsyncRefresher> owner;

        HashMap<Long, BindCarResult> requestParams;

        boolean forceRegen;

        @Override
        public Object doInBackground(Object[] params) {
            return requestTraffic((Void[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            handleResult((RouteResult) result);
        }

        public RouteSearchTask(String routeId, RouteAsyncRefresher routeAsyncTtl, HashMap<Long, BindCarResult> requestParams, boolean forceRegen) {
            owner = new WeakReference<>(routeAsyncTtl);
            this.routeId = routeId;
            this.requestParams = requestParams;
            this.forceRegen = forceRegen;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs as the background step. Traffic mode is read from the owner when the request runs,
         * while the bind results and force flag were captured when the task was created.
         */
        protected RouteResult requestTraffic(Void... params) {
            RouteResult routeResult = null;
            if (isCancelled()) {
                return null;
            }
            if (routeId != null && !routeId.equals("0")) {
                RouteAsyncRefresher routeAsyncTtl = owner.get();
                if (routeAsyncTtl == null) {
                    return null;
                }

                log("searchTraffic:" + routeAsyncTtl.trafficMode);
                HashMap<Long, BindCarResult> requestMap = requestParams;
                routeResult = routeAsyncTtl.requestExecutor.searchTrafficData(routeId, routeAsyncTtl.trafficMode, requestMap, forceRegen);
                NavOmegaEvents.reportTtlTrafficRequest(routeId, "1");
            }
            return routeResult;
        }

        /**
         * A cancelled task or a null result is passed on as null and schedules nothing. A success
         * passes the result on and reports the response.
         */
        protected void handleResult(RouteResult searchResult) {
            super.onPostExecute(searchResult);
            RouteAsyncRefresher routeAsyncTtl = owner.get();
            if (routeAsyncTtl == null) {
                return;
            }
            if (isCancelled() || searchResult == null) {
                log("onPostExecute-failed:" + isCancelled() + " " + (searchResult == null));
                routeAsyncTtl.trafficCallback.onTrafficResult(null);
                return;
            }
            if (null != routeId) {
                routeAsyncTtl.trafficCallback.onTrafficResult(searchResult);
                /**
                 * 上传请求成功后数据到OMEGA
                 */
                NavOmegaEvents.reportTtlTrafficResponse(routeId, "1");
            }
            if (routeAsyncTtl.trafficMode) {
                // routeCount is used as the next delay in milliseconds, and values of 5000 or less
                // become 120000. So 3000 schedules the next run in two minutes, while 30000
                // schedules it in 30 seconds. The new value is written into the result the
                // callback already received.
                if (searchResult.routeCount <= RouteStrategyManager.MIN_EXPIRE_TIME) {
                    searchResult.routeCount = RouteStrategyManager.DEFAULT_EXPIRE_TIME;
                }
                int expireTime = searchResult.routeCount;
                MapDebugView.showTTLTimeInfo("expireTime  =" + expireTime);
                routeAsyncTtl.scheduleRefresh(expireTime);
            }
        }
    }
}
