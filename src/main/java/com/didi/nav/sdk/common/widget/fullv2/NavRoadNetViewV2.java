package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.nav.sdk.common.R;

/**
 * The card shown while the car is on no road the navigation knows: the loading card with its own
 * text, turning until the car is back on a road.
 */
public class NavRoadNetViewV2 extends NavDataLoadingWidgetV2 {

    public NavRoadNetViewV2(Context context) {
        this(context, null);
    }

    public NavRoadNetViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNavDataLoadingText(R.string.nav_road_net_text);
    }
}
