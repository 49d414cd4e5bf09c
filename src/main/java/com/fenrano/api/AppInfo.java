/*
 * Value record for application identity fields, with a hand-built JSON form and a compact binary
 * form written through ByteBuffer. toJson writes all six fields, while fromJson and toByteArray
 * handle only timestamp, appId, userId and uid.
 */
package com.fenrano.api;

import java.io.Serializable;
import java.nio.ByteBuffer;

class AppInfo implements Serializable {
    long timestamp;
    String appId;
    String userId;
    String uid;
    String modelLevel;
    String app_version;

    String toJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"timestamp\":" + timestamp);
        sb.append(",\"app_id\":" + JsonUtils.quote(appId));
        sb.append(",\"user_id\":" + JsonUtils.quote(userId));
        sb.append(",\"uid\":" + JsonUtils.quote(uid));
        sb.append(",\"modellevel\":" + JsonUtils.quote(modelLevel));
        sb.append(",\"app_version\":" + JsonUtils.quote(app_version));
        sb.append("}");
        return sb.toString();
    }

    /**
     * Any parse failure, such as a missing or non-numeric timestamp, is logged and yields null
     * rather than a partly filled object.
     */
    static AppInfo fromJson(String json) {
        try {
            AppInfo appInfo = new AppInfo();
            appInfo.timestamp = Long.parseLong(JsonUtils.getValue(json, "\"timestamp\""));
            appInfo.appId = JsonUtils.getString(json, "\"app_id\"");
            appInfo.userId = JsonUtils.getString(json, "\"user_id\"");
            appInfo.uid = JsonUtils.getString(json, "\"uid\"");
            return appInfo;
        } catch (Exception e) {
            LogUtil.writeException(e);
            return null;
        }
    }

    /**
     * Layout is an 8-byte big-endian timestamp followed by three strings written by
     * ByteUtils.putString. The buffer is sized by sizeInBytes, so the two must agree or put throws
     * BufferOverflowException.
     */
    byte[] toByteArray() {
        short recSize = sizeInBytes();
        ByteBuffer buf = ByteBuffer.allocate(recSize);
        buf.putLong(timestamp);
        ByteUtils.putString(appId, buf);
        ByteUtils.putString(userId, buf);
        ByteUtils.putString(uid, buf);
        return buf.array();
    }

    /**
     * Counts 8 bytes for the long, plus 2 bytes and ByteUtils.getStringLength for each string,
     * then narrows the sum to short.
     */
    short sizeInBytes() {
        return (short) (8 + 2 + ByteUtils.getStringLength(appId) +
                2 + ByteUtils.getStringLength(userId) + 2 + ByteUtils.getStringLength(uid));
    }
}
