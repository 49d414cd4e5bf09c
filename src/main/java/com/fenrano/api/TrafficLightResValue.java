/*
 * A resource name and id; the id forms the cache key the resource manager checks.
 */
package com.fenrano.api;

public class TrafficLightResValue {
    public String resName;
    public long resId;

    public TrafficLightResValue() {
    }
    @Override
    public String toString() {
        return "TrafficLightResValue:" + resName + "," + resId;
    }
}
