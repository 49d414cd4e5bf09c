/*
 * Snapshot of device switch, connection and sensor fields that writes itself as hand-built JSON,
 * in a full form and a short form.
 */
package com.fenrano.api;

import java.io.Serializable;

class DeviceStatus implements Serializable {
    long timestamp;
    boolean wifiOpen;
    boolean wifiScanAvailable;
    boolean gpsOpen;
    int locationSwitchLevel;
    int connectType;
    int background;
    int simState;
    int locationPermission;
    int airPressure;
    int lightValue;
    int gpsInter;

    /**
     * Every value is a number or a boolean, so plain concatenation gives valid JSON, for example
     * {"timestamp":12,"wifi_open_not":true,...}.
     */
    String toJson() {
        return "{\"timestamp\":" + timestamp + ",\"wifi_open_not\":" + wifiOpen + ",\"wifi_scan_available\":"
                + wifiScanAvailable + ",\"gps_open_not\":" + gpsOpen + ",\"connect_type\":" + connectType
                + ",\"air_press\":" + airPressure + ",\"light_value\":" + lightValue + ",\"gps_inter\":" + gpsInter
                + ",\"location_switch_level\":" + locationSwitchLevel + ",\"background\":" + background
                + ",\"sim_state\":" + simState + ",\"location_permission\":" + locationPermission + "}";
    }

    /**
     * Same as toJson, but it leaves out air_press, light_value and gps_inter and writes
     * location_switch_level after sim_state.
     */
    String toShortJson() {
        return "{\"timestamp\":" + timestamp + ",\"wifi_open_not\":" + wifiOpen + ",\"wifi_scan_available\":"
                + wifiScanAvailable + ",\"gps_open_not\":" + gpsOpen + ",\"connect_type\":" + connectType
                + ",\"background\":" + background
                + ",\"sim_state\":" + simState + ",\"location_switch_level\":" + locationSwitchLevel
                + ",\"location_permission\":" + locationPermission + "}";
    }
}
