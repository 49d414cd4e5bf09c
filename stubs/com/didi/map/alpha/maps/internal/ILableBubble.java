// Stand-in for the map engine's label-bubble interface (com.didi.map.alpha.maps.internal.ILableBubble, not served):
// the engine asks a label bubble for its text colour, its file names and for the bitmap of a label. LableBubbleUtils
// tells the engine's label types apart (0 a plain distance/time label, 1 ecology event, 2 POI, 3 single traffic
// event, 5 thumbnail label).
package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;

public interface ILableBubble {
    /** The engine's label types that carry an event row above the distance and time. */
    final class LableBubbleUtils {
        public static final int TYPE_ECOLOGY_EVENT = 1;
        public static final int TYPE_POI_EVENT = 2;
        public static final int TYPE_TRAFFIC_SINGLE_EVENT = 3;

        private LableBubbleUtils() {
        }

        public static boolean isEcologyEvent(int labelType) {
            return labelType == TYPE_ECOLOGY_EVENT;
        }

        public static boolean isPOIEvent(int labelType) {
            return labelType == TYPE_POI_EVENT;
        }

        public static boolean isTrafficSingleEvent(int labelType) {
            return labelType == TYPE_TRAFFIC_SINGLE_EVENT;
        }
    }

    int getTextColor(boolean night, String text);

    Bitmap getMarkerBitmap(Context context, String text, int textColor, String fileName, String extra,
                           boolean z, int index, boolean isDisable);

    /** A label that is not disabled. */
    default Bitmap getMarkerBitmap(Context context, String text, int textColor, String fileName, String extra,
                                   boolean z, int index) {
        return getMarkerBitmap(context, text, textColor, fileName, extra, z, index, false);
    }

    /** The marker's image file; a bubble that draws its own image names none. */
    default String getMarkerFileName(boolean night, String text, int index) {
        return "";
    }

    /** The icon file beside the text; none unless the bubble names one. */
    default String getIconFileName(boolean night, String text) {
        return "";
    }
}
