package com.fenrano.api;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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

    /** Copies what the directory holds into the target directory, replacing files of the same name. */
    public static void copyFiles(File fromDir, File toDir) throws IOException {
        copyFiles(fromDir, toDir, (File) null);
    }

    /** As copyFiles(File, File), passing over skipDir (the target when it lies inside the source). */
    public static void copyFiles(String fromDir, String toDir, String skipDir) throws IOException {
        copyFiles(new File(fromDir), new File(toDir), new File(skipDir));
    }

    private static void copyFiles(File fromDir, File toDir, File skipDir) throws IOException {
        File[] children = fromDir.listFiles();
        if (children == null) {
            return;
        }
        toDir.mkdirs();
        for (File child : children) {
            File target = new File(toDir, child.getName());
            if (skipDir != null && child.getAbsoluteFile().equals(skipDir.getAbsoluteFile())) {
                continue;
            }
            if (child.isDirectory()) {
                copyFiles(child, target, skipDir);
            } else {
                Files.copy(child.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    public static String joinPath(String dir, String name) {
        return new File(dir, name).getPath();
    }
}
