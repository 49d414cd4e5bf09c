package com.didi.nav.sdk.common.widget.full;

import android.view.View;

/**
 * The card that asks the driver why the car left the route, with a ten-second countdown that
 * closes it by itself.
 */
public interface INavYawReasonView {

    void setData(boolean isNightMode, String title);

    void setDayAndNight(boolean isDay);

    View getRealView();

    int getVisibility();

    void setVisibility(int visibility);

    void showYawReasonView(AutoCloseListener autoCloseListener);

    void hideYawReasonView(String source);

    void startCountDown(AutoCloseListener autoCloseListener);

    /**
     * Ends a running countdown at once, as if it had run out. A card without an own countdown
     * ignores it.
     */
    default void onBreak() {
    }

    void destroyCountDown();

    void removeAllCallbacks();

    void setCancelClickListener(View.OnClickListener cancelListener);

    void setSureClickListener(View.OnClickListener sureListener);

    void setCountDownClickListener(View.OnClickListener countDownListener);

    void setCloseClickListener(View.OnClickListener closeListener);

    /**
     * Told when the countdown has closed the card without an answer.
     */
    interface AutoCloseListener {
        void onAutoClose();
    }
}
