/*
 * A road-yaw view variant that supplies its own layout to the base class and adds extra theming on
 * top of the base theming. On each theme update it restyles an optional bottom window background
 * and the confirm and cancel backgrounds. During init it pins itself to the bottom of a
 * RelativeLayout parent when allowNewCardView is false, then looks up the background view.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.nav.sdk.common.R;

public class NavRoadYawViewV9 extends ABSNavRoadYawView {
    private View mNavBottomWindowBg;

    public NavRoadYawViewV9(Context context) {
        super(context, null, false);
    }

    public NavRoadYawViewV9(Context context, boolean allowNewCardView) {
        super(context, null, allowNewCardView);
    }

    public NavRoadYawViewV9(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr, which differs from the three-argument constructor that
        // callers can use directly.
        super(context, attrs, -1);
    }

    public NavRoadYawViewV9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResID() {
        // The base class inflates this layout, so it must contain the views that the base class
        // and this class look up.
        return R.layout.nav_roadyaw_view_v9;
    }

    @Override
    protected void updateTheme() {
        super.updateTheme();

        // The null check keeps theming working when updateTheme runs before init has found this
        // view, or when the layout lacks it.
        if (mNavBottomWindowBg != null) {
            mNavBottomWindowBg.setBackground(getDrawable(skinProvider.getResourceInt("NAV_BOTTOM_WINDOW_BG")));
        }

        // These text views come from the base class, which must have set them up before any theme
        // update reaches this line.
        mRoadYawSureText.setBackgroundDrawable(getDrawable(skinProvider.getResourceInt("dynamicSureTextIconV9")));
        mRoadYawCancelText.setBackgroundDrawable(getDrawable(skinProvider.getResourceInt("dynamicCancelTextIconV9")));
    }

    @Override
    protected void init() {
        super.init();

        // When the new card view is allowed, the layout parameters are left to whoever places the
        // view.
        if (!allowNewCardView) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.setLayoutParams(layoutParams);
        }

        // Looked up after super.init, once the base class has prepared the view hierarchy.
        mNavBottomWindowBg = findViewById(R.id.nav_bottom_window_bg);
    }

    @Override
    public View getRealView() {
        return this;
    }
}
