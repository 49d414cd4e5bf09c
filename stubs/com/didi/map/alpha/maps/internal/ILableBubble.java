// Stand-in for the map engine's label-bubble interface (com.didi.map.alpha.maps.internal.ILableBubble, not served):
// the engine asks a label bubble for its text colour and for the bitmap of a label.
package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;

public interface ILableBubble {
    int getTextColor(boolean night, String text);

    Bitmap getMarkerBitmap(Context context, String text, int textColor, String fileName, String extra,
                           boolean z, int index, boolean isDisable);

    /** A label that is not disabled. */
    default Bitmap getMarkerBitmap(Context context, String text, int textColor, String fileName, String extra,
                                   boolean z, int index) {
        return getMarkerBitmap(context, text, textColor, fileName, extra, z, index, false);
    }
}
