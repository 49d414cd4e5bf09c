package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Label bubble of an alternative route; the glowing variant marks the route in focus with a shadow
 * around its text.
 */
public class MultiRouteBubble extends DynamicRouteBubble {

    public Bitmap createBitmap(Context context, String text, int textColor, String fileName, String extra,
                               boolean z, int index, boolean hasShadow, boolean night, boolean isV2) {
        return createBitmap(context, text, textColor, fileName, extra, z, index, hasShadow, night);
    }

    public Bitmap createGlowBitmap(Context context, String text, int textColor, String fileName, String extra,
                                   boolean isV2, int index, boolean hasShadow, boolean night) {
        return createBitmap(context, text, textColor, fileName, extra, isV2, index, true, night);
    }
}
