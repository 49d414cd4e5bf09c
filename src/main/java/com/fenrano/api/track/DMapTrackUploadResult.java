/*
 * Public result codes for track upload. Each constant reuses the numeric code of an UploadResult
 * constant and adds a Chinese message. Names differ from the constants they map to:
 * ERR_BUILD_LOCATION_FAIL takes the code of ERR_STATE_LAST_LOCATION, and ERR_DATA_CHANNEL_BUSY
 * takes the code of ERR_STATE_HAS_PENDING_TASK.
 */
package com.fenrano.api.track;

import com.fenrano.api.UploadResult;

/**
 * DMapTrackUploadResult is the upload status code of the result of track upload.
 *
 */
public enum DMapTrackUploadResult {

    ERR_OK(UploadResult.ERR_OK.getCode(), "上报成功"),

    ERR_BUILD_LOCATION_FAIL(UploadResult.ERR_STATE_LAST_LOCATION.getCode(), "获取位置失败"),

    ERR_DATA_CHANNEL_NOT_INITED(UploadResult.ERR_STATE_DATA_CHANNEL_NOT_INITED.getCode(), "数据通道未初始化"),
    ERR_DATA_CHANNEL_DISCONNECTED(UploadResult.ERR_STATE_DATA_CHANNEL_NOT_CONNECTED.getCode(), "数据通道未连接"),
    ERR_DATA_CHANNEL_BUSY(UploadResult.ERR_STATE_HAS_PENDING_TASK.getCode(), "数据通道正忙"),

    ERR_UPLOAD_TIMEOUT(UploadResult.ERR_STATE_UPLOAD_TIMEOUT.getCode(), "上报超时"),
    ERR_UPLOAD_FAILED(UploadResult.ERR_STATE_UPLOAD_FAILED.getCode(), "上报失败"),

    ERR_BUILD_REQ_FAIL(UploadResult.ERR_STATE_BUILD_UPLOAD_REQ.getCode(), "创建上报请求失败"),

    ERR_UNKNOWN(UploadResult.ERR_UNKNOWN.getCode(), "未知错误");

    private final int mErrCode;
    private final String mErrMsg;

    /**
     * Codes are read from UploadResult when this enum is initialised. There is no lookup from a
     * code back to a constant here; only getCode and getMessage expose the values.
     */
    DMapTrackUploadResult(int errCode, String errMsg) {
        mErrCode = errCode;
        mErrMsg = errMsg;
    }

    public int getCode() {
        return mErrCode;
    }

    public String getMessage() {
        return mErrMsg;
    }
}
