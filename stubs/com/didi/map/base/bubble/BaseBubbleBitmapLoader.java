// Stand-in for the map engine's bubble bitmap loader base (com.didi.map.base.bubble.BaseBubbleBitmapLoader, not
// served): the engine calls loadBitmap for each rect of a bubble; loaders may keep decoded drawables by key.
package com.didi.map.base.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseBubbleBitmapLoader {
    protected final Context context;
    private final Map<String, Drawable> drawableCache = new ConcurrentHashMap<>();

    protected BaseBubbleBitmapLoader(Context context) {
        this.context = context;
    }

    public abstract Bitmap loadBitmap(Bubble bubble, int index);

    protected Drawable getCacheDrawable(String key) {
        return drawableCache.get(key);
    }

    protected void putCacheDrawable(String key, Drawable drawable) {
        drawableCache.put(key, drawable);
    }
}
