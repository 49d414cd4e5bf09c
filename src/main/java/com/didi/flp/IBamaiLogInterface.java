package com.didi.flp;

/**
 * Where the fused provider writes its log.
 */
public interface IBamaiLogInterface {
    void log(String tag);

    void forceLog(String tag);

    void logForUploadUGC(String tag);
}
