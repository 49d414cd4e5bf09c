package com.fenrano.api;

import java.io.File;

/**
 * File and directory helpers of the resource loaders.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** Deletes a file, or a directory with all it holds; a missing one is left alone. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static String joinPath(String dir, String name) {
        return new File(dir, name).getPath();
    }
}
