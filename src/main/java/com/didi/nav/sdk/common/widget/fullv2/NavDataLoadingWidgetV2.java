/*
 * Shows a loading overlay with a bold message and an icon that turns once per second. init
 * registers an empty click listener so the overlay takes taps, and it creates the animator that
 * startAnimation and stopAnimation control. onDestroy cancels and drops the animator and removes
 * the listener, after which start and stop do nothing.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

/**
 * 路线规划拉取加载View
 *
 */
public class NavDataLoadingWidgetV2 extends RelativeLayout {

    private TextView navDataLoadingText;
    private ImageView navDataLoadingImage;
    private ObjectAnimator rotateAnimator;

    public NavDataLoadingWidgetV2(Context context) {
        this(context, null);
    }

    public NavDataLoadingWidgetV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavDataLoadingWidgetV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.nav_data_loading_view_v2, this);
        navDataLoadingText = findViewById(R.id.navDataLoadingText);
        navDataLoadingImage = findViewById(R.id.nav_load_icon_img);

        navDataLoadingText.getPaint().setFakeBoldText(true);

        // Registering any listener makes this view handle taps itself, so they stop here instead
        // of reaching the views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止click穿透
            }
        });

        rotateAnimator = ObjectAnimator.ofFloat(navDataLoadingImage, "rotation", 0f, 360.0f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * Calling it while the animation runs does nothing, so the rotation never jumps back to 0.
     */
    public void startAnimation() {
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    public void stopAnimation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    public void setNavDataLoadingText(int resId) {
        navDataLoadingText.setText(resId);
    }

    /**
     * The size is applied in dip units rather than sp, so the text does not follow the system font
     * scale.
     */
    public void setNavDataLoadingTextSize(int size) {
        navDataLoadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void onDestroy() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        setOnClickListener(null);
    }
}
