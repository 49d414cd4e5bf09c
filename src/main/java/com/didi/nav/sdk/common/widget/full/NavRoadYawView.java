/*
 * Gives ABSNavRoadYawView its layout resource and itself as the view to show; only the constructor
 * decides where it sits in its parent.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.nav.sdk.common.R;

/**
 * The main/side road window of the older cards, pinned to the bottom of its parent.
 */
public class NavRoadYawView extends ABSNavRoadYawView {

    public NavRoadYawView(Context context) {
        super(context, null, false);
        // Full width and own height; the bottom rule takes effect only when the parent is a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.nav_roadyaw_view;
    }

    @Override
    public View getRealView() {
        return this;
    }
}
