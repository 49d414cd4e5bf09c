/*
 * Two-level bitmap cache: a memory cache sized by the BitmapSource, backed by a disk cache that
 * the source also supplies. get looks in memory, then reads the key's file from disk, decodes it
 * and moves it up into memory. put and decodeAndStore decode caller bytes into memory.
 * decodeAndStore also saves them to disk in the background. Every public method is synchronized on
 * the instance, so memory lookups and inserts never interleave.
 */
package com.fenrano.api;

import android.graphics.Bitmap;

import com.didi.hawaii.task.MapTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapCache {

    private MemoryCache<String, Bitmap> memCache;
    private DiskCache diskCache;
    private BitmapSource provider;

    public BitmapCache(BitmapSource provider) {
        this.provider = provider;
        // Capacity is read once from the source here; changing getMemCacheSize later has no effect
        // on this instance.
        this.memCache = new MemoryCache<>(provider.getMemCacheSize());
        this.diskCache = provider.getDiskCache();
    }

    public synchronized Bitmap getCached(String key) {
        // A null key returns before the memory cache is consulted.
        if (key == null) {
            return null;
        }
        return memCache.get(key);
    }

    public synchronized Bitmap get(String key) {
        Bitmap bitmap = getCached(key);
        if (bitmap != null) {
            return bitmap;
        }
        // On a memory miss the bytes come from the file the source maps the key to; any failure
        // there (no path, no stream, read error) yields null and leaves bitmap null.
        byte[] data = this.readFromDisk(key);
        if (data != null) {
            bitmap = provider.decode(data);
        }

        // Only a successful decode is stored, so a key whose bytes fail to decode is read and
        // decoded again on every get.
        if (bitmap != null) {
            memCache.put(key, bitmap);
        }

        return bitmap;
    }

    /**
     * An existing in-memory bitmap wins: the new data is then not decoded, and put never writes to
     * disk.
     */
    public synchronized Bitmap put(String key, byte[] data) {
        Bitmap bitmap = getCached(key);
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = provider.decode(data);
        if (bitmap == null) {
            return null;
        }

        memCache.put(key, bitmap);

        return bitmap;
    }

    public synchronized Bitmap decodeAndStore(final String key, final byte[] data, boolean isFromDisk) {
        Bitmap bitmap = null;
        // With isFromDisk set, the memory check and null-data check are skipped and the bytes are
        // always decoded; no disk write follows because they came from disk.
        if (!isFromDisk) {
            bitmap = getCached(key);
            if (bitmap != null) {
                return bitmap;
            }
            if (data == null) {
                return null;
            }
        }
        bitmap = provider.decode(data);
        if (bitmap == null) {
            return null;
        }
        memCache.put(key, bitmap);

        if (!isFromDisk) {
            final String ut = provider.getFilePath(key);

            // The save runs on a background MapTask so this synchronized method does not wait on
            // disk I/O; the same data array is handed to it, so callers must not change it
            // afterwards.
            new MapTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    diskCache.save(ut, data);
                    return null;
                }
            }.execute();
        }

        return bitmap;
    }

    /**
     * Only memory is cleared; disk files remain, so a later get can decode and restore them.
     */
    public synchronized void clear() {
        memCache.clear();
    }

    public synchronized void remove(String key) {
        memCache.remove(key);
    }

    private byte[] readFromDisk(String key) {
        String s = provider.getFilePath(key);
        if (StringUtil.isEmpty(s)) {
            return null;
        }

        InputStream inputStream = diskCache.getInputStream(s);
        if (inputStream == null) {
            return null;
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Copies the stream in 1 KB chunks until read returns -1; the finally block closes the
            // stream on success and on error.
            byte[] b = new byte[1024];
            while (true) {
                int len = inputStream.read(b);
                if (len == -1) {
                    break;
                }

                baos.write(b, 0, len);
            }

            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * decode returning null means failure, and an empty or null file path means the key has no
     * disk copy.
     */
    public interface BitmapSource {
        Bitmap decode(byte[] data);

        int getMemCacheSize();

        DiskCache getDiskCache();

        String getFilePath(String key);
    }
}
