/*
 * Watches free system memory, in megabytes, through ActivityManager. startMonitoring begins a
 * self-repeating check that calls the listener whenever free memory is below
 * ApolloHawaii.MEMORY_LIMIT_AVIABLE. isMemoryEnough makes the same comparison once, on demand.
 * stopMonitoring ends the loop by clearing the handler.
 */
package com.fenrano.api;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.map.common.ApolloHawaii;

public class MemoryMonitor {
    private static final double BYTES_PER_MB = 1024 * 1024;

    private ActivityManager activityManager;
    private Handler mHandler;
    private int checkIntervalMs;
    private LowMemoryListener listener;

    public MemoryMonitor() {
        // The handler uses the constructing thread's looper, so periodic checks and listener calls
        // run on that thread.
        mHandler = new Handler(Looper.myLooper());
        // The configured limit time is in seconds, e.g. 30 becomes 30000 ms between checks.
        checkIntervalMs = ApolloHawaii.MEMORY_LIMIT_TIME * 1000;
        activityManager = (ActivityManager) HWContextProvider.getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
    }

    // 开始定时检查内存
    public void startMonitoring() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                double availableMem = getAvailableMemory();
                HWLog.i("MJOMemoryMonitor", "in mjo process availableMem:" + availableMem);
                // The listener is read at each tick, so one set after start is used from the next
                // check; it fires every interval while memory stays low, not just once.
                if (listener != null && availableMem < ApolloHawaii.MEMORY_LIMIT_AVIABLE) {
                    listener.onLowMemory();
                }
                // Reposting itself keeps the loop alive until stopMonitoring removes it.
                mHandler.postDelayed(this, checkIntervalMs);
            }
        }, checkIntervalMs);
    }

    // 停止检查内存
    public void stopMonitoring() {
        // A null token removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setLowMemoryListener(LowMemoryListener listener) {
        this.listener = listener;
    }

    public interface LowMemoryListener {
        void onLowMemory();
    }

    // 主动检查可用内存是否低于阈值
    public boolean isMemoryEnough() {
        double availableMem = getAvailableMemory();
        HWLog.i("MJOMemoryMonitor", "when show mjo availableMem:" + availableMem);
        // Free memory exactly at the threshold counts as enough.
        return availableMem >= ApolloHawaii.MEMORY_LIMIT_AVIABLE;
    }

    private double getAvailableMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // availMem is in bytes; e.g. 524288000 / 1048576 = 500.0 MB.
        return mi.availMem / BYTES_PER_MB;
    }

}
