package com.fenrano.api;

import com.didi.hawaii.utils.Md5Util;

/**
 * Names derived from text.
 */
public final class CodecUtil {

    private CodecUtil() {
    }

    /** A file name that stands for the text (a URL): its MD5 in hex. */
    public static String toFileName(String text) {
        return Md5Util.getMD5(text);
    }
}
