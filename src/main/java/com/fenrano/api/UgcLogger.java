package com.fenrano.api;

/**
 * Log lines kept for the user's feedback (UGC) upload; they go to the location log.
 */
class UgcLogger {

    private static final UgcLogger INSTANCE = new UgcLogger();

    static UgcLogger getInstance() {
        return INSTANCE;
    }

    void logForUploadUGC(String content) {
        LogUtil.forceLogBamai("[ugc] " + content);
    }
}
