/*
 * Defines the version-nine dynamic view on top of ABSNavDynamicViewV9, supplying its layout, a
 * fixed 30-second countdown, and bottom alignment when allowNewCardView is false. The one-argument
 * constructor passes false, so for that form init applies the bottom-aligned layout params.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.nav.sdk.common.R;

public class NavDynamicViewV9 extends ABSNavDynamicViewV9 {

    public NavDynamicViewV9(Context context) {
        super(context, false);
    }

    public NavDynamicViewV9(Context context, boolean allowNewCardView) {
        super(context, allowNewCardView);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.nav_dynamic_view_v9;
    }

    @Override
    protected void updateTheme(int mode) {
        super.updateTheme(mode);
    }

    @Override
    protected void init(int mode) {
        super.init(mode);
        // With allowNewCardView true, init sets no layout params here, so the view keeps whatever
        // params it already has or its parent assigns.
        if (!allowNewCardView) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(layoutParams);
        }
    }

    @Override
    protected long getCountDownTime(boolean isBack, boolean hadInvoke, long reportId) {
        // The countdown is 30000 ms whatever the values of isBack, hadInvoke or reportId.
        return 30000;
    }

    @Override
    public void setDayAndNight(boolean isDay) {

    }


    @Override
    public void removeAllCallbacks() {

    }

    @Override
    public View getRealView() {
        return this;
    }


}
