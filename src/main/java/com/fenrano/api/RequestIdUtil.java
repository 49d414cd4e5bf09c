/*
 * Builds a request id by MD5-hashing the device fingerprint, trailing digits of the current time
 * and a random number.
 */
package com.fenrano.api;

import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.Md5Util;
import com.didi.map.alpha.adapt.MapUtil;

public final class RequestIdUtil {

    private static final int SUFFIX_LENGTH = 10;

    private RequestIdUtil() {
    }

    public static String generateRequestId() {
        String deviceId = MapUtil.getDDFP();
        StringBuilder builder = new StringBuilder(deviceId.length() + 20);
        builder.append(deviceId);
        String timestamp = Long.toString(HWSystem.currentTime());
        // Keeps the last SUFFIX_LENGTH (10) characters of the time string. A 13-digit time drops
        // its first 3, and one under 10 digits would make substring throw.
        builder.append(timestamp.substring(timestamp.length() - SUFFIX_LENGTH, timestamp.length()));
        builder.append((int) ((Math.random() * 9 + 1) * 1000000000));
        return Md5Util.getMD5(builder.toString());
    }

}
