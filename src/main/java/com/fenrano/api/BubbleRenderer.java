package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.map.alpha.maps.internal.LableMarkerManager;

/**
 * Draws a route label bubble for a bubble loader: its background file, its text colour, its size and its bitmap
 * from the label's text ("distance_time[_extra]") and label type.
 */
public interface BubbleRenderer {
    String getBubbleFileName(boolean night, String text, int index, int labelType);

    String getIconFileName(boolean night, String text);

    int getTextColor(boolean night, String text);

    String getMarkerFileName(boolean night, String text, int index);

    /** The bubble's width and height in pixels. */
    int[] measureBubble(Context context, int bubbleType, LableMarkerManager.MarkerInfo params);

    Bitmap getMarkerBitmap(Context context, String text, int textColor, String bubbleFileName, String extra,
                           boolean secondary, int bubbleType);

    Bitmap createBubbleBitmap(Context context, int bubbleType, LableMarkerManager.MarkerInfo params);
}
