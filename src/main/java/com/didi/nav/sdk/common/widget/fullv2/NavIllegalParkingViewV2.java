package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title line of the no-parking card; the tag keeps the id of the no-parking area shown.
 */
public class NavIllegalParkingViewV2 extends TextView {

    public NavIllegalParkingViewV2(Context context) {
        super(context);
    }

    public NavIllegalParkingViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateIllegalParkingTitle(String illegalId, String text) {
        setTag(illegalId);
        setText(text);
    }
}
