package com.didi.flp;

/**
 * Where the fused provider writes its log.
 */
public interface IBamaiLogInterface {
    void log(String msg);

    void forceLog(String msg);

    void logForUploadUGC(String msg);
}
