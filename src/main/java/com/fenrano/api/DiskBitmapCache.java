package com.fenrano.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.didi.hawaii.utils.AsyncNetUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bitmap cache BitmapManager builds: decoded bitmaps in memory, least recently used dropped
 * first once they pass MEMORY_BYTES, over the downloaded files kept in a CacheStore under the
 * navigation cache path.
 */
class DiskBitmapCache implements UrlBitmapCache {

    static final int MEMORY_BYTES = 8 * 1024 * 1024;

    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(MEMORY_BYTES) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    private final List<BitmapCacheCallback> callbacks = new CopyOnWriteArrayList<>();
    private String path;
    private CacheStore store;

    DiskBitmapCache(NaviContext config) {
        setConfig(config);
    }

    @Override
    public synchronized void setConfig(NaviContext config) {
        String p = config.getCachePath();
        if (store == null || (p != null && !p.equals(path))) {
            path = p;
            store = new CacheStore(new File(p, "bitmap"));
        }
    }

    /**
     * Brings each key into memory from its file; a key with no file is downloaded unless
     * cancelDownload is set, and the file written once it arrives.
     */
    @Override
    public void put(CacheKey[] keyList, boolean cancelDownload, int at) {
        for (CacheKey key : keyList) {
            if (key == null || key.key == null || memory.get(key.key) != null) {
                continue;
            }
            if (store.contains(key.key)) {
                getDiskBitmap(key);
            } else if (!cancelDownload) {
                download(key.key);
            }
        }
    }

    private void download(final String url) {
        AsyncNetUtils.doGet(url, new AsyncNetUtils.Callback() {
            @Override
            public void onSuccess(byte[] body) {
                if (body == null || body.length == 0 || !store.write(url, body)) {
                    return;
                }
                for (BitmapCacheCallback callback : callbacks) {
                    callback.onWrite(url, body, body.length);
                }
            }

            @Override
            public void onFailed(int code, Exception e) {
            }
        });
    }

    @Override
    public Bitmap getMemoryBitmap(CacheKey key) {
        return memory.get(key.key);
    }

    /** From memory, else decoded from the file and kept in memory. */
    @Override
    public Bitmap getDiskBitmap(CacheKey key) {
        Bitmap bitmap = memory.get(key.key);
        if (bitmap == null) {
            bitmap = getEncodedBitmap(key);
            if (bitmap != null) {
                memory.put(key.key, bitmap);
            }
        }
        return bitmap;
    }

    /** Decoded from the file, without touching memory. */
    @Override
    public Bitmap getEncodedBitmap(CacheKey key) {
        CacheStore.CacheEntry entry = store.read(key.key);
        return entry == null ? null : BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
    }

    @Override
    public int getFileSize(String url) {
        return store.size(url);
    }

    /** The stored entry; with async false it is also taken out of the cache (BitmapManager.removeBitmap). */
    @Override
    public CacheStore.CacheEntry getEntry(String url, boolean async) {
        CacheStore.CacheEntry entry = store.read(url);
        if (!async) {
            memory.remove(url);
            store.remove(url);
        }
        return entry;
    }

    @Override
    public void clear() {
        memory.evictAll();
        store.clear();
    }

    @Override
    public void addCallback(BitmapCacheCallback callback) {
        callbacks.add(callback);
    }
}
