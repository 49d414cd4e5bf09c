package com.didi.flp.utils;

import com.didi.flp.IBamaiLogInterface;

/**
 * The fused provider's log: lines go to the log interface the location SDK sets, or nowhere
 * before it is set.
 */
public class StringUtils {

    public static IBamaiLogInterface mLogInterface;

    public static void force2Bamai(String msg) {
        IBamaiLogInterface log = mLogInterface;
        if (log != null) {
            log.forceLog(msg);
        }
    }

    public static void logForUploadUGC(String msg) {
        IBamaiLogInterface log = mLogInterface;
        if (log != null) {
            log.logForUploadUGC(msg);
        }
    }
}
