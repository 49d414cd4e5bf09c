/*
 * Writes and reads whole files by path, reporting failure as false or null instead of throwing;
 * the two methods share no state, so they can be called in any order.
 */
package com.fenrano.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files by path: save writes the bytes (making the folders), getInputStream opens them (null when absent).
 */
public class DiskCache {

    public boolean save(String path, byte[] data) {
        File file = new File(path);
        File dir = file.getParentFile();
        // A bare file name has no parent and is written to the working directory; a failed mkdirs
        // stops before any write.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // An existing file is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public InputStream getInputStream(String path) {
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            // A missing path or a directory yields null; the caller must close a returned stream.
            return null;
        }
    }
}
