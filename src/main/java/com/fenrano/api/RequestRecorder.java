/*
 * Shared recorder that writes each request string, prefixed with "[request] ", through
 * LogUtil.logBamai.
 */
package com.fenrano.api;

import android.content.Context;

/**
 * Logs each request made to the manager.
 */
class RequestRecorder {

    private static final RequestRecorder INSTANCE = new RequestRecorder();

    /**
     * Ignores the context and always returns the one shared instance.
     */
    static RequestRecorder getInstance(Context context) {
        return INSTANCE;
    }

    void record(String request) {
        LogUtil.logBamai("[request] " + request);
    }
}
