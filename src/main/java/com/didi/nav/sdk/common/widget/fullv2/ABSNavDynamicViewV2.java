/*
 * Builds a skinned navigation card that offers a faster "new" route beside the current "old" one,
 * with confirm and cancel buttons and a countdown that closes the card on its own. showDynamicView
 * picks the two routes from the text parameters, marks one as highlighted and fills both item
 * views. Taps on the items, the buttons and the voice methods all update the shared highlight and
 * timer state. startCountDown should follow showDynamicView, because the button text it captures
 * is set there. destroyCountDown clears the timer state and is called by both buttons and by the
 * timer's own finish.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.fenrano.api.CollectionUtils;

public abstract class ABSNavDynamicViewV2 extends SkinRelativeLayout implements INavDynamicView {
    public static final String TAG = "NavDynamicViewV2 ";
    public static final String DYNAMIC_VIEW_CLOSE_BY_ACCEPT_ROUTE = "confirm";
    public static final String DYNAMIC_VIEW_CLOSE_BY_CANCEL = "cancel";
    public static final String DYNAMIC_VIEW_CLOSE_BY_OTHER = "other";
    public static final String DYNAMIC_VIEW_CLOSE_BY_NONE_OPERATION = "auto";
    public static final String VOICE_CONFIRM_CLOSE_WAY = "voice_confirm";
    public static final String VOICE_CANCEL_CLOSE_WAY = "voice_cancel";
    /**
     * Base countdown length in milliseconds: 13 * 1000 = 13000, from which getCountDownTime
     * subtracts dstLeftDis.
     */
    public static final long DYNAMIC_ROAD_COUNT_TIME = 13 * 1000;
    protected SkinProvider skinProvider = DaySkinProvider.getInstance();

    protected LinearLayout navAvoidJamNoticeLayout;
    protected ImageView navAvoidJamNoticeImg;
    protected TextView navAvoidJamNoticeText;
    protected NavAvoidJamItemView navAvoidJamItemViewOld;
    protected NavAvoidJamItemView navAvoidJamItemViewNew;
    protected LinearLayout navAvoidJamContainerLayout;

    protected CountDownTimer timerCountDown = null;

    protected TextView navDynamicSureBtn = null;
    protected TextView navDynamicCancelBtn = null;
    /**
     * Remaining milliseconds of the running countdown, refreshed on each tick; -1 when no
     * countdown is running.
     */
    protected long countDownTime = -1;
    /**
     * Route id of the item currently highlighted; isSelectedNewRoute compares it with the new
     * route's id.
     */
    protected String highLightRouteId;
    protected int windowType;
    /**
     * Set after a voice confirm or cancel so that a repeated voice command is ignored;
     * destroyCountDown clears it again.
     */
    protected boolean hasReportChooseRoute;
    protected DynamicRouteListener.RouteSimpleInfo routeSimpleInfoNew;
    protected DynamicRouteListener.RouteSimpleInfo routeSimpleInfoOld;

    /**
     * init runs here, inside construction, so a subclass's getLayoutResID runs before that
     * subclass's own fields are initialized and should not depend on them.
     */
    public ABSNavDynamicViewV2(Context context) {
        super(context);
        init(getLayoutResID());
    }

    /**
     * Inflates the layout into this view and caches every child used later; every id must exist in
     * the layout, or later calls on the missing child will throw.
     */
    protected void init(int layoutId) {
        inflate(getContext(), layoutId, this);

        navDynamicSureBtn = findViewById(R.id.map_nav_dynamic_sure_text_v2);
        navDynamicCancelBtn = findViewById(R.id.map_nav_dynamic_cancel_text_v2);
        navAvoidJamNoticeLayout = findViewById(R.id.avoid_jam_hint_layout);
        navAvoidJamContainerLayout = findViewById(R.id.avoid_jams_routes_info_layout);
        navAvoidJamNoticeImg = findViewById(R.id.avoid_jams_hint_info_img);
        navAvoidJamNoticeText = findViewById(R.id.avoid_jam_hint_info_text);
        navAvoidJamItemViewOld = findViewById(R.id.avoid_jam_eta_eda_left);
        navAvoidJamItemViewNew = findViewById(R.id.avoid_jam_eta_eda_right);
    }

    @Override
    public void onSkin(SkinProvider skin) {
        super.onSkin(skin);
        // The new skin is stored before updateTheme so that the reapplied resources come from it.
        this.skinProvider = skin;
        updateTheme(windowType);
    }

    @Override
    public void setDayAndNight(boolean isNight, int windowType) {
        // isNight selects the night skin, otherwise the day skin. The item views are switched as
        // well, since updateTheme does not reach them.
        if (isNight) {
            this.skinProvider = NightSkinProvider.getInstance();
        } else {
            this.skinProvider = DaySkinProvider.getInstance();
        }
        navAvoidJamItemViewOld.setDayNight(isNight);
        navAvoidJamItemViewNew.setDayNight(isNight);
        this.windowType = windowType;
        updateTheme(windowType);
    }

    /**
     * Each resource is looked up by key name through the current skinProvider, so the same keys
     * must exist in both the day and the night provider.
     */
    protected void updateTheme(int windowType) {
        navAvoidJamNoticeLayout.setBackground(getDrawable(skinProvider.getResourceInt("nav_avoid_jam_notice_layout_bg")));
        navAvoidJamContainerLayout.setBackground(getDrawable(skinProvider.getResourceInt("nav_avoid_jam_container_bg")));
        navAvoidJamNoticeImg.setImageResource(skinProvider.getResourceInt("nav_avoid_jam_notice_img"));
        navAvoidJamNoticeText.setTextColor(getColor(skinProvider.getResourceInt("nav_avoid_jam_notice_text_color")));

        navDynamicSureBtn.setBackgroundDrawable(getDrawable(skinProvider.getResourceInt("navAvoidJamSureTextIcon")));
        navDynamicCancelBtn.setBackgroundDrawable(getDrawable(skinProvider.getResourceInt("navAvoidJamCancelTextIcon")));
        navDynamicSureBtn.setTextColor(getColor(skinProvider.getResourceInt("navAvoidJamTextColor")));
        navDynamicCancelBtn.setTextColor(getColor(skinProvider.getResourceInt("navAvoidJamCancelTextColor")));
    }

    protected abstract int getLayoutResID();

    @Override
    public void showDynamicView(long dstLeftDis, String roadName, int stage,
                                int cityId, int windowType, DynamicRouteListener.TextParam textParam,
                                boolean isCarpool, boolean useNextRouteList) {
        // Returns early without changing anything when the chosen list has fewer than two routes,
        // so any route data from an earlier call stays in place.
        MR2Log.i(TAG, "showDynamicView, isCarpool = " + isCarpool);
        if (isCarpool && useNextRouteList) {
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
        // The routes must be assigned before the highlight branch below, which reads
        // routeSimpleInfoNew.
        this.windowType = windowType;
        setBtnText(cityId);
        getNewOldRouteInfo(textParam, isCarpool, useNextRouteList);

        if (routeSimpleInfoNew.highLight) {
            setNewRouteHighLight();
        } else {
            setOldRouteHighLight();
        }

        navAvoidJamNoticeText.setText(getContext().getString(R.string.nav_avoid_jam_notice_text));
        navAvoidJamItemViewOld.setTvRouteTagText(getContext().getString(R.string.nav_avoid_jam_now_distance_less));
        // The saving is old eta minus new eta, clamped at zero: old 600 and new 420 give 180,
        // while a new eta equal to or above the old one gives 0.
        long timeDif = routeSimpleInfoNew.eta < routeSimpleInfoOld.eta
                ? (routeSimpleInfoOld.eta - routeSimpleInfoNew.eta) : 0;
        navAvoidJamItemViewNew.setTvRouteTagText(getRouteTagText(timeDif));

        navAvoidJamItemViewOld.setEtaEdaLightTollInfo(routeSimpleInfoOld);
        navAvoidJamItemViewNew.setEtaEdaLightTollInfo(routeSimpleInfoNew);
        // Each item is sized for half the window width, since the two items sit side by side.
        navAvoidJamItemViewOld.resetTextSize(UtilsFunction.getWindowWidth(getContext()) / 2);
        navAvoidJamItemViewNew.resetTextSize(UtilsFunction.getWindowWidth(getContext()) / 2);
    }

    /**
     * Only the first two entries are used: the one flagged mainRoute at index 0 becomes the old
     * route; if index 0 is not flagged, index 1 is taken as old and index 0 as new.
     */
    private void getNewOldRouteInfo(DynamicRouteListener.TextParam textParam, boolean isCarpool,
                                    boolean useNextRouteList) {
        if (isCarpool && useNextRouteList) {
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
     * Records the new route's id and flips both items' highlight, so exactly one item is
     * highlighted afterwards.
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
    public void setHighLightByRouteId(String routeId) {
        if (routeSimpleInfoNew == null) {
            MR2Log.e(TAG, "routeSimpleInfoNew is null");
            return;
        }
        MR2Log.i(TAG, "setHighLightByRouteId: routeId = " + routeId
                + ", new routeId = " + routeSimpleInfoNew.routeId);
        // Any id other than the new route's, including null, highlights the old route.
        if (TextUtils.equals(routeId, routeSimpleInfoNew.routeId)) {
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
        // Long.parseLong throws NumberFormatException if routeId is not a decimal number.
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

    /**
     * 获取Drawable资源
     *
     * @param id id
     * @return Drawable
     */
    protected Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    /**
     * 获取Color资源
     *
     * @param id id
     * @return color
     */
    protected int getColor(int id) {
        return getResources().getColor(id);
    }

    @Override
    public void setClickOldRouteClickListener(final OnClickListener oldListener) {
        // Highlights the old route before calling the caller's listener, so the listener already
        // sees isSelectedNewRoute() return false.
        navAvoidJamItemViewOld.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeSimpleInfoOld == null) {
                    MR2Log.e(TAG, "routeSimpleInfoOld is null");
                    return;
                }
                // click old route item
                setOldRouteHighLight();
                //自定义监听
                if (oldListener != null) {
                    oldListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setClickNewRouteClickListener(final OnClickListener newListener) {
        // Highlights the new route before calling the caller's listener, so isSelectedNewRoute()
        // is already true inside it.
        navAvoidJamItemViewNew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeSimpleInfoNew == null) {
                    MR2Log.e(TAG, "routeSimpleInfoNew is null");
                    return;
                }
                // click new route item
                setNewRouteHighLight();
                //自定义监听
                if (newListener != null) {
                    newListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setCancelClickListener(final OnClickListener cancelListener) {
        navDynamicCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the timer first, so an auto-close cannot fire after a manual cancel.
                destroyCountDown();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setSureClickListener(final OnClickListener sureListener) {
        navDynamicSureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any route is shown the tap is ignored and a running countdown keeps
                // going.
                if (routeSimpleInfoNew == null) {
                    MR2Log.e(TAG, "routeSimpleInfoNew is null");
                    return;
                }
                // Stopping the countdown before the listener runs keeps onFinish from reporting an
                // auto-close for a card the user already confirmed.
                destroyCountDown();
                if (sureListener != null) {
                    sureListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void destroyCountDown() {
        countDownTime = -1;
        hasReportChooseRoute = false;
        if (timerCountDown != null) {
            timerCountDown.cancel();
            timerCountDown = null;
        }
    }

    /**
     * 设置倒计时
     */
    @Override
    public void startCountDown(int cityId, final AutoCloseListner listner,
                               boolean isCarpool, boolean useNextRouteList, long dstLeftDis) {
        // The base texts are captured once, so each tick replaces the "(n)" suffix instead of
        // appending another one.
        final String sureBtnText = navDynamicSureBtn.getText().toString();
        final String cancelBtnText = navDynamicCancelBtn.getText().toString();
        // Chooses, once per countdown, which button shows the remaining seconds and what
        // onAutoClose later receives.
        final boolean timerOnSureBt = isTimerOnSureBt(isCarpool);
        timerCountDown = new CountDownTimer(getCountDownTime(isCarpool, useNextRouteList, dstLeftDis), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownTime = millisUntilFinished;
                // Integer division truncates: 12999 ms remaining shows 12 and 1999 ms shows 1.
                long second = millisUntilFinished / 1000L;
                // CountDownTimer makes no tick at zero, so on the last whole second a "(0)" label
                // is posted one second later.
                if (second == 1) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateCountText(0);
                        }
                    }, DateUtils.SECOND_IN_MILLIS);
                }
                updateCountText(second);
            }

            @Override
            public void onFinish() {
                // Clears the timer state before notifying, so the listener sees no running
                // countdown.
                destroyCountDown();
                listner.onAutoClose(timerOnSureBt);
            }

            // Writes the suffix only on the button chosen by timerOnSureBt; the other button keeps
            // its text.
            private void updateCountText(long time) {
                if (timerOnSureBt) {
                    navDynamicSureBtn.setText(sureBtnText + "(" + time + ")");
                } else {
                    navDynamicCancelBtn.setText(cancelBtnText + "(" + time + ")");
                }
            }
        }.start();
    }

    /**
     * 设置打开/关闭 按钮显示文本
     */
    private void setBtnText(int windowType) {
        navDynamicCancelBtn.setText(getContext().getResources().getString(R.string.nav_avoid_jam_cancel_bt));
        navDynamicSureBtn.setText(getContext().getResources().getString(R.string.nav_avoid_jam_sure_bt));
    }

    /**
     * 获取路线TAG文本内容
     * 路线TAG文本内容
     */
    private String getRouteTagText(long timeMillis) {
        // At three minutes or less a generic avoid-jam tag is shown and no time is given.
        int timeMinutes = UtilsFunction.filterTimeToMinutes(timeMillis);
        if (timeMinutes <= 3) {
            return getContext().getString(R.string.nav_avoid_jam_find_avoid_jam_route);
        }
        StringBuilder tagBuilder = new StringBuilder();
        tagBuilder.append(getContext().getString(R.string.nav_avoid_jam_find_faster));
        // The hour part is added only above 60 minutes when a remainder is left: for 90 the hour
        // and then the minute parts are appended, for 120 only the minute part is.
        if (timeMinutes > 60 && timeMinutes % 60 > 0) {
            String hour = UtilsFunction.getEtaValue(timeMinutes, false);
            tagBuilder.append(hour).append(UtilsFunction.getEtaUnit(getContext(), timeMinutes, false));
        }
        String minute = UtilsFunction.getEtaValue(timeMinutes, true);
        tagBuilder.append(minute).append(UtilsFunction.getEtaUnit(getContext(), timeMinutes, true));
        return tagBuilder.toString();
    }

    /**
     * voice choose dynamic
     */
    public void voiceChooseDynamicRoute() {
        if (hasReportChooseRoute) {
            return;
        }
        // The tag records the voice close way on the button before the click, so the sure listener
        // can read it from the view.
        navDynamicSureBtn.setTag(R.id.dynamic_view_close_tag, VOICE_CONFIRM_CLOSE_WAY);
        // callOnClick runs the sure listener, which calls destroyCountDown and clears the flag;
        // setting the flag after the click keeps it set.
        navDynamicSureBtn.callOnClick();
        hasReportChooseRoute = true;
    }

    /**
     * voice cancel dynamic
     */
    public void voiceCancelDynamicRoute() {
        if (hasReportChooseRoute) {
            return;
        }
        // The cancel listener likewise resets the flag through destroyCountDown, so it is set
        // again only once the click has returned.
        navDynamicCancelBtn.setTag(R.id.dynamic_view_close_tag, VOICE_CANCEL_CLOSE_WAY);
        navDynamicCancelBtn.callOnClick();
        hasReportChooseRoute = true;
    }

    protected boolean isTimerOnSureBt(boolean isCarpool) {
        // When windowType is 4 the countdown always runs on the cancel button.
        if (windowType == 4) {
            return false;
        }
        if (isCarpool) {
            // For carpool the shown position is read from MapNavApollo; only the value 1 puts the
            // countdown on the sure button.
            return MapNavApollo.getDynamicViewShowPosition() == 1;
        } else {
            return true;
        }
    }

    protected long getCountDownTime(boolean isCarpool, boolean useNextRouteList, long dstLeftDis) {
        // dstLeftDis is subtracted from the 13000 ms base: a dstLeftDis of 3000 gives a 10000 ms
        // countdown and one of 0 gives the full 13000 ms.
        return DYNAMIC_ROAD_COUNT_TIME - dstLeftDis;
    }
}
