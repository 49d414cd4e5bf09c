package com.didi.nav.sdk.common.widget.full;

import android.view.View;

/**
 * The main/side road window: asks the driver which road the car is on, with a countdown that
 * takes the engine's guess when nobody answers.
 */
public interface INavRoadYawView {

    void setDayAndNight(boolean isNight);

    void setRoadYawBtnClickListener(ABSNavRoadYawView.IRoadYawBtnClickListener listener);

    void showRoadYawWindow(float confidence, boolean isMainRoad);

    void startTimeTask(long delay);

    void removeAllCallbacks();

    View getRealView();

    int getVisibility();

    void setVisibility(int visibility);
}
