/*
 * Declares a bitmap cache keyed by CacheKey, with memory, disk and encoded lookups, size and entry
 * queries by URL, and write callbacks. Fields of an interface are implicitly public static final,
 * so the codes below are constants.
 */
package com.fenrano.api;

import android.graphics.Bitmap;

public interface UrlBitmapCache
{
    /**
     * Event and level codes are passed as the at argument. BitmapManager.preload treats
     * EVENT_MEMORY_HIT and LEVEL_3 alike.
     */
    public int EVENT_BASE = 1;
    public int EVENT_MEMORY_HIT = 2;
    public int EVENT_DISK_WRITE = 5;

    public int LEVEL_3 = 3;
    public int LEVEL_4 = 4;

    public int FLAG_16 = 16;
    public int FLAG_17 = 17;

    void setConfig(NaviContext config);

    void put(CacheKey[] keyList, boolean cancelDownload, int at);

    Bitmap getMemoryBitmap(CacheKey key);

    Bitmap getDiskBitmap(CacheKey key);

    Bitmap getEncodedBitmap(CacheKey key);

    int getFileSize(String url);

    CacheStore.CacheEntry getEntry(String url, boolean async);

    void clear();

    void addCallback(BitmapCacheCallback callback);

    interface BitmapCacheCallback
    {
        void onWrite(String url, byte[] data, int length);
    }

}
