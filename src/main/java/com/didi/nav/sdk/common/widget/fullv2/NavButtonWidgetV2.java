/*
 * Implements a round button with a mask circle, an icon and a loading image that spins while
 * loading. init builds an endless rotation animator on the loading image, and startLoading and
 * stopLoading toggle that image's visibility together with the animator. hideBtn and showBtn read
 * the loading image's visibility to decide whether to pause or resume the spin. onDestroy cancels
 * and drops the animator, after which loading only toggles visibility.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinFrameLayout;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;

/**
 * 全览返回按钮
 *
 */
public class NavButtonWidgetV2 extends SkinFrameLayout {

    private SkinProvider skinProvider = DaySkinProvider.getInstance();

    private ImageView navBtnMask;
    private ImageView navBtnImage;
    private ImageView navBtnLoading;
    private ObjectAnimator rotateAnimator;

    public NavButtonWidgetV2(Context context) {
        this(context, null);
    }

    public NavButtonWidgetV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavButtonWidgetV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.nav_button_view_v2, this);
        navBtnMask = findViewById(R.id.navBtnMask);
        navBtnImage = findViewById(R.id.navBtnImage);
        navBtnLoading = findViewById(R.id.navBtnLoading);

        // One full turn every 2000 ms, restarting from 0 each time and repeating until cancel is
        // called.
        rotateAnimator = ObjectAnimator.ofFloat(navBtnLoading, "rotation", 0f, 360.0f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);
        this.skinProvider = skinProvider;
        updateBtnSkin();
    }

    private void updateBtnSkin() {
        //btn背景小圆
        navBtnMask.setBackgroundResource(skinProvider.getResourceInt("btnBgV2", 0));
        //加载中的标志
        navBtnLoading.setBackgroundResource(skinProvider.getResourceInt("btnLoadIconImg", 0));
    }

    /**
     * Only the rotation is cancelled; the loading image stays VISIBLE so showBtn can restart it.
     */
    public void hideBtn() {
        setVisibility(View.GONE);
        if (navBtnLoading.getVisibility() == View.VISIBLE) {
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
        }
    }

    public void showBtn() {
        setVisibility(View.VISIBLE);
        if (navBtnLoading.getVisibility() == View.VISIBLE) {
            startLoading();
        }
    }

    /**
     * An imgId of 0 returns before anything changes, including the loading state. With ignore
     * true, the mask is hidden and the spinner starts; with false, the mask is shown and the
     * spinner is hidden and stopped. In both cases the icon becomes imgId.
     */
    public void updateBtnIcon(int imgId, boolean ignore) {
        if (imgId == 0) {
            return;
        }

        if (ignore) {
            navBtnMask.setVisibility(View.GONE);
            startLoading();
        } else {
            navBtnMask.setVisibility(View.VISIBLE);
            stopLoading();
        }

        navBtnImage.setBackgroundResource(imgId);
    }

    /**
     * Swaps only the icon and leaves the mask and loading state as they are; an imgId of 0 is
     * ignored.
     */
    public void updateBtnIcon(int imgId) {
        if (imgId == 0) {
            return;
        }

        navBtnImage.setBackgroundResource(imgId);
    }

    private void startLoading() {
        navBtnLoading.setVisibility(View.VISIBLE);
        // The isRunning check keeps repeated calls from restarting the rotation from 0.
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    private void stopLoading() {
        navBtnLoading.setVisibility(View.GONE);
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    /**
     * After this call rotateAnimator is null, so startLoading and stopLoading still toggle
     * visibility but no longer animate.
     */
    public void onDestroy() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        navBtnLoading.setVisibility(View.GONE);
    }

}
