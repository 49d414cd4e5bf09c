/*
 * Shows a lane picture: configLaneView sets fit-to-centre scaling and caps the width at the window
 * width less the margins, updateLaneView puts in the descriptor's icon, and onDestroy clears the
 * image.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.fenrano.api.NavigationLaneDescriptor;

/**
 * Shows the lane picture of a lane descriptor, no wider than the window less the given margins.
 */
public class LaneLineView extends ImageView {

    public LaneLineView(Context context) {
        super(context);
    }

    public LaneLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configLaneView(NavigationLaneDescriptor laneDescriptor, boolean isBig, int horizontalMargins, int offset) {
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
        // E.g. a 1080 px window with 96 px of margins caps the picture at 984 px; FIT_CENTER keeps
        // its aspect ratio.
        setMaxWidth(UtilsFunction.getWindowWidth(getContext()) - horizontalMargins);
    }

    public void updateLaneView(NavigationLaneDescriptor laneDescriptor, boolean isBig) {
        setImageBitmap(laneDescriptor.icon);
    }

    public void onDestroy() {
        setImageDrawable(null);
    }
}
