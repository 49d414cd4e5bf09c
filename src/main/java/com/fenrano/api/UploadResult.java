/*
 * getCode gives the ints that a track client's start and stop return, and TrackEventCallback
 * receives these values directly; ERR_OK is 0.
 */
package com.fenrano.api;

/**
 * Outcome of one track upload.
 */
public enum UploadResult {
    ERR_OK(0),
    ERR_STATE_LAST_LOCATION(1),
    ERR_STATE_DATA_CHANNEL_NOT_INITED(2),
    ERR_STATE_DATA_CHANNEL_NOT_CONNECTED(3),
    ERR_STATE_HAS_PENDING_TASK(4),
    ERR_STATE_UPLOAD_TIMEOUT(5),
    ERR_STATE_UPLOAD_FAILED(6),
    ERR_STATE_BUILD_UPLOAD_REQ(7),
    ERR_UNKNOWN(-1);

    private final int code;

    UploadResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
