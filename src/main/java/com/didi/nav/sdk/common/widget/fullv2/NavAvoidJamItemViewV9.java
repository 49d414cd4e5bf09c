package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The route item of the V9 avoid-jam prompt.
 */
public class NavAvoidJamItemViewV9 extends NavAvoidJamItemView {

    public NavAvoidJamItemViewV9(Context context) {
        super(context);
    }

    public NavAvoidJamItemViewV9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
