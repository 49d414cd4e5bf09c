package com.fenrano.api;

import android.text.TextUtils;

import java.io.File;

/**
 * Checks on the SDK's file paths.
 */
public class PathUtil {

    /**
     * True when the path is empty or is not a directory that can be written.
     */
    public static boolean isInvalid(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File dir = new File(path);
        return !dir.isDirectory() || !dir.canWrite();
    }
}
