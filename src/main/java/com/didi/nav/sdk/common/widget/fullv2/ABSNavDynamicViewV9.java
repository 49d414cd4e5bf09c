/*
 * Shows a two-card dialog that compares the current route with an alternative, with confirm and
 * cancel buttons and an auto-close countdown. showDynamicView checks the route list, picks old and
 * new route info, highlights one card and fills both cards. Card clicks, setHighLightByRouteId and
 * the route-id getters all read the routeSimpleInfoOld/New and highLightRouteId state it sets.
 * startCountDown runs a timer whose count appears on one button; when it finishes, or onBreak
 * fires, it reports an auto-close. The confirm and cancel handlers call destroyCountDown before
 * notifying their listener, and subclasses supply the layout and may move or shorten the
 * countdown.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.fenrano.api.CollectionUtils;

public abstract class ABSNavDynamicViewV9 extends SkinRelativeLayout implements INavDynamicView {

    public static final String TAG = "NavDynamicViewV2 ";

    /**
     * Starts on the day skin; setDayAndNight or onSkin replace it, and updateTheme reads colors
     * and drawables from whichever one is current.
     */
    protected SkinProvider skinProvider = DaySkinProvider.getInstance();
    protected boolean allowNewCardView;
    protected int windowType;
    /**
     * Route id of the card that is currently highlighted; isSelectedNewRoute compares it with the
     * new route's id.
     */
    protected String highLightRouteId;
    /**
     * Old is the route flagged mainRoute and new is the alternative. Both stay null until
     * showDynamicView passes its size check, which is why the click handlers and getters test them
     * for null.
     */
    protected DynamicRouteListener.RouteSimpleInfo routeSimpleInfoOld;
    protected DynamicRouteListener.RouteSimpleInfo routeSimpleInfoNew;

    private View mNavBottomWindowBg;

    // 本页面的View
    protected TextView navAvoidJamNoticeText; // 绕行，避开拥堵 等文字提醒
    protected NavAvoidJamItemViewV9 navAvoidJamItemViewOld; // 原路线
    protected NavAvoidJamItemViewV9 navAvoidJamItemViewNew; // 绕行路线
    protected TextView navDynamicSureBtn = null; // 确定btn
    protected TextView navDynamicCancelBtn = null; // 取消btn


    /**
     * Total countdown length in milliseconds, before getCountDownTime subtracts the time already
     * used.
     */
    public static final long DYNAMIC_ROAD_COUNT_TIME = 13000L;
    protected CountDownTimer timerCountDown = null;
    /**
     * Milliseconds left at the last tick, or -1 when no countdown is running; destroyCountDown
     * resets it.
     */
    protected long countDownTime = -1;

    public static final String VOICE_CONFIRM_CLOSE_WAY = "voice_confirm";
    public static final String VOICE_CANCEL_CLOSE_WAY = "voice_cancel";
    public static final String DYNAMIC_VIEW_CLOSE_BY_ACCEPT_ROUTE = "confirm";
    public static final String DYNAMIC_VIEW_CLOSE_BY_NONE_OPERATION = "auto";
    public static final String DYNAMIC_VIEW_CLOSE_BY_CANCEL = "cancel";
    public static final String DYNAMIC_VIEW_CLOSE_BY_OTHER = "other";


    /**
     * Guards the voice commands so only the first one clicks a button; destroyCountDown clears it.
     */
    protected boolean hasReportChooseRoute;

    public ABSNavDynamicViewV9(Context context, boolean allowNewCardView) {
        super(context);
        this.allowNewCardView = allowNewCardView;
        // init runs inside this constructor, so a subclass's getLayoutResID is called before that
        // subclass's own fields are assigned and must not depend on them.
        init(getLayoutResID());
    }

    protected void init(int layoutResID) {
        inflate(getContext(), layoutResID, this);
        navDynamicSureBtn = (TextView) findViewById(R.id.map_nav_dynamic_sure_text_v2);
        navDynamicCancelBtn = (TextView) findViewById(R.id.map_nav_dynamic_cancel_text_v2);
        navAvoidJamNoticeText = (TextView) findViewById(R.id.avoid_jam_hint_info_text);
        navAvoidJamItemViewOld = (NavAvoidJamItemViewV9) findViewById(R.id.avoid_jam_eta_eda_left);
        navAvoidJamItemViewNew = (NavAvoidJamItemViewV9) findViewById(R.id.avoid_jam_eta_eda_right);

        // A layout may lack this view, so updateTheme checks it for null before styling it.
        mNavBottomWindowBg = findViewById(R.id.nav_bottom_window_bg);
    }

    protected abstract int getLayoutResID();

    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);
        this.skinProvider = skinProvider;
        // Re-applies colors with the windowType last stored by setDayAndNight or showDynamicView.
        updateTheme(windowType);
    }

    @Override
    public void setDayAndNight(boolean isNight, int windowType) {
        if (isNight) {
            this.skinProvider = NightSkinProvider.getInstance();
        } else {
            this.skinProvider = DaySkinProvider.getInstance();
        }
        // The two cards are given the night flag directly rather than a skin provider.
        navAvoidJamItemViewOld.setDayNight(isNight);
        navAvoidJamItemViewNew.setDayNight(isNight);

        this.windowType = windowType;

        updateTheme(windowType);
    }

    protected void updateTheme(int windowType) {
        navAvoidJamNoticeText.setTextColor(getColor(skinProvider.getResourceInt("nav_avoid_jam_notice_text_color")));
        navDynamicSureBtn.setBackgroundDrawable(getDrawable(skinProvider.getResourceInt("dynamicSureTextIconV9")));
        navDynamicCancelBtn.setBackgroundDrawable(getDrawable(skinProvider.getResourceInt("dynamicCancelTextIconV9")));
        navDynamicSureBtn.setTextColor(getColor(skinProvider.getResourceInt("dynamicSureTextColor")));
        navDynamicCancelBtn.setTextColor(getColor(skinProvider.getResourceInt("dynamicCancelTextColor")));
        if (mNavBottomWindowBg != null) {
            mNavBottomWindowBg.setBackground(getDrawable(skinProvider.getResourceInt("NAV_BOTTOM_WINDOW_BG")));
        }
    }

    @Override
    public void showDynamicView(long startTime, String rgInfo, int tmcDistance, int photoNoti,
                                int windowType, DynamicRouteListener.TextParam textParam, boolean usePNew, boolean pProcess) {
        MR2Log.i(TAG, "showDynamicView, isCarpool = " + usePNew);
        // With both usePNew and pProcess set, the routes come from routeListToNext; otherwise they
        // come from routeList. With fewer than two entries the method returns early, leaving the
        // earlier route state and button texts untouched.
        if (usePNew && pProcess) {
            if (CollectionUtils.isEmpty(textParam.routeListToNext) || textParam.routeListToNext.size() < 2) {
                MR2Log.e(TAG, "routeListToNext size less than 2");
                return;
            }
        } else {
            if (CollectionUtils.isEmpty(textParam.routeList) || textParam.routeList.size() < 2) {
                MR2Log.e(TAG, "routeList size less than 2");
                return;
            }
        }

        this.windowType = windowType;

        setBtnText(photoNoti);

        getNewOldRouteInfo(textParam, usePNew, pProcess);

        // The card whose info has highLight set starts highlighted, and this also sets
        // highLightRouteId.
        if (routeSimpleInfoNew.highLight) {
            setNewRouteHighLight();
        } else {
            setOldRouteHighLight();
        }
        navAvoidJamNoticeText.setText(getContext().getString(R.string.nav_avoid_jam_notice_text));
        navAvoidJamItemViewOld.setTvRouteTagText(getContext().getString(R.string.nav_avoid_jam_now_distance_less));
        long timeSaved = 0L;
        // The saving is never negative: for example, an old eta of 1500 and a new eta of 1200 give
        // 300, while a slower new route gives 0.
        if (routeSimpleInfoNew.eta < routeSimpleInfoOld.eta) {
            timeSaved = routeSimpleInfoOld.eta - routeSimpleInfoNew.eta;
        }
        navAvoidJamItemViewNew.setTvRouteTagText(getRouteTagText(timeSaved));

        navAvoidJamItemViewOld.setEtaEdaLightTollInfo(routeSimpleInfoOld);
        navAvoidJamItemViewNew.setEtaEdaLightTollInfo(routeSimpleInfoNew);

        navAvoidJamItemViewOld.resetTextSize(UtilsFunction.getWindowWidth(getContext()) / 2);
        navAvoidJamItemViewNew.resetTextSize(UtilsFunction.getWindowWidth(getContext()) / 2);
    }

    /**
     * Only the first two entries are used. If index 0 is the mainRoute, it becomes old and index 1
     * becomes new; otherwise index 1 is taken as old without checking its flag, and index 0 as
     * new.
     */
    private void getNewOldRouteInfo(DynamicRouteListener.TextParam textParam, boolean usePNew, boolean pProcess) {
        if (usePNew && pProcess) {
            if (textParam.routeListToNext.get(0).mainRoute) {
                routeSimpleInfoOld = textParam.routeListToNext.get(0);
                routeSimpleInfoNew = textParam.routeListToNext.get(1);
            } else {
                routeSimpleInfoOld = textParam.routeListToNext.get(1);
                routeSimpleInfoNew = textParam.routeListToNext.get(0);
            }
        } else {
            if (textParam.routeList.get(0).mainRoute) {
                routeSimpleInfoOld = textParam.routeList.get(0);
                routeSimpleInfoNew = textParam.routeList.get(1);
            } else {
                routeSimpleInfoOld = textParam.routeList.get(1);
                routeSimpleInfoNew = textParam.routeList.get(0);
            }
        }
    }

    /**
     * Keeps highLightRouteId and the two cards' highlight in step; both highlight methods need
     * showDynamicView to have filled the route info first.
     */
    public void setNewRouteHighLight() {
        highLightRouteId = routeSimpleInfoNew.routeId;
        navAvoidJamItemViewOld.setHighLight(false);
        navAvoidJamItemViewNew.setHighLight(true);
    }

    public void setOldRouteHighLight() {
        highLightRouteId = routeSimpleInfoOld.routeId;
        navAvoidJamItemViewOld.setHighLight(true);
        navAvoidJamItemViewNew.setHighLight(false);
    }


    @Override
    public void setHighLightByRouteId(String newRouteId) {
        if (routeSimpleInfoNew == null) {
            MR2Log.e(TAG, "routeSimpleInfoNew is null");
            return;
        }
        MR2Log.i(TAG, "setHighLightByRouteId: routeId = " + newRouteId
                + ", new routeId = " + routeSimpleInfoNew.routeId);
        // Any id other than the new route's, including null, highlights the old route.
        if (TextUtils.equals(newRouteId, routeSimpleInfoNew.routeId)) {
            setNewRouteHighLight();
        } else {
            setOldRouteHighLight();
        }
    }

    @Override
    public boolean isSelectedNewRoute() {
        if (routeSimpleInfoNew == null) {
            MR2Log.e(TAG, "routeSimpleInfoNew is null");
            return false;
        }
        return TextUtils.equals(highLightRouteId, routeSimpleInfoNew.routeId);
    }

    @Override
    public long getOldRouteId() {
        if (routeSimpleInfoOld == null) {
            MR2Log.e(TAG, "routeSimpleInfoOld is null");
            return -1;
        }
        // Route ids are held as strings. Long.parseLong throws NumberFormatException for a null or
        // non-numeric id, and -1 comes back only when no route is set.
        return Long.parseLong(routeSimpleInfoOld.routeId);
    }

    @Override
    public long getNewRouteId() {
        if (routeSimpleInfoNew == null) {
            MR2Log.e(TAG, "routeSimpleInfoNew is null");
            return -1;
        }
        return Long.parseLong(routeSimpleInfoNew.routeId);
    }

    protected Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    protected int getColor(int resId) {
        return getResources().getColor(resId);
    }

    @Override
    public void setClickOldRouteClickListener(final View.OnClickListener listener) {
        navAvoidJamItemViewOld.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeSimpleInfoOld == null) {
                    MR2Log.e(TAG, "routeSimpleInfoOld is null");
                    return;
                }
                // The highlight is updated before the caller's listener runs, so the listener
                // already sees the new selection through isSelectedNewRoute.
                setOldRouteHighLight();
                if (listener != null)
                    listener.onClick(v);
            }
        });
    }

    @Override
    public void setClickNewRouteClickListener(final View.OnClickListener listener) {
        navAvoidJamItemViewNew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeSimpleInfoNew == null) {
                    MR2Log.e(TAG, "routeSimpleInfoNew is null");
                    return;
                }
                setNewRouteHighLight();
                if (listener != null)
                    listener.onClick(v);
            }
        });
    }

    @Override
    public void setCancelClickListener(final View.OnClickListener listener) {
        navDynamicCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown first, so its onFinish cannot report an auto-close after a
                // manual cancel.
                destroyCountDown();
                if (listener != null)
                    listener.onClick(v);
            }
        });
    }

    @Override
    public void setSureClickListener(final View.OnClickListener listener) {
        navDynamicSureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without route info the tap does nothing, and any running countdown continues.
                if (routeSimpleInfoNew == null) {
                    MR2Log.e(TAG, "routeSimpleInfoNew is null");
                    return;
                }
                destroyCountDown();
                if (listener != null)
                    listener.onClick(v);
            }
        });
    }

    @Override
    public void destroyCountDown() {
        // Resets the shared countdown state. onFinish also calls this method, so it must not fire
        // the auto-close itself.
        countDownTime = -1;
        hasReportChooseRoute = false;
        if (timerCountDown != null) {
            timerCountDown.cancel();
            timerCountDown = null;
        }
    }

    @Override
    public void startCountDown(int type, final INavDynamicView.AutoCloseListner mAutoCloseListner, boolean coPlanId, boolean wayPoint, long usedTime) {
        // The labels are captured before the timer starts, so each tick writes the label plus
        // seconds, e.g. label(9), instead of appending to an earlier count.
        final String sureText = navDynamicSureBtn.getText().toString();
        final String cancelText = navDynamicCancelBtn.getText().toString();
        final boolean isTimerOnSureBt = isTimerOnSureBt(coPlanId);
        // The length comes from getCountDownTime and ticks every 1000 ms; for example, a usedTime
        // of 3000 gives 10000 ms. A non-positive length makes CountDownTimer call onFinish right
        // away.
        timerCountDown = new CountDownTimer(getCountDownTime(coPlanId, wayPoint, usedTime), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                countDownTime = millisUntilFinished;
                // Integer division rounds down, so 9950 ms shows as 9.
                long second = millisUntilFinished / 1000;
                // the last tick may be skipped, so show 0 one second later
                if (second == 1) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateButtonText(0);
                        }
                    }, 1000);
                }
                updateButtonText(second);
            }

            @Override
            public void onFinish() {
                destroyCountDown();
                // Reports which button carried the countdown, which is false unless a subclass
                // overrides isTimerOnSureBt.
                mAutoCloseListner.onAutoClose(isTimerOnSureBt);
            }

            private void updateButtonText(long second) {
                if (isTimerOnSureBt) {
                    navDynamicSureBtn.setText(sureText + "(" + second + ")");
                } else {
                    navDynamicCancelBtn.setText(cancelText + "(" + second + ")");
                }
            }
        };
        timerCountDown.start();
    }

    @Override
    public void onBreak() {
        MR2Log.i(TAG, "onBreak timerCountDown=" + timerCountDown);
        if (timerCountDown != null) {
            // Calls onFinish directly, so destroyCountDown cancels the timer and the auto-close
            // listener is notified at once. Nothing happens if no countdown is running.
            timerCountDown.onFinish();
        }
    }

    /**
     * By default the countdown goes on the cancel button; a subclass may return true, depending on
     * coPlanId, to put it on confirm.
     */
    protected boolean isTimerOnSureBt(boolean coPlanId) {
        return false;
    }

    private void setBtnText(int photoNoti) {
        navDynamicCancelBtn.setText(getContext().getResources().getString(R.string.nav_avoid_jam_cancel_bt));
        navDynamicSureBtn.setText(getContext().getResources().getString(R.string.nav_avoid_jam_sure_bt));
    }

    private String getRouteTagText(long time) {
        int savedMin = UtilsFunction.filterTimeToMinutes(time);
        // A saving of 3 minutes or less gets the generic avoid-jam text. Above that, the
        // faster-route text is followed by a value/unit pair from getEtaValue/getEtaUnit with flag
        // true. When savedMin is over 60 and not a multiple of 60, a flag-false pair comes first:
        // 125 gets both pairs, while 120 or 45 get only the true pair.
        if (savedMin <= 3) {
            return getContext().getString(R.string.nav_avoid_jam_find_avoid_jam_route);
        } else {
            StringBuilder findFasterBuilder = new StringBuilder();
            findFasterBuilder.append(getContext().getString(R.string.nav_avoid_jam_find_faster));
            if (savedMin > 60 && (savedMin % 60) > 0) {
                findFasterBuilder.append(UtilsFunction.getEtaValue(savedMin, false))
                        .append(UtilsFunction.getEtaUnit(getContext(), savedMin, false));
            }
            findFasterBuilder.append(UtilsFunction.getEtaValue(savedMin, true))
                    .append(UtilsFunction.getEtaUnit(getContext(), savedMin, true));
            return findFasterBuilder.toString();
        }
    }

    public void voiceChooseDynamicRoute() {
        if (hasReportChooseRoute) {
            return;
        }
        // The tag records the close way so the click listener can read how the dialog was closed.
        navDynamicSureBtn.setTag(R.id.dynamic_view_close_tag, VOICE_CONFIRM_CLOSE_WAY);
        navDynamicSureBtn.callOnClick();
        // This is set after callOnClick because the confirm handler calls destroyCountDown, which
        // clears the flag; setting it first would let a second voice command through.
        hasReportChooseRoute = true;
    }

    public void voiceCancelDynamicRoute() {
        if (hasReportChooseRoute) {
            return;
        }
        navDynamicCancelBtn.setTag(R.id.dynamic_view_close_tag, VOICE_CANCEL_CLOSE_WAY);
        navDynamicCancelBtn.callOnClick();
        hasReportChooseRoute = true;
    }

    protected long getCountDownTime(boolean coPlanId, boolean wayPoint, long usedTime) {
        // Subtracts usedTime from 13000 ms; for example, 5000 leaves 8000, and a usedTime of 13000
        // or more gives a non-positive length.
        return DYNAMIC_ROAD_COUNT_TIME - usedTime;
    }


}
