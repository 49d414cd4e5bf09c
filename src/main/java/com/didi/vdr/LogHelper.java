/*
 * Hands out one shared LogHelper through the nested SingleHolder, whose static field is created
 * when that class first loads.
 */
package com.didi.vdr;

public class LogHelper {
    private LogHelper(){}

    public static LogHelper getInstance() {
        return SingleHolder.sInstance;
    }

    public void printForceLog(String msg) {
    }

    static class SingleHolder {
        private static LogHelper sInstance = new LogHelper();

        private SingleHolder() {}
    }
}
