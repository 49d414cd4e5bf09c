package com.fenrano.api;

import android.os.Environment;

import java.io.File;

/**
 * Where the navigation SDK keeps its files.
 */
public class StorageUtil {

    /**
     * The shared storage root, or "" when there is none.
     */
    public static String getCacheRoot() {
        File root = Environment.getExternalStorageDirectory();
        return root == null ? "" : root.getAbsolutePath();
    }
}
