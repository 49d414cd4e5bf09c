// TEMPORARY smallest version for the mapview branch only: stands in for the first commit's
// src/main/java/com/fenrano/api/UsageReporter.java (left out here; the sdkservices part brings it in).
// Delete this file when the real one compiles. It sends nothing and confirms nothing.
package com.fenrano.api;

import android.content.Context;

public class UsageReporter {

    public interface ResultCallback {
        void onResult(String request, int code);
    }

    private final ResultCallback callback;

    public UsageReporter(Context context, ResultCallback callback) {
        this.callback = callback;
    }

    public void reportUsage(String uid, String did, int sdk, int operation, int contains) {
    }

    /** Not confirmed: the request stays pending. */
    public void upload(String body) {
        if (callback != null) {
            callback.onResult(body, 0);
        }
    }
}
