package com.fenrano.api;

import android.bluetooth.BluetoothAdapter;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the Bluetooth link to the car's driving recorder (a device this build does not
 * have): it runs between start and stop, but with no paired recorder nothing is sent or received.
 * It logs what it would send.
 */
class BluetoothTransferClient {

    private static final BluetoothTransferClient INSTANCE = new BluetoothTransferClient();

    private final CopyOnWriteArraySet<BluetoothDataListener> listeners = new CopyOnWriteArraySet<>();
    private volatile BluetoothLogger logger;
    private volatile boolean running = false;

    static BluetoothTransferClient getInstance() {
        return INSTANCE;
    }

    void addDataListener(BluetoothDataListener listener) {
        listeners.add(listener);
    }

    void removeDataListener(BluetoothDataListener listener) {
        listeners.remove(listener);
    }

    void setLogger(BluetoothLogger logger) {
        this.logger = logger;
    }

    void start() {
        running = true;
        log("[Bluetooth] start, adapter:" + (BluetoothAdapter.getDefaultAdapter() != null));
    }

    void stop() {
        running = false;
        log("[Bluetooth] stop");
    }

    void sendData(int msgType, Map<String, String> data) {
        if (running) {
            log("[Bluetooth] no recorder linked, not sent: " + msgType + " " + data);
        }
    }

    void onStatusChanged(int statusCode) {
        log("[Bluetooth] driver status " + statusCode);
    }

    private void log(String s) {
        BluetoothLogger l = logger;
        if (l != null) {
            l.log(s);
        }
    }
}
