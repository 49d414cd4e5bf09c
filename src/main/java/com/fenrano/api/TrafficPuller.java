/*
 * Polls traffic for the current route on the UI handler. pollRunnable cancels any running
 * TrafficPullTask, starts a new one on AsyncTask's serial executor when a route id other than 0
 * exists, and reschedules itself while loopEnabled is set. The task fetches through
 * requestExecutor off the UI thread and reports through trafficCallback, passing null on
 * cancellation or an empty result.
 */
package com.fenrano.api;

import android.os.AsyncTask;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TrafficPuller extends PollingTask {
    /**
     * Only the latest task is kept; each poll and each cancel() cancels it first.
     */
    private TrafficPullTask currentTask = null;

    public TrafficPuller(NavRouteQuery node, RouteSearchSource.TrafficFetcher fetcher) {
        this.queryInfo = node;
        this.requestExecutor = fetcher;
        // Default poll interval of 60000 ms, used by startNow until start() replaces it.
        this.interval = 60000;
    }

    @Override
    public void startNow(boolean searchTrafficFlag) {
        // Cancelling first removes any earlier scheduled poll so only one remains pending.
        cancel();
        this.trafficMode = searchTrafficFlag;
        // The first poll runs one interval after this call, not immediately, and loopEnabled keeps
        // its earlier value.
        this.uiHandler.postDelayed(this.pollRunnable, this.interval);
    }

    @Override
    public void cancel() {
        if (this.currentTask != null) {
            this.currentTask.cancel(true);
        }
        this.uiHandler.removeCallbacks(this.pollRunnable);
    }

    @Override
    public void start(boolean searchTrafficFlag, boolean periodic, long delay, long interval) {
        this.loopEnabled = periodic;
        this.interval = interval;
        this.trafficMode = searchTrafficFlag;
        // A delay of zero or less posts the first poll right away; with periodic false only that
        // one poll runs.
        if (delay > 0) {
            this.uiHandler.postDelayed(this.pollRunnable, delay);
        } else {
            this.uiHandler.post(this.pollRunnable);
        }
    }


    public static void log(String msg) {
        HWLog.i("Traffic--Pull", msg);
    }

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentTask != null) {
                currentTask.cancel(true);
            }
            String myRouteId = String.valueOf(queryInfo.getCurrentRouteId());
            // String.valueOf never yields null here; id 0 means no current route, so no task
            // starts, but looping still continues.
            if (myRouteId != null && !myRouteId.equals("0")) {
                currentTask = new TrafficPullTask(myRouteId, TrafficPuller.this, queryInfo.getOtherRouteBindResults(), queryInfo.isForceRegen());
                // The serial executor runs pull tasks one at a time in submission order.
                currentTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            }
            if (loopEnabled) {
                uiHandler.postDelayed(pollRunnable, interval);
            }
        }
    };

    static class TrafficPullTask extends MapTask {
        /**
         * Held weakly so a pending task does not keep the puller alive; once it is cleared the
         * task fetches nothing and reports nothing.
         */
        WeakReference<TrafficPuller> ownerRef;
        String routeId = "";
        boolean forceRefresh = false;
        HashMap<Long, BindCarResult> trafficCache;

        @Override
        public Object doInBackground(Object[] objects) {
            return this.loadTraffic((Void[]) objects);
        }

        @Override
        public void onPostExecute(Object o) {
            this.handleResult((RouteResult) o);
        }

        public TrafficPullTask(String routeId, TrafficPuller owner, HashMap<Long, BindCarResult> tempCache, boolean force) {
            ownerRef = new WeakReference<>(owner);
            this.routeId = routeId;
            this.trafficCache = tempCache;
            this.forceRefresh = force;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        protected RouteResult loadTraffic(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            if (this.routeId != null && !this.routeId.equals("0")) {
                TrafficPuller owner = ownerRef.get();
                if (owner == null) {
                    return null;
                }
                log("searchTraffic:" + owner.trafficMode);
                return owner.requestExecutor.searchTrafficData(routeId, owner.trafficMode, trafficCache, forceRefresh);
            }

            return null;
        }

        protected void handleResult(RouteResult routeResult) {
            super.onPostExecute(routeResult);
            TrafficPuller owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            // A cancelled task or a null fetch result is still reported, as onTrafficResult(null).
            if (isCancelled() || routeResult == null) {
                log("onPostExecute-failed:" + isCancelled() + " " + (routeResult == null));
                owner.trafficCallback.onTrafficResult(null);
            } else {
                if (routeId != null) {
                    owner.trafficCallback.onTrafficResult(routeResult);
                }
            }
        }
    }
}
