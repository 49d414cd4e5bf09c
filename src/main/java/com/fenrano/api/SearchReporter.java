package com.fenrano.api;

import com.didi.hawaii.log.HWLog;

/** Logs why a route search was not sent. */
public final class SearchReporter {
    private SearchReporter() {
    }

    public static void reportParams(String orderId, String stage, String reason) {
        HWLog.e("SearchReporter", stage + ": " + reason + " (order " + orderId + ")");
    }
}
