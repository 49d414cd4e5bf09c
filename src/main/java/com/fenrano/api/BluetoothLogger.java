package com.fenrano.api;

/**
 * Where the Bluetooth link writes its log.
 */
interface BluetoothLogger {
    void log(String s);

    void forceLog(String s);
}
