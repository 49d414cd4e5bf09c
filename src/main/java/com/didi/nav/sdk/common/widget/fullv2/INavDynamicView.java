package com.didi.nav.sdk.common.widget.fullv2;

import android.view.View;

import com.didi.navi.outer.navigation.DynamicRouteListener;

/**
 * The avoid-jam prompt at the bottom of the full navigation view: the current route against an
 * alternative, confirm and cancel buttons and a countdown that decides by itself.
 */
public interface INavDynamicView {

    void setDayAndNight(boolean isNight, int windowType);

    void setDayAndNight(boolean isDay);

    void showDynamicView(long dstLeftDis, String roadName, int stage, int cityId, int windowType,
                         DynamicRouteListener.TextParam textParam, boolean isCarpool, boolean useNextRouteList);

    void setHighLightByRouteId(String routeId);

    boolean isSelectedNewRoute();

    long getOldRouteId();

    long getNewRouteId();

    void setClickOldRouteClickListener(View.OnClickListener oldListener);

    void setClickNewRouteClickListener(View.OnClickListener newListener);

    void setCancelClickListener(View.OnClickListener cancelListener);

    void setSureClickListener(View.OnClickListener sureListener);

    void startCountDown(int cityId, AutoCloseListner listner, boolean isCarpool, boolean useNextRouteList, long dstLeftDis);

    void destroyCountDown();

    /**
     * Ends a running countdown at once, as if it had run out. A view without an own countdown
     * ignores it.
     */
    default void onBreak() {
    }

    void removeAllCallbacks();

    View getRealView();

    int getVisibility();

    void setVisibility(int visibility);

    /**
     * Told when the countdown has run out; isChangeRouteMode says whether it ran on the confirm
     * button (take the new route) or on the cancel button (keep the current one).
     */
    interface AutoCloseListner {
        void onAutoClose(boolean isChangeRouteMode);
    }
}
