/*
 * Serves navigation bitmaps through a lazily built DiskBitmapCache, offering memory, disk and
 * raw-entry lookups plus preloading. Every cache call goes through getCacheImpl, which creates the
 * cache on first use and pushes the current NaviContext into it. The guarded lookups return null,
 * -1 or false while enabled is false. enabled is set only by setConfig, from config.isAvailable(),
 * so setConfig must run before those lookups yield data.
 */
package com.fenrano.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class BitmapManager
{
    public static final int RETRY_LIMIT = 3;
    private NaviContext config;
    private boolean enabled;
    private UrlBitmapCache cache;

    public BitmapManager(NaviContext config)
    {
        this.config = config;
    }

    public void setConfig(NaviContext config)
    {
        this.config = config;
        this.enabled = config.isAvailable();
    }

    public void preload(RouteInfo2 route, CacheKey[] keyList, int at)
    {
        if (route == null)
        {
            return;
        }

        if (keyList == null)
        {
            return;
        }

        // Downloading is requested only for these two levels; for any other value of at, the keys
        // are put with download false.
        boolean download = at == UrlBitmapCache.EVENT_MEMORY_HIT || at == UrlBitmapCache.LEVEL_3;
        getCacheImpl().put(keyList, download, at);
    }

    public boolean loadPair(RouteInfo2 route, CacheKey[] keyList, Bitmap[] outBitmaps, int at)
    {
        if (!enabled)
        {
            return false;
        }

        // keyList and outBitmaps must hold at least two entries each, and the order is crossed:
        // outBitmaps[0] receives the right key's disk bitmap and outBitmaps[1] the left key's.
        CacheKey leftKey = keyList[0];
        CacheKey rightKey = keyList[1];

        preload(route, keyList, at);

        outBitmaps[1] = getCacheImpl().getDiskBitmap(leftKey);
        outBitmaps[0] = getCacheImpl().getDiskBitmap(rightKey);

        boolean loaded = (outBitmaps[0] != null && outBitmaps[1] != null);

        // A right key containing DynamicEnLargePic counts as loaded on its own bitmap, so a
        // missing left bitmap does not fail the pair.
        if (rightKey.key.contains("DynamicEnLargePic") && outBitmaps[0] != null)
        {
            loaded = true;
        }

        return loaded;
    }

    public Bitmap getBitmap(String url)
    {
        if (url == null || !enabled)
        {
            return null;
        }

        CacheKey key = new CacheKey();
        key.key = url;

        return getCacheImpl().getMemoryBitmap(key);
    }

    public int getFileSize(String url)
    {
        if (TextUtils.isEmpty(url) || !enabled)
        {
            return -1;
        }

        return getCacheImpl().getFileSize(url);
    }

    public Bitmap getDiskBitmap(String url)
    {
        if (url == null || !enabled)
        {
            return null;
        }

        CacheKey key = new CacheKey();
        key.key = url;

        return getCacheImpl().getEncodedBitmap(key);
    }

    public Bitmap decodeBitmap(String url)
    {
        if (url == null || !enabled)
        {
            return null;
        }

        CacheStore.CacheEntry entry = getEntry(url, true);
        if (entry == null)
        {
            return null;
        }

        // A decode that runs out of memory returns null, the same result as a missing entry.
        try
        {
            return BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public CacheStore.CacheEntry getEntry(String url, boolean async)
    {
        return getCacheImpl().getEntry(url, async);
    }

    public void clear()
    {
        if (enabled && cache != null)
        {
            cache.clear();
            // Dropping the reference makes the next getCacheImpl build a fresh cache.
            cache = null;
        }
    }

    private UrlBitmapCache getCacheImpl()
    {
        if (cache == null)
        {
            cache = new DiskBitmapCache(config);
        }

        // Reapplied on every call so that a config passed to setConfig later also reaches an
        // existing cache.
        cache.setConfig(config);
        return cache;
    }

    public void removeBitmap(String url)
    {
        getEntry(url, false);

        MapListener navConfig = config.getNavConfig();
        if (navConfig != null)
        {
            navConfig.onBitmapRemoved(url);
        }
    }

    public void addCallback(UrlBitmapCache.BitmapCacheCallback callback)
    {
        getCacheImpl().addCallback(callback);
    }
}
