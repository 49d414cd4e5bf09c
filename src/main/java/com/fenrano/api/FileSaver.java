package com.fenrano.api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
}
