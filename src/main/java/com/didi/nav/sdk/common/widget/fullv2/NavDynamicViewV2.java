/*
 * Defines the version-two dynamic view on top of ABSNavDynamicViewV2, supplying its layout, bottom
 * alignment and countdown length. getCountDownTime uses MapNavApollo.getDynamicViewShowTime() as
 * seconds when its conditions hold and otherwise 13 seconds.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MapNavApollo;

public class NavDynamicViewV2 extends ABSNavDynamicViewV2 {

    public NavDynamicViewV2(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.nav_dynamic_view_v2;
    }

    @Override
    protected void updateTheme(int mode) {
        super.updateTheme(mode);
    }

    @Override
    protected void init(int mode) {
        super.init(mode);
        // Full width, content height, and pinned to the bottom of a RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(layoutParams);


    }

    @Override
    protected long getCountDownTime(boolean isBack, boolean hadInvoke, long reportId) {
        // Uses the configured time multiplied by 1000 only when it is above 0 and both isBack and
        // hadInvoke are true. For example, a value of 5 gives 5000 ms, while a value of 0 or
        // isBack false gives 13000 ms.
        return (((MapNavApollo.getDynamicViewShowTime() > 0) && isBack && hadInvoke) ? 1 : 0) != 0 ? MapNavApollo.getDynamicViewShowTime() * 1000 : 13000;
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
