package com.fenrano.api;

import java.util.Map;

/**
 * Receives the messages (type and key-value data) that come over the Bluetooth link.
 */
interface BluetoothDataListener {
    void onReceivedDataChanged(int msgType, Map<String, String> data);
}
