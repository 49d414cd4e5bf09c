/*
 * Holds shared values read once at class load: the debug flag, the server URL, retry and upload
 * timings and timeouts in milliseconds, and the wire codes of two protobuf message types.
 */
package com.fenrano.api;

import com.didi.trackupload.sdk.datachannel.protobuf.CollectSvrMessageType;
import com.didi.trackupload.sdk.datachannel.protobuf.MsgType;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

/**
 * - 常量
 */
public class TrackConstants {

    // 是否是调试模式
    public final static boolean DEBUG = BuildConfig.DEBUG;

    // Server地址
    public final static String SERVER_URL = RpcRequestUtils.baseUrl("https://track.example") + "/api/v2/sdk/SDK_KEY_PLACEHOLDER";

    public final static long RETRY_DELAY_MS = 1500;
    public final static long UPLOAD_INTERVAL_MS = 10000;
    public final static long LONG_TIMEOUT_MS = 40000;
    public final static long SHORT_TIMEOUT_MS = 10000;

    /**
     * This code is read from the protobuf enum, so it follows the generated message definitions
     * rather than a fixed number.
     */
    public final static int NO_RSP_MSG_TYPE = MsgType.kMsgTypeCollectSvrNoRspReq.getValue();

    /**
     * This gives the numeric type of the track upload request.
     */
    public final static int TRACK_UPLOAD_MSG_TYPE = CollectSvrMessageType.kCollectSvrMessageTypeTrackUploadReq.getValue();
}
