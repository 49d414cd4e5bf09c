/*
 * Draws an illegal-parking bubble in one of two ways. V2 opts get a layout inflated for their
 * direction with a day or night background, which is then converted to a bitmap. Other opts get a
 * file-based marker from the ILableBubble. measureView inflates the same layout, so a caller can
 * size the bubble without drawing it.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.alpha.maps.internal.ILableBubble;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.mapbase.R;

public class IllegalParkRoadBitmapLoader extends BaseBubbleBitmapLoader {

    public static final String TAG = "IllegalParkRoadBitmapLoader";
    private final ILableBubble markerBubble;

    public IllegalParkRoadBitmapLoader(Context context, ILableBubble markerBubble) {
        super(context);
        this.markerBubble = markerBubble;
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        final Bubble.OverlayRect overlayRect = bubble.getOverlayRectCompatibleV2(index);
        if (overlayRect == null) {
            return null;
        }
        final IllegalParkRoadBitmapOpt opt = (IllegalParkRoadBitmapOpt) overlayRect.resourcePaths;
        // A v2 opt never reaches the marker path, so its file name is not read here.
        if (opt.isV2()) {
            View view = inflateView(opt);
            return BitmapUtil.convertViewToBitmap(view);
        }
        String fileName = opt.getFileName(0);
        // Index 0 becomes 1 and every other index 2, and the marker gets empty text and color 0.
        int index1 = index == 0 ? 1 : 2;
        return markerBubble.getMarkerBitmap(context, "", 0, fileName, "", true, index1);
    }

    private View inflateView(IllegalParkRoadBitmapOpt opt) {
        // Direction 101 picks the left layout; any other value picks the right layout.
        int layoutId = opt.getNotingDirection() == 101 ?
                R.layout.illegal_park_left : R.layout.illegal_park_right;
        View v = LayoutInflater.from(context).inflate(layoutId, null);
        v.setBackgroundResource(opt.isNight() ? R.drawable.camera_bubble_bg_night: R.drawable.camera_bubble_bg_day);
        return v;
    }

    public int[] measureView(IllegalParkRoadBitmapOpt opt) {
        View view = inflateView(opt);
        // UNSPECIFIED in both directions lets the view take its own wanted size. The result is
        // {width, height}.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
