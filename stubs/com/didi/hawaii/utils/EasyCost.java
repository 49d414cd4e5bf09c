// Stand-in for the map engine's timing helper (com.didi.hawaii.utils.EasyCost, not served): milliseconds since it
// was made.
package com.didi.hawaii.utils;

public class EasyCost {
    private final long start = System.currentTimeMillis();

    public long cost() {
        return System.currentTimeMillis() - start;
    }
}
