/*
 * A bottom-anchored panel that asks the user why they left the route, with sure, cancel, close and
 * countdown controls. Showing it starts a 10-second countdown, redrawn every second. If no control
 * is tapped in time, the timer clears itself and calls the auto-close listener. Tapping any
 * control cancels the countdown before passing the click on. Theme colors and drawables come from
 * a skin provider, chosen by setData or received through onSkin, and updateTheme applies them.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

import java.util.Locale;

/**
 * 导航View类
 */
public class NavYawReasonView extends SkinRelativeLayout implements INavYawReasonView {

    /**
     * Total countdown length in milliseconds; the timer ticks every 1000 ms.
     */
    private static final long DYNAMIC_ROAD_COUNT_TIME = 10 * 1000;
    private static final String TAG = "NavYawView ";

    private TextView mCountDownTv;

    private View mSureViewLayout;
    private ImageView mSureBtn;

    private TextView mSureTv;

    private View mCancelViewLayout;
    private ImageView mCancelBtn;
    private TextView mCancelTv;

    private TextView mTitleTV;

    private ImageView mCloseView;
    /**
     * Holds at most one running timer and is null when none is running; destroyCountDown cancels
     * it and resets it to null.
     */
    private CountDownTimer mTimerCountDown = null;

    public NavYawReasonView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 控件Ui初始化
     *
     */
    private void initView(Context context) {
        // With a null context nothing is inflated, so every view field stays null.
        if (context == null) {
            return;
        }

        inflate(context, R.layout.nav_yaw_reason_view, this);

        //关闭
        mCloseView = findViewById(R.id.yaw_reason_view_close);
        mSureBtn = findViewById(R.id.yaw_reason_view_sure_btn);
        mCancelBtn = findViewById(R.id.yaw_reason_view_cancel_btn);
        //确定提示语
        mSureTv = findViewById(R.id.yaw_reason_view_sure_text);
        //取消提示语
        mCancelTv = findViewById(R.id.yaw_reason_view_cancel_text);
        //问你为啥偏航
        mTitleTV = findViewById(R.id.yaw_reason_view_title);
        //倒计时
        mCountDownTv = findViewById(R.id.yaw_reason_view_coundown_text);

        //sure & cancel layout
        mSureViewLayout = findViewById(R.id.yaw_reason_view_sure_btn_layout);
        mCancelViewLayout = findViewById(R.id.yaw_reason_view_cancel_btn_layout);

        mTitleTV.getPaint().setFakeBoldText(true);
        mSureTv.getPaint().setFakeBoldText(true);
        mCancelTv.getPaint().setFakeBoldText(true);

        // Pins the panel to the bottom of a RelativeLayout parent at full width.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.setLayoutParams(layoutParams);
    }

    /**
     * 获取Drawable对象
     *
     */
    private Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    /**
     * 获取颜色资源
     *
     */
    private int getColor(int id) {
        return getResources().getColor(id);
    }

    /**
     * Falls back to an empty string when resources are unavailable.
     */
    private String getString(int id) {
        if (getResources() != null) {
            return getResources().getString(id);
        }
        return "";
    }

    /**
     * Starts with the day skin, so updateTheme works even before setData or onSkin has been
     * called.
     */
    protected SkinProvider skinProvider = DaySkinProvider.getInstance();

    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);
        this.skinProvider = skinProvider;
        updateTheme();
    }

    /**
     * Picks the day or night singleton skin directly, without calling super.onSkin. A null or
     * empty title falls back to the default title resource.
     */
    @Override
    public void setData(boolean isNightMode, String title) {
        if (isNightMode) {
            skinProvider = NightSkinProvider.getInstance();
        } else {
            skinProvider = DaySkinProvider.getInstance();
        }
        mTitleTV.setText(TextUtils.isEmpty(title) ? getString(R.string.nav_yaw_reason_title) : title);
        updateTheme();
    }

    /**
     * 更新主题皮肤
     *
     */
    private void updateTheme() {
        // Reached only through onSkin(null), since setData always assigns a provider.
        if (skinProvider == null) {
            MR2Log.i(TAG, "updateTheme, skinProvider == null");
            return;
        }

        setBackgroundResource(skinProvider.getResourceInt("dynamicViewBg"));

        mCloseView.setImageDrawable(getDrawable(skinProvider.getResourceInt("NAV_YAW_REASON_CLOSE_DRAWABLE")));

        mSureBtn.setImageDrawable(getDrawable(skinProvider.getResourceInt("NAV_YAW_REASON_SURE_BTN_BG")));

        mCancelBtn.setImageDrawable(getDrawable(skinProvider.getResourceInt("NAV_YAW_REASON_CANCEL_BTN_BG")));

        mSureTv.setTextColor(getColor(skinProvider.getResourceInt("NAV_YAW_REASON_BTN_TEXT_COLOR")));
        mCancelTv.setTextColor(getColor(skinProvider.getResourceInt("NAV_YAW_REASON_BTN_TEXT_COLOR")));

        mSureViewLayout.setBackgroundResource(skinProvider.getResourceInt("NAV_YAW_REASON_SURE_LAYOUT_BG"));

        mCancelViewLayout.setBackgroundResource(skinProvider.getResourceInt("NAV_YAW_REASON_CANCEL_LAYOUT_BG"));

        mTitleTV.setTextColor(getColor(skinProvider.getResourceInt("NAV_YAW_REASON_TITLE_COLOR")));

        mCountDownTv.setTextColor(getColor(skinProvider.getResourceInt("NAV_YAW_REASON_COUNDOWN_TEXT_COLOR")));
        mCountDownTv.setBackgroundResource(skinProvider.getResourceInt("NAV_YAW_REASON_COUNDOWN_TEXT_BG"));
    }

    @Override
    public View getRealView() {
        return this;
    }

    /**
     * Left empty; theming goes through setData or onSkin instead.
     */
    @Override
    public void setDayAndNight(boolean isDay) {
    }

    @Override
    public void showYawReasonView(final AutoCloseListener autoCloseListener) {
        // Every call starts a new countdown, replacing any countdown already running.
        this.setVisibility(View.VISIBLE);
        startCountDown(autoCloseListener);
    }

    @Override
    public void hideYawReasonView(String source) {
        MR2Log.i(TAG, "hideYawReasonView, source = " + source);
        // Hiding also cancels the countdown, so onFinish cannot fire for a panel that is no longer
        // visible.
        this.setVisibility(View.GONE);
        destroyCountDown();
    }

    @Override
    public void startCountDown(final AutoCloseListener autoCloseListener) {
        // Cancels any previous timer first, so restarting never leaves two timers running that
        // would both call auto-close.
        destroyCountDown();
        mTimerCountDown = new CountDownTimer(DYNAMIC_ROAD_COUNT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time. For example, 9 980 ms gives 9,
                // which displays as 10 because updateCountDownText adds one. At seconds 1 the
                // panel displays 2, and the posted runnable displays 1 a second later.
                long seconds = millisUntilFinished / 1000;
                if (seconds == 1) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateCountDownText(0);
                        }
                    }, 1000);
                }
                updateCountDownText(seconds);

            }

            @Override
            public void onFinish() {
                // The field is cleared before the listener runs. The listener is called without a
                // null check, so callers must pass a non-null one.
                destroyCountDown();
                autoCloseListener.onAutoClose();
            }

            private void updateCountDownText(long seconds) {
                // The format string takes one number. Locale.CHINA fixes the digit formatting
                // regardless of the device locale.
                mCountDownTv.setText(String.format(Locale.CHINA, getString(R.string.nav_yaw_reason_donot_know), (seconds + 1)));
            }
        }.start();
    }

    @Override
    public void destroyCountDown() {
        if (mTimerCountDown != null) {
            mTimerCountDown.cancel();
            mTimerCountDown = null;
        }
    }

    @Override
    public void removeAllCallbacks() {
    }

    @Override
    public void setCancelClickListener(final View.OnClickListener cancelListener) {
        // A tap cancels the countdown even when the listener is null, so it no longer auto-closes.
        mCancelViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                destroyCountDown();
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
            }
        });
    }

    @Override
    public void setSureClickListener(final View.OnClickListener sureListener) {
        // Same pattern as cancel: the countdown stops first, then the optional listener runs.
        mSureViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                destroyCountDown();
                if (sureListener != null) {
                    sureListener.onClick(view);
                }
            }
        });
    }

    @Override
    public void setCountDownClickListener(final View.OnClickListener countDownListener) {
        // The countdown text is itself tappable and stops the timer it shows.
        mCountDownTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                destroyCountDown();
                if (countDownListener != null) {
                    countDownListener.onClick(view);
                }
            }
        });
    }

    @Override
    public void setCloseClickListener(final View.OnClickListener closeListener) {
        // The close icon also stops the countdown before the optional listener runs.
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                destroyCountDown();
                if (closeListener != null) {
                    closeListener.onClick(view);
                }
            }
        });
    }
}
