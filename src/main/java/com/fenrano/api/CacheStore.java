package com.fenrano.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The files of a bitmap cache: one file per URL, named by the URL's MD5, in one directory.
 */
public class CacheStore {

    /** One stored picture: its URL and the encoded bytes as downloaded. */
    public static class CacheEntry {
        public final String url;
        public final byte[] data;

        public CacheEntry(String url, byte[] data) {
            this.url = url;
            this.data = data;
        }
    }

    private final File dir;

    public CacheStore(File dir) {
        this.dir = dir;
    }

    private File fileOf(String url) {
        return new File(dir, com.didi.hawaii.utils.Md5Util.getMD5(url));
    }

    public synchronized boolean contains(String url) {
        return fileOf(url).isFile();
    }

    /** The file's size in bytes, -1 when the URL is not stored. */
    public synchronized int size(String url) {
        File f = fileOf(url);
        return f.isFile() ? (int) f.length() : -1;
    }

    public synchronized boolean write(String url, byte[] data) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(fileOf(url))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            fileOf(url).delete();
            return false;
        }
    }

    /** The stored entry, null when the URL is not stored or can't be read. */
    public synchronized CacheEntry read(String url) {
        File f = fileOf(url);
        if (!f.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new CacheEntry(url, data);
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void remove(String url) {
        fileOf(url).delete();
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
