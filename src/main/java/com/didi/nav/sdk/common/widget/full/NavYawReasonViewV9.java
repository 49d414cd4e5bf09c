/*
 * Shows a skinned panel with a title, sure and cancel buttons, a close icon, a countdown button
 * and a seconds label, and closes it on its own after ten seconds. The constructor inflates the
 * layout and caches the child views. setData or onSkin then pick a SkinProvider, and updateTheme
 * applies that provider's drawables and colors. showYawReasonView makes the panel visible and
 * starts a CountDownTimer that updates the label each second and calls the AutoCloseListener at
 * the end. Each click handler, hideYawReasonView and a repeat startCountDown cancel the running
 * timer first, and onBreak forces the finish path early.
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

public class NavYawReasonViewV9 extends SkinRelativeLayout implements INavYawReasonView {

    private static final String TAG = "NavYawView ";
    /**
     * Total auto-close time in milliseconds; the timer ticks every 1000 ms, so there are about ten
     * label updates.
     */
    private static final long DYNAMIC_ROAD_COUNT_TIME = 10 * 1000;

    /**
     * The skin currently applied; updateTheme looks up resource ids in it by string key. It starts
     * as the day skin, then setData or onSkin replace it.
     */
    protected SkinProvider skinProvider;
    private TextView mTitleTV;
    private TextView mCountDownTv;
    private TextView mTimerTv;
    private TextView mSureTv;
    private TextView mCancelTv;
    private ImageView mCloseView;
    private ImageView mSureBtn;
    private ImageView mCancelBtn;
    private View mSureViewLayout;
    private View mCancelViewLayout;
    private View mNavBottomWindowBg;
    /**
     * Non-null only while a countdown is running; destroyCountDown sets it back to null.
     */
    private CountDownTimer mTimerCountDown = null;

    public NavYawReasonViewV9(Context context, boolean isFullView) {
        super(context);
        skinProvider = DaySkinProvider.getInstance();
        initView(context, isFullView);
    }

    public NavYawReasonViewV9(Context context) {
        this(context, false);
    }

    private void initView(Context context, boolean isFullView) {
        // With a null context nothing is inflated and every view field stays null.
        if (context == null) {
            return;
        }
        inflate(context, R.layout.nav_yaw_reason_view_v9, this);
        mCloseView = findViewById(R.id.yaw_reason_view_close);
        mTimerTv = findViewById(R.id.yaw_reason_view_close_timer);
        mSureBtn = findViewById(R.id.yaw_reason_view_sure_btn);
        mCancelBtn = findViewById(R.id.yaw_reason_view_cancel_btn);
        mSureTv = findViewById(R.id.yaw_reason_view_sure_text);
        mCancelTv = findViewById(R.id.yaw_reason_view_cancel_text);
        mTitleTV = findViewById(R.id.yaw_reason_view_title);
        mCountDownTv = findViewById(R.id.yaw_reason_view_coundown_text);
        mSureViewLayout = findViewById(R.id.yaw_reason_view_sure_btn_layout);
        mCancelViewLayout = findViewById(R.id.yaw_reason_view_cancel_btn_layout);
        mNavBottomWindowBg = findViewById(R.id.nav_bottom_window_bg);

        mTitleTV.getPaint().setFakeBoldText(true);
        mSureTv.getPaint().setFakeBoldText(true);
        mCancelTv.getPaint().setFakeBoldText(true);
        // When not full view, the panel spans the parent's width, wraps its content's height and
        // is pinned to the bottom of a RelativeLayout parent; a full view keeps whatever layout
        // params it is given.
        if (!isFullView) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            setLayoutParams(lp);
        }
    }

    private Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    private int getColor(int resId) {
        return getResources().getColor(resId);
    }

    /**
     * Returns an empty string when resources are unavailable, so the default title becomes blank.
     */
    private String getString(int resId) {
        if (getResources() != null) {
            return getResources().getString(resId);
        }
        return "";
    }

    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);
        this.skinProvider = skinProvider;
        updateTheme();
    }

    @Override
    public void setDayAndNight(boolean isNight) {
    }

    @Override
    public void setData(boolean isNightMode, String yawReasonTitle) {
        // The flag picks one of the two singleton providers and replaces any provider set earlier
        // by onSkin.
        if (isNightMode) {
            skinProvider = NightSkinProvider.getInstance();
        } else {
            skinProvider = DaySkinProvider.getInstance();
        }
        // A null or empty title falls back to the default title string resource.
        mTitleTV.setText(TextUtils.isEmpty(yawReasonTitle) ? getString(R.string.nav_yaw_reason_title) : yawReasonTitle);
        updateTheme();
    }

    private void updateTheme() {
        // skinProvider can be null only if onSkin was given null.
        if (skinProvider == null) {
            MR2Log.i(TAG, "updateTheme, skinProvider == null");
            return;
        }
        mCloseView.setImageDrawable(getDrawable(skinProvider.getResourceInt("NAV_YAW_REASON_CLOSE_DRAWABLE_V9")));
        mSureBtn.setImageDrawable(getDrawable(skinProvider.getResourceInt("NAV_YAW_REASON_SURE_BTN_BG_V9")));
        mCancelBtn.setImageDrawable(getDrawable(skinProvider.getResourceInt("NAV_YAW_REASON_CANCEL_BTN_BG_V9")));
        mSureTv.setTextColor(getColor(skinProvider.getResourceInt("NAV_YAW_REASON_BTN_TEXT_COLOR")));
        mCancelTv.setTextColor(getColor(skinProvider.getResourceInt("NAV_YAW_REASON_BTN_TEXT_COLOR")));
        mSureViewLayout.setBackgroundResource(skinProvider.getResourceInt("NAV_YAW_REASON_SURE_LAYOUT_BG"));
        mCancelViewLayout.setBackgroundResource(skinProvider.getResourceInt("NAV_YAW_REASON_CANCEL_LAYOUT_BG"));
        mTitleTV.setTextColor(getColor(skinProvider.getResourceInt("NAV_YAW_REASON_TITLE_COLOR")));
        mTimerTv.setTextColor(getColor(skinProvider.getResourceInt("NAV_YAW_REASON_TIMER_COLOR")));
        mCountDownTv.setTextColor(getColor(skinProvider.getResourceInt("NAV_YAW_REASON_COUNDOWN_TEXT_COLOR")));
        mCountDownTv.setBackgroundResource(skinProvider.getResourceInt("NAV_YAW_REASON_COUNDOWN_TEXT_BG"));

        // This background view is null-checked, unlike the others, so a layout without it still
        // themes correctly.
        if (mNavBottomWindowBg != null) {
            mNavBottomWindowBg.setBackground(getDrawable(skinProvider.getResourceInt("NAV_BOTTOM_WINDOW_BG")));
        }
    }

    @Override
    public void startCountDown(final AutoCloseListener listener) {
        // Cancels any earlier timer, so two timers never both write the label or fire a listener.
        destroyCountDown();
        mTimerCountDown = new CountDownTimer(DYNAMIC_ROAD_COUNT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // on the last tick, show the final value one second later
                long curSencods = millisUntilFinished / 1000;
                // Example: at about 1500 ms left, 1500 / 1000 = 1, so the label shows "2s" now and
                // the posted runnable shows "1s" (0 + 1) one second later, close to when onFinish
                // runs.
                if (curSencods == 1) {
                    // The runnable goes to this view's handler, not to the timer, so cancelling
                    // the timer does not withdraw it.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateTimerText(0);
                        }
                    }, 1000);
                }
                updateTimerText(curSencods);
            }

            @Override
            public void onFinish() {
                // Clears the field before notifying, so the listener sees no running timer;
                // onBreak also reaches this path.
                destroyCountDown();
                listener.onAutoClose();
            }

            private void updateTimerText(long seconds) {
                // Adds one to the rounded-down seconds; for example, 4500 ms left gives 4, which
                // shows as "5s".
                mTimerTv.setText(String.format(Locale.getDefault(), "%ds", (int) (seconds + 1)));
            }
        }.start();
    }

    @Override
    public void onBreak() {
        MR2Log.i(TAG, "onBreak timerCountDown=" + this.mTimerCountDown);
        // onFinish is called directly without cancel; its destroyCountDown then cancels and clears
        // the timer, and the startCountDown listener fires at once instead of after ten seconds.
        if (mTimerCountDown != null) {
            mTimerCountDown.onFinish();
        }
    }

    @Override
    public void destroyCountDown() {
        if (mTimerCountDown != null) {
            // cancel stops further ticks and the timer's own onFinish; clearing the field makes
            // repeat calls and onBreak do nothing.
            mTimerCountDown.cancel();
            mTimerCountDown = null;
        }
    }

    @Override
    public void removeAllCallbacks() {
    }

    @Override
    public void setCancelClickListener(final OnClickListener cancelListener) {
        // Each click handler stops the countdown before delegating, so auto-close cannot fire
        // after the user's choice; a null listener still stops the countdown.
        mCancelViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyCountDown();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setSureClickListener(final OnClickListener sureListener) {
        // The whole sure layout takes the click, not just its image or text.
        mSureViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyCountDown();
                if (sureListener != null) {
                    sureListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setCountDownClickListener(final OnClickListener countDownListener) {
        // Tapping the countdown label also stops the timer before its own listener runs.
        mCountDownTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyCountDown();
                if (countDownListener != null) {
                    countDownListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setCloseClickListener(final OnClickListener closeListener) {
        // Closing by the icon stops the countdown, the same as the buttons do.
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyCountDown();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void showYawReasonView(AutoCloseListener autoCloseListener) {
        // Each show restarts the full ten-second countdown with the new listener.
        this.setVisibility(VISIBLE);
        startCountDown(autoCloseListener);
    }

    @Override
    public void hideYawReasonView(String src) {
        MR2Log.i(TAG, "hideYawReasonView, source = " + src);
        // Hiding also cancels the timer, so onAutoClose is not called for a hidden panel.
        this.setVisibility(GONE);
        destroyCountDown();
    }

    @Override
    public View getRealView() {
        // The panel itself is the view that callers add to a hierarchy.
        return this;
    }

}
