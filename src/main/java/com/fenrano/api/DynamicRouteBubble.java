/*
 * Renders a route label as a bitmap. A single-line, centred TextView of the given text and colour,
 * padded 6 dp on each side, is laid over a nine-patch background loaded from the assets, and
 * BitmapUtil then draws the view into a bitmap. getTextColor picks white at night and a dark grey
 * by day.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.alpha.maps.internal.ILableBubble;

/**
 * Label bubble of a route (e.g. the time a dynamic route saves): the text on the nine-patch image
 * named by fileName from the assets, optionally with a shadow under the text.
 */
public class DynamicRouteBubble implements ILableBubble {
    private static final int TEXT_SIZE_DP = 14;

    @Override
    public int getTextColor(boolean night, String text) {
        return night ? Color.WHITE : Color.parseColor("#333333");
    }

    @Override
    public Bitmap getMarkerBitmap(Context context, String text, int textColor, String fileName, String extra,
                                  boolean z, int index, boolean isDisable) {
        // hasShadow and night are fixed to false here, so a bitmap made through the ILableBubble
        // entry never gets a shadow; only direct callers of createBitmap can ask for one.
        return createBitmap(context, text, textColor, fileName, extra, z, index, false, false);
    }

    public Bitmap createBitmap(Context context, String text, int textColor, String fileName, String extra,
                               boolean z, int index, boolean hasShadow, boolean night) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(textColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DP);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine();
        int pad = DisplayUtils.dip2px(context, 6);
        label.setPadding(pad, pad, pad, pad);
        if (hasShadow) {
            // The shadow blurs over 2 dp and sits 1 dp below the text, in opaque black at night
            // and translucent black by day.
            label.setShadowLayer(DisplayUtils.dip2px(context, 2), 0, DisplayUtils.dip2px(context, 1),
                    night ? Color.BLACK : Color.parseColor("#66000000"));
        }
        Bitmap image = BitmapUtil.getBitmapFromAsset(context, fileName);
        // When the asset can't be loaded, the label keeps its default background and a bitmap of
        // the bare text is still returned.
        if (image != null) {
            NinePatchDrawable background = BitmapUtil.getNinePathDrawableFromBitmap(context, image);
            label.setBackground(background);
        }
        return BitmapUtil.convertViewToBitmap(label);
    }
}
