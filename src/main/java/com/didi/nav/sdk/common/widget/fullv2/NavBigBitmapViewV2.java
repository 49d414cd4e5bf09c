/*
 * Shows the junction big picture in a skinned layout: one rounded image for the picture, a lane
 * view laid over it, and three background images that follow the skin. The constructor inflates
 * the layout and looks up the children, so every public method relies on init having run. onSkin
 * swaps the three background resources. onLaneLinePicture shows, configures or hides the lane view
 * according to a state code. The updateBigBitmap overloads choose a scale type before setting the
 * drawable, and onDestroy passes teardown to the lane view.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.data.NavEndData;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.full.LaneLineView;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;
import com.fenrano.api.NavigationLaneDescriptor;

/**
 * 路口大图
 *
 */
public class NavBigBitmapViewV2 extends SkinRelativeLayout {
    private ImageView ful_nav_big_bg_up_img;
    private ImageView ful_nav_big_bg_left_img;
    private ImageView ful_nav_big_bg_right_img;

    private SkinProvider skinProvider = DaySkinProvider.getInstance();
    private LaneLineView navBigLaneView = null;
    private ImageView navBigBitmapImage = null;

    /**
     * Horizontal margins for the lane view, both taken from UtilsFunction.dip with 10.0f; they are
     * only ever passed summed to configLaneView.
     */
    private int leftMargin;
    private int rightMargin;

    public NavBigBitmapViewV2(Context context) {
        this(context, null);
    }

    public NavBigBitmapViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavBigBitmapViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.nav_big_bitmap_view_v2, this);
        ful_nav_big_bg_up_img = findViewById(R.id.ful_nav_big_bg_up_img);
        ful_nav_big_bg_left_img = findViewById(R.id.ful_nav_big_bg_left_img);
        ful_nav_big_bg_right_img = findViewById(R.id.ful_nav_big_bg_right_img);

        navBigLaneView = findViewById(R.id.navBigLaneView);
        navBigBitmapImage = findViewById(R.id.navBigBitmapImage);
        // The lane view starts hidden and appears only once onLaneLinePicture receives a non-null
        // descriptor with state 0 or 2.
        navBigLaneView.setVisibility(View.GONE);

        final int cornerRadius = getResources().getDimensionPixelSize(R.dimen.nav_big_view_corner_radius);
        // The outline is computed from the view's size each time Android asks for it, so it
        // follows later resizes. Together with setClipToOutline, the drawable is cut to rounded
        // corners of radius nav_big_view_corner_radius.
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        };
        navBigBitmapImage.setOutlineProvider(viewOutlineProvider);
        navBigBitmapImage.setClipToOutline(true);

        leftMargin = UtilsFunction.dip(getContext(), 10.0f);
        rightMargin = UtilsFunction.dip(getContext(), 10.0f);
    }

    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);
        this.skinProvider = skinProvider;

        // Each background takes the resource id the skin maps to its key, so a skin switch swaps
        // all three images together.
        ful_nav_big_bg_up_img.setImageResource(skinProvider.getResourceInt("FUL_NAV_BIG_BG_UP_IMG"));
        ful_nav_big_bg_left_img.setImageResource(skinProvider.getResourceInt("FUL_NAV_BIG_BG_LEFT_IMG"));
        ful_nav_big_bg_right_img.setImageResource(skinProvider.getResourceInt("FUL_NAV_BIG_BG_RIGHT_IMG"));
    }

    public ImageView getNavBigBitmapImage() {
        return navBigBitmapImage;
    }

    /**
     * valid selects the action. 0 shows the lane view and reconfigures it on every call; 2
     * configures it only when it is not yet visible and otherwise just updates it; 1 hides it. Any
     * other value leaves the view unchanged, and with 0 or 2 a null descriptor hides it.
     */
    public void onLaneLinePicture(int valid, NavigationLaneDescriptor laneDescriptor, String drawable) {
        switch (valid) {
            case 0:
                if (laneDescriptor != null) {
                    navBigLaneView.setVisibility(View.VISIBLE);
                    navBigLaneView.configLaneView(laneDescriptor, true, leftMargin + rightMargin, 0);
                    navBigLaneView.updateLaneView(laneDescriptor, true);
                } else {
                    navBigLaneView.setVisibility(View.GONE);
                }
                break;
            // Skipping configLaneView while visible means repeated state-2 calls reuse the
            // existing configuration; e.g. 0 then 2, or 2 then 2, configures only once.
            case 2:
                if (laneDescriptor != null) {
                    if (navBigLaneView.getVisibility() != View.VISIBLE) {
                        navBigLaneView.setVisibility(View.VISIBLE);
                        navBigLaneView.configLaneView(laneDescriptor, true, leftMargin + rightMargin, 0);
                    }
                    navBigLaneView.updateLaneView(laneDescriptor, true);
                } else {
                    navBigLaneView.setVisibility(View.GONE);
                }
                break;
            case 1:
                navBigLaneView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Junction pictures are stretched with FIT_XY. Vector data clears the image and sets a
     * transparent background instead of drawing a drawable, leaving the picture area empty.
     */
    public void updateBigBitmap(BigViewData data) {
        navBigBitmapImage.setScaleType(ImageView.ScaleType.FIT_XY);
        if (data.getIsVector()) {
            navBigBitmapImage.setImageDrawable(null);
            navBigBitmapImage.setBackgroundColor(Color.TRANSPARENT);
        } else {
            updateBigBitmap(data.getDrawable());
        }
    }

    /**
     * End pictures use CENTER_CROP, which keeps the aspect ratio and trims the overflow, unlike
     * the stretched junction image.
     */
    public void updateBigBitmap(NavEndData data) {
        navBigBitmapImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        updateBigBitmap(data.getDrawable());
    }

    private void updateBigBitmap(Drawable drawable) {
        navBigBitmapImage.setImageDrawable(drawable);
    }

    public void onDestroy() {
        navBigLaneView.onDestroy();
    }
}
