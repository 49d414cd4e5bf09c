package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.didi.navi.core.model.NavHighwayFacility;

/**
 * A panel for one facility ahead on the highway; the near panel (isUpView) is the larger one.
 */
public abstract class BaseHighSpeedView extends RelativeLayout {

    public BaseHighSpeedView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public abstract void setViewData(NavHighwayFacility info, boolean isUpView);

    public abstract void resetView(boolean isUpView);

    public abstract void updateDistance(int distance);
}
