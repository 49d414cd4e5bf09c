/*
 * Drives the main/side road question: showRoadYawWindow stores the engine's confidence and guess
 * and resets both button labels, startTimeTask then schedules a tick on a main-thread handler, and
 * either a tap or the countdown running out calls answer, which stops the ticks and hands
 * confidence, the chosen road and whether the countdown chose it to the listener. Colours come
 * from the current skin provider, replaced by onSkin or setDayAndNight. showRoadYawWindow must
 * come before startTimeTask, since each tick reads the stored guess.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

/**
 * Base of the main/side road window. The sure button answers "main road", the cancel button
 * "side road". The countdown runs on the button of the engine's guess and answers with it when it
 * runs out. Subclasses supply the layout.
 */
public abstract class ABSNavRoadYawView extends SkinRelativeLayout implements INavRoadYawView {

    /**
     * Countdown length in ms, counted from the end of the delay given to startTimeTask.
     */
    static final long ROAD_YAW_COUNT_TIME = 10 * 1000;

    public interface IRoadYawBtnClickListener {
        void onClick(float confidence, boolean currentMainRoad, boolean isCountdown);
    }

    protected SkinProvider skinProvider = DaySkinProvider.getInstance();
    protected final boolean allowNewCardView;
    protected TextView mRoadYawTitle;
    protected TextView mRoadYawSureText;
    protected TextView mRoadYawCancelText;

    private IRoadYawBtnClickListener btnClickListener;
    private float confidence;
    private boolean isMainRoad;
    private long countDownEnd;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks on it cancels whichever tick is pending.
     */
    private final Runnable countDownTask = this::onCountDownTick;

    public ABSNavRoadYawView(Context context, AttributeSet attrs, boolean allowNewCardView) {
        super(context, attrs);
        this.allowNewCardView = allowNewCardView;
        // init inflates the subclass layout while the base constructor runs, so getLayoutResID
        // must not rely on fields the subclass sets in its own constructor.
        init();
    }

    public ABSNavRoadYawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.allowNewCardView = false;
        init();
    }

    protected abstract int getLayoutResID();

    protected void init() {
        inflate(getContext(), getLayoutResID(), this);
        mRoadYawTitle = findViewById(R.id.roadyaw_title);
        mRoadYawSureText = findViewById(R.id.roadyaw_sure_text);
        mRoadYawCancelText = findViewById(R.id.roadyaw_cancel_text);
        // true answers main road, false side road; the second false marks the answer as a tap, not
        // the countdown.
        mRoadYawSureText.setOnClickListener(v -> answer(true, false));
        mRoadYawCancelText.setOnClickListener(v -> answer(false, false));
        updateTheme();
    }

    protected void updateTheme() {
        // The keys are skin resource names; the provider maps them to colour ids.
        setBackgroundColor(getResources().getColor(skinProvider.getResourceInt("NAV_BOTTOM_WINDOW_BG")));
        int textColor = getResources().getColor(skinProvider.getResourceInt("navNormalInfoTextColor"));
        mRoadYawTitle.setTextColor(textColor);
        mRoadYawSureText.setTextColor(textColor);
        mRoadYawCancelText.setTextColor(textColor);
    }

    protected Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);
        this.skinProvider = skinProvider;
        updateTheme();
    }

    @Override
    public void setDayAndNight(boolean isNight) {
        // Replaces any provider set earlier by onSkin.
        skinProvider = isNight ? NightSkinProvider.getInstance() : DaySkinProvider.getInstance();
        updateTheme();
    }

    @Override
    public void setRoadYawBtnClickListener(IRoadYawBtnClickListener listener) {
        btnClickListener = listener;
    }

    @Override
    public void showRoadYawWindow(float confidence, boolean isMainRoad) {
        this.confidence = confidence;
        this.isMainRoad = isMainRoad;
        // Resets both labels so a seconds suffix left from an earlier countdown disappears.
        mRoadYawSureText.setText(R.string.nav_roadyaw_main_road);
        mRoadYawCancelText.setText(R.string.nav_roadyaw_side_road);
    }

    /**
     * Starts the countdown after delay ms; it shows the seconds left on the guessed button.
     */
    @Override
    public void startTimeTask(long delay) {
        // Drops any earlier countdown so two never tick at once.
        handler.removeCallbacks(countDownTask);
        // The end is fixed up front on the uptime clock, so a late tick still shows the right
        // seconds: delay 2000 at uptime 50000 ends at 62000.
        countDownEnd = SystemClock.uptimeMillis() + delay + ROAD_YAW_COUNT_TIME;
        handler.postDelayed(countDownTask, delay);
    }

    private void onCountDownTick() {
        long left = countDownEnd - SystemClock.uptimeMillis();
        // Time is up: the engine's guess becomes the answer, marked as chosen by the countdown.
        if (left <= 0) {
            answer(isMainRoad, true);
            return;
        }
        TextView guessed = isMainRoad ? mRoadYawSureText : mRoadYawCancelText;
        String text = getContext().getString(isMainRoad ? R.string.nav_roadyaw_main_road : R.string.nav_roadyaw_side_road);
        // Seconds are rounded up: 9001 ms left shows 10 and 1 ms shows 1, so 0 is never displayed.
        guessed.setText(text + "(" + ((left + 999) / 1000) + ")");
        // Waits a full second, or only the remainder when less is left, so the last tick lands on
        // the end time: 400 ms left waits 400.
        handler.postDelayed(countDownTask, Math.min(1000, left));
    }

    private void answer(boolean currentMainRoad, boolean isCountdown) {
        // The countdown stops first, so a tap cannot be followed by a countdown answer.
        removeAllCallbacks();
        // With no listener the answer is dropped, but the countdown has still been stopped.
        if (btnClickListener != null) {
            btnClickListener.onClick(confidence, currentMainRoad, isCountdown);
        }
    }

    @Override
    public void removeAllCallbacks() {
        // Only the countdown is cancelled; the button click listeners stay.
        handler.removeCallbacks(countDownTask);
    }
}
