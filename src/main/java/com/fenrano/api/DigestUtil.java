package com.fenrano.api;

import com.didi.hawaii.utils.Md5Util;

/** Digest of request and trace ids: hex MD5. */
public final class DigestUtil {
    private DigestUtil() {
    }

    public static String digest(String text) {
        return Md5Util.getMD5(text);
    }
}
