/*
 * Collects named parameters for one setting-page event in insertion order and, when report is
 * called, writes the event name and those parameters to the log under the tag MapSettingOmega.
 */
package com.didi.map.setting.sdk;

import com.fenrano.api.nav.utils.MR2Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Click events of the setting pages: MapSettingOmega.add(event).add(key, value)...report().
 */
public final class MapSettingOmega {
    private final String event;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private MapSettingOmega(String event) {
        this.event = event;
    }

    public static MapSettingOmega add(String event) {
        return new MapSettingOmega(event);
    }

    public MapSettingOmega add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void report() {
        MR2Log.i("MapSettingOmega", event + " " + params);
    }
}
