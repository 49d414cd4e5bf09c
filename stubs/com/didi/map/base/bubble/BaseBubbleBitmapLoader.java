// Stand-in for the map engine's bubble bitmap loader base (com.didi.map.base.bubble.BaseBubbleBitmapLoader, not in the
// tree): the engine asks a registered loader for the bitmap of a bubble's candidate rect.
package com.didi.map.base.bubble;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BaseBubbleBitmapLoader {

    protected final Context context;

    protected BaseBubbleBitmapLoader(Context context) {
        this.context = context;
    }

    public abstract Bitmap loadBitmap(Bubble bubble, int index);
}
