/*
 * Builds and sends analytics events, and offers random sampling checks. add(eventKey) returns an
 * OmgEventAdder that collects key/value pairs in a HashMap through chained add calls; report()
 * copies them into an Event and passes it to Analytics.track. The two sampling methods share one
 * static Random.
 */
package com.didi.nav.sdk.common.utils;

import com.fenrano.api.Analytics;
import com.fenrano.api.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Event reporting and sampling helper.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class MapNavOmega {

    public static OmgEventAdder add(String eventKey){
        return new OmgEventAdder(eventKey);
    }

    private final static Random RANDOM = new Random();
    private MapNavOmega() {}

    // Worked case: percent 30 returns true when nextInt(100) gives 0 to 29, which is 30 of 100
    // equally likely outcomes; 100 or more is always true and 0 or less always false.
    public static boolean isSampledByPercent(int percent) {
        if(percent >= 100) {
            return true;
        }
        if (percent<=0) {
            return false;
        } else if (RANDOM.nextInt(100) >= percent) {
            return false;
        }

        return true;
    }

    // Same scheme in thousandths: permil 5 passes only when nextInt(1000) gives 0 to 4.
    public static boolean isSampledByPermil(int permil) {
        if(permil >= 1000) {
            return true;
        }
        if (permil<=0) {
            return false;
        } else if (RANDOM.nextInt(1000) >= permil) {
            return false;
        }

        return true;
    }



    @SuppressWarnings("UnusedReturnValue")
    public static class OmgEventAdder{

        private final String mEventType;
        private final Map<String, Object> params = new HashMap<>();

        private OmgEventAdder(String type){
            mEventType = type;
        }

        /**
         * A repeated key overwrites the earlier value in the map.
         */
        public OmgEventAdder add(String key, Object value){
            this.params.put(key, value);
            return this;
        }

        public OmgEventAdder add(Map<String, Object> tmpParams){
            this.params.putAll(tmpParams);
            return this;
        }

        /**
         * Returns the builder's own map, so changes made to it are included when report() runs.
         */
        public Map<String, Object> getParams() {
            return params;
        }

        public void report(){
            Event event = new Event(mEventType);
            event.putAll(params);
            Analytics.track(event);
        }
    }
}
