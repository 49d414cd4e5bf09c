package com.fenrano.api;

/**
 * Counts of GNSS fixes for the sensor report: the fixes received and the fixes expected since the
 * last upload.
 */
class GnssOmegaStats {
    static long lastOmegaUploadTime = 0;
    static int realCount = 0;
    static int expectCount = 0;

    static void reset() {
        realCount = 0;
        expectCount = 0;
    }
}
