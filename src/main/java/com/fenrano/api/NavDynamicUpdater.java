/*
 * Polls a RouteProvider for a dynamic route while navigation runs and hands it to a listener.
 * start stores provider and listener and posts the first main-thread message after 10 seconds;
 * each message launches a RefreshTask, whose completion delivers the result and posts the next
 * message after intervalMs. running, currentRoute, routeProvider and refreshTask are shared by
 * callers, the handler and the task, with lock guarding start, stop and cancel. stop cancels the
 * pending task, drops queued messages and clears route and provider.
 */
package com.fenrano.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;

public class NavDynamicUpdater {
    public static final int DEFAULT_INTERVAL_MS = 60000;
    private static final int MSG_UPDATE = 0;
    private DynamicRouteResultListener listener;
    private RefreshTask refreshTask;
    private RouteInfo currentRoute;
    private RouteProvider routeProvider;
    private boolean running = false;

    private boolean updating = false;
    public boolean isUpdating() {
        return updating;
    }

    private int intervalMs = DEFAULT_INTERVAL_MS;
    public void setUpdateInterval(int time) {
        HWLog.i("hw", "dynamic NavDynamicUpdater setUpdateInterval time="+time);
        // Intervals below 60000 ms are raised to it: 30000 becomes 60000, while 90000 is kept.
        intervalMs = (time < DEFAULT_INTERVAL_MS ? DEFAULT_INTERVAL_MS : time) ;
    }

    private byte[] lock = new byte[0];
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        public void handleMessage(Message msg){
            // Only one task runs at a time: a message arriving while refreshTask is set does
            // nothing, and the task clears the field when done.
            if(msg.what == MSG_UPDATE){
                if(refreshTask == null){
                    refreshTask = new RefreshTask();
                    refreshTask.execute(new Void[0]);
                }
            }
        }
    };

    public void start(RouteProvider provider, DynamicRouteResultListener listener) {
        if (provider == null || provider.getCurrentRoute() == null) {
            return ;
        }
        HWLog.i("hw", "dynamic NavDynamicUpdater start");
        this.routeProvider = provider;

        this.listener = listener;

        synchronized (lock){
            if(routeProvider != null){
                currentRoute = routeProvider.getCurrentRoute();
            }

            // A repeated start while running only refreshes provider, listener and current route
            // without rescheduling.
            if(!running){
                mHandler.removeMessages(MSG_UPDATE);
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE, 10000);
                running = true;
            }
        }
    }

    public void stop() {
        HWLog.i("hw", "dynamic NavDynamicUpdater stop");
        // cancel must run before running is cleared, because it returns early once running is
        // false.
        cancel();
        synchronized (lock){
            mHandler.removeMessages(MSG_UPDATE);
            running = false;
            currentRoute = null;
            routeProvider = null;
        }
    }

    public void cancel() {
        HWLog.i("hw", "dynamic NavDynamicUpdater cancel");
        synchronized (lock){
            if(!running){
                return;
            }
            if (refreshTask != null) {
                // The task is only flagged; its fetch and completion check the flag and skip their
                // work.
                refreshTask.cancelRequest();
                refreshTask = null;
            }
        }
    }

    class RefreshTask extends MapTask {
        private boolean cancelled = false;

        @Override
        public Object doInBackground(Object[] params) {
            return fetchRoute((Void[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            deliverResult((RouteInfo) result);
        }

        public void cancelRequest() {
            cancelled = true;
        }

        protected RouteInfo fetchRoute(Void... params) {
            // Returns null without asking the provider once stopped or cancelled; provider
            // exceptions are logged and also give null.
            if (!running || cancelled) {
                return null;
            }
            try {
                currentRoute = routeProvider.getCurrentRoute();
                RouteInfo route = null;
                // Routes without an id, or with the placeholder id "O", get no dynamic update
                if (currentRoute == null || StringUtil.isEmpty(currentRoute.getRouteId()) || 
                        currentRoute.getRouteId().equalsIgnoreCase("O")) {
                    return route;
                }
                HWLog.i("hw", "dynamic NavDynamicUpdater doInBackground originalRouteId="+currentRoute.getRouteId());
                route = routeProvider.getDynamicRoute();
                return route;
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
            return null;
        }

        protected void deliverResult(RouteInfo result) {
            super.onPostExecute(result);
            // When stopped or cancelled the listener is not called.
            if (!running || cancelled) {
            } else {
                try {
                    currentRoute = routeProvider.getCurrentRoute();
                    HWLog.i("hw", "dynamic NavDynamicUpdater onPostExecute "
                            +"originalRouteId="+(currentRoute == null ? "null" : currentRoute.getRouteId()) + ",dyrouteid=" + (result == null ? "null" : result.getRouteId()));
                    // The dynamic route is passed on only if its original route id matches the
                    // current route id, ignoring case; any missing piece sends null instead. Both
                    // calls pass "0", the string of MSG_UPDATE.
                    if (currentRoute == null || result == null || result.extendInfo == null || result.extendInfo.dynamicInfo == null ||
                            result.extendInfo.dynamicInfo.originalRouteId == null ||
                            !currentRoute.getRouteId().equalsIgnoreCase(result.extendInfo.dynamicInfo.originalRouteId)) {
                        if (listener != null) {
                            listener.onDynamicRouteResult(null, String.valueOf(MSG_UPDATE));
                        }
                    } else if (listener != null) {
                        listener.onDynamicRouteResult(result, String.valueOf(MSG_UPDATE));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A task that was not cancelled drops any queued message so the next one is timed from
            // now.
            if (!cancelled) {
                mHandler.removeMessages(MSG_UPDATE);
            }
            if (running && !mHandler.hasMessages(MSG_UPDATE)) {
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE, intervalMs);
            }
            // Clears the field only if no newer task replaced this one after a cancel.
            if (refreshTask == this) {
                refreshTask = null;
            }

            updating = false;
        }

        @Override
        public void onPreExecute() {
            // updating is true only while a task started running and uncancelled is in flight;
            // deliverResult resets it.
            if(!running || cancelled){
                updating = false;
            }else{
                updating = true;
            }

            super.onPreExecute();
        }
    }
}
