/*
 * Turns one overlay rect of a bubble into a fixed 40 by 40 ARGB bitmap. The rect's resource must
 * be a TrafficIconResource, whose icon type picks a drawable pair from
 * RouteAvoidIconConfig.ICON_TYPES. A missing rect, another resource kind or an unknown type yields
 * null.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;

/**
 * Draws the avoid-intersection icons: the day or night image of the icon's type at the icon size.
 */
public class TrafficIconBitmapLoader extends BaseBubbleBitmapLoader {
    public static final int ICON_WIDTH = 40;
    public static final int ICON_HEIGHT = 40;

    public TrafficIconBitmapLoader(Context context) {
        super(context);
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        Bubble.OverlayRect rect = bubble.getOverlayRect(index);
        if (rect == null || !(rect.resourcePaths instanceof TrafficIconResource)) {
            return null;
        }
        TrafficIconResource resource = (TrafficIconResource) rect.resourcePaths;
        int[] images = RouteAvoidIconConfig.ICON_TYPES.get(resource.getIconType());
        if (images == null) {
            return null;
        }
        // Element 1 is the night image and element 0 the day image; the drawable is stretched to
        // the full icon size.
        Drawable drawable = context.getResources().getDrawable(images[resource.isNight() ? 1 : 0], null);
        Bitmap bitmap = Bitmap.createBitmap(ICON_WIDTH, ICON_HEIGHT, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, ICON_WIDTH, ICON_HEIGHT);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
