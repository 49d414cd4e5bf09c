package com.fenrano.api;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes downloaded data to files.
 */
public final class FileSaver {

    private FileSaver() {
    }

    /** Writes (or appends) the bytes; returns how many were written, -1 when writing failed. */
    public static int saveBytes(byte[] data, File file, boolean append) {
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return data.length;
        } catch (IOException e) {
            return -1;
        }
    }

    public static int saveBytes(byte[] data, String path, boolean append) {
        return writeToFile(data, path, append);
    }

    public static int writeToFile(byte[] data, String path, boolean append) {
        return saveBytes(data, new File(path), append);
    }

    /** Deletes the dir and all it holds. */
    public static void deleteDir(String path) {
        cleanDir(path);
        new File(path).delete();
    }

    /** Deletes what the dir holds and keeps the dir. */
    public static void cleanDir(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDir(file.getPath());
            } else {
                file.delete();
            }
        }
    }

    /** The file's stream, null when it can't be read. */
    public static InputStream openStream(String path) {
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            return null;
        }
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
