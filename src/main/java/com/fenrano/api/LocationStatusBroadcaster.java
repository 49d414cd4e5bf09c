/*
 * Process-wide singleton that carries location status changes as in-app local broadcasts. Init
 * binds a LocalBroadcastManager; register then adds receivers filtered to the status action, and
 * sendLocationStatus posts a type and value pair to them. Before init, register, unregister and
 * send do nothing.
 */
package com.fenrano.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LocationStatusBroadcaster {
    /** 定位状态变化广播的ACTION */
    public static final String ACTION_LOCATION_STATUS_CHANGED = "com.didichuxing.bigdata.dp.locsdk.ACTION_LOCATION_STATUS_CHANGED";

    // 广播的EXTRA KEY 的名称
    /** 定位状态 的类型，用于处理状态时判断是哪个状态发生变化 */
    public static final String EXTRA_KEY_STATUS_TYPE = "com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_STATUS_TYPE";
    /** 定位状态 的取值 */
    public static final String EXTRA_KEY_STATUS_VALUE = "com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_STATUS_VALUE";

    private Context mContext = null;

    /**
     * Stays null until init, which is what the null checks in the other methods test.
     */
    private LocalBroadcastManager broadcastManager = null;

    public void unregister(BroadcastReceiver receiver) {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * Receivers read the type string to tell which status changed and the integer extra for its
     * new value.
     */
    public void sendLocationStatus(String status_type, int status_value) {
        if (broadcastManager != null) {
            Intent intent = new Intent(ACTION_LOCATION_STATUS_CHANGED);
            intent.putExtra(EXTRA_KEY_STATUS_TYPE, status_type);
            intent.putExtra(EXTRA_KEY_STATUS_VALUE, status_value);
            broadcastManager.sendBroadcast(intent);
        }
    }

    public static LocationStatusBroadcaster getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LocationStatusBroadcaster() {
    }

    /**
     * Only the first init binds. After that both fields are set, so later calls with another
     * context are ignored.
     */
    public void init(Context context) {
        if (mContext == null || broadcastManager == null) {
            this.mContext = context;
            broadcastManager = LocalBroadcastManager.getInstance(mContext);
        }
    }

    public void register(BroadcastReceiver receiver) {
        if (broadcastManager != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_LOCATION_STATUS_CHANGED);
            broadcastManager.registerReceiver(receiver, filter);
        }
    }

    /**
     * The instance is built when getInstance first loads this holder, and class initialization
     * makes that happen once.
     */
    static class InstanceHolder {
        static final LocationStatusBroadcaster INSTANCE = new LocationStatusBroadcaster();

        private InstanceHolder() {
        }
    }
}
