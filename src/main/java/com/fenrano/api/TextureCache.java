/*
 * Supplies bitmaps for map textures. It downloads texture assets once per process and decodes
 * bitmaps from the texture directory, falling back to bundled assets. It keeps weakly held caller
 * bitmaps under derived keys and builds color strips for color keys. The download flag is static
 * and checked under a class-wide lock, so all instances share it.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.map.common.MapAssets;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

public final class TextureCache {

    private final static String CUSTOM_COLOR_PREFIX = "hawaii_sdk_user_custom_color#";

    private final Context context;

    private final StoragePaths storagePaths;

    /**
     * Weak values let cached bitmaps be garbage-collected, so a later getBitmap can return null;
     * entries are never removed here.
     */
    private final Map<String, WeakReference<Bitmap>> bitmapCache;

    private final ServiceContainer networkProvider;

    private final MapResourceSettings settings = new MapResourceSettings();

    private static boolean sLoaded = false;

    TextureCache(Context context, ServiceContainer provider) {
        this.context = context;
        this.networkProvider = provider;
        bitmapCache = new HashMap<>();
        storagePaths = new StoragePaths(context);
    }

    void sync(boolean removeOldResources, Observer observer) {
        synchronized (TextureCache.class) {
            // Deleting the texture directory and resetting the flag forces the block below to
            // download again; in that case checkUpdate is skipped.
            if (removeOldResources) {
                FileSaver.deleteDir(this.storagePaths.getTextureDir());
                sLoaded = false;
            }
            if (!sLoaded) {
                clearStaleFiles();
                AssetDownloader downloader = new AssetDownloader(context,
                        networkProvider.getHttpClient(), this.storagePaths);
                downloader.addObserver(observer);
                downloader.prepare();
                downloader.download();
                if (!removeOldResources) {
                    downloader.checkUpdate();
                }
                sLoaded = true;
            }
        }
    }

    private void clearStaleFiles() {
        FileSaver.cleanDir(this.storagePaths.getDir(0));
        FileSaver.cleanDir(this.storagePaths.getResourceDir());
        FileSaver.cleanDir(this.storagePaths.getTextureDir());
        FileSaver.cleanDir(this.storagePaths.getDownloadDir());
    }

    MapResourceSettings getSettings() {
        return settings;
    }

    public StoragePaths getStoragePaths() {
        return storagePaths;
    }

    /**
     * The int is appended in signed decimal, for example 0xFFFF0000 gives the prefix followed by
     * -65536, which Integer.valueOf in getBitmap parses back.
     */
    static String colorKey(int color) {
        return CUSTOM_COLOR_PREFIX + color;
    }

    // ////////////////////////////// texture management /////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////

    // //////////// cache //////////////

    /**
     * @return 缓存的key
     */
    String cacheBitmap(Bitmap texture) {
        String key = bitmapKey(texture);
        bitmapCache.put(key, new WeakReference<>(texture));
        return key;
    }

    /**
     * Joins hex hash code, width, height, row bytes and center pixel with #, so caching the same
     * bitmap again replaces its entry.
     */
    private String bitmapKey(Bitmap t) {
        StringBuilder builder = new StringBuilder();
        builder.append(Integer.toHexString(t.hashCode()));
        builder.append("#").append(t.getWidth());
        builder.append("#").append(t.getHeight());
        builder.append("#").append(t.getRowBytes());
        builder.append("#").append(t.getPixel(t.getWidth() / 2, t.getHeight() / 2));
        return builder.toString();
    }

    Bitmap getBitmap(String key) {
        // Any key containing the prefix counts as a color; the rest must parse as an int or
        // NumberFormatException is thrown, and each call builds a new bitmap.
        if (key.contains(CUSTOM_COLOR_PREFIX)) {
            int color = Integer.valueOf(key.replace(CUSTOM_COLOR_PREFIX, ""));
            return createColorBitmap(color);
        } else {
            WeakReference<Bitmap> bitmapWeakReference = bitmapCache.get(key);
            return bitmapWeakReference != null ? bitmapWeakReference.get() : null;
        }
    }

    private Bitmap createColorBitmap(int color) {
        // Yields a one-pixel-high ARGB_8888 strip, 33 pixels wide like the color pack's columns.
        final int width = 33;
        int[] colors = new int[width];
        for (int i = 0; i < width; i++) {
            colors[i] = color;
        }
        return Bitmap.createBitmap(colors, 0, width, width, 1, Bitmap.Config.ARGB_8888);
    }

    // //////////// loader //////////////

    /**
     * 根据本地路径加载
     */
    Bitmap loadFromFile(String localPath) {
        if (!new File(localPath).exists()) {
            return null;
        }
        BitmapFactory.Options option = new BitmapFactory.Options();
        // RGB_565 drops alpha and uses two bytes per pixel; an undecodable file yields null, and
        // out-of-memory is also turned into null.
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            return BitmapFactory.decodeFile(localPath, option);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Sources are tried in order and the first non-null wins: the downloaded texture directory,
     * then MapAssets.bitmapInMapDir, then MapAssets.bitmap.
     */
    public Bitmap loadBitmap(String localPath) {

        Bitmap result = loadCachedBitmap(localPath);

        return (result != null) ? result
                : (result = MapAssets.bitmapInMapDir(context, localPath)) != null ? result : MapAssets
                .bitmap(context, localPath);
    }

    private Bitmap loadCachedBitmap(String assetFileName) {
        InputStream asset = null;
        try {
            // The name is appended to the directory string without a separator, so that string
            // must already end with one.
            asset = FileSaver.openStream(storagePaths.getTextureDir() + assetFileName);
            if (asset == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;

            return BitmapFactory.decodeStream(asset, null, options);
        } finally {
            FileSaver.close(asset);
        }
    }
}
