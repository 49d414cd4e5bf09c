/*
 * A lazily created singleton over one private SharedPreferences file that stores navigation UI
 * state: the last navigation mode, tip and guide counters, and live-view remind message, POI id,
 * marker URLs and photo URL sets. Getters read with defaults of false, 0, "" or null. Setters
 * share one lazily created Editor, write one key, then apply. release() applies any pending edits
 * and clears the instance, so the next getInstance builds a fresh one from the context it
 * receives.
 */
package com.didi.nav.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrano.api.CollectionUtils;

import java.util.Set;

public class DidiNaviPref {
    private static final String TAG = "DidiNaviPref";

    private static final String PJ_NAME = "map_DidiNaviPref";

    /**
     * Set on the first getInstance call and cleared by release().
     */
    private static DidiNaviPref INSTANCE;

    private static final String LAST_NAVI_IS_FAST = "LAST_NAVI_IS_FAST";
    private static final String ORDER_WAIT_SHOW_ZOOMALL_TIP_TIMES = "ORDER_WAIT_SHOW_ZOOMALL_TIP_TIMES";

    private static final String LIVE_VIEW_REMIND_MSG = "LIVE_VIEW_REMIND_MSG";
    private static final String LIVE_VIEW_PIC_POI_ID = "LIVE_VIEW_PIC_POI_ID";
    private static final String LIVE_VIEW_MARKER_DAY_URL = "LIVE_VIEW_MARKER_DAY_URL";
    private static final String LIVE_VIEW_MARKER_NIGHT_URL = "LIVE_VIEW_MARKER_NIGHT_URL";
    private static final String LIVE_VIEW_PHOTOS_URL_DAY = "LIVE_VIEW_PHOTOS_URL_DAY";
    private static final String LIVE_VIEW_PHOTOS_URL_NIGHT = "LIVE_VIEW_PHOTOS_URL_NIGHT";

    private SharedPreferences mPref;
    /**
     * A single Editor is created on the first write and reused by every setter; commit() applies
     * whatever it holds.
     */
    private SharedPreferences.Editor mEditor;

    private static final String NAV_TOUCH_TO_CLOSE_GUIDE_TIMES = "NAV_TOUCH_TO_CLOSE_GUIDE_TIMES";

    private DidiNaviPref(Context context) {
        // Uses the application context, so the singleton keeps no reference to the context the
        // caller passed in.
        mPref = context.getApplicationContext().getSharedPreferences(PJ_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context is used only when the instance is first built; later calls ignore their argument
     * until release() clears the instance.
     */
    public static DidiNaviPref getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DidiNaviPref.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DidiNaviPref(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取上次导航模式 统一or快车道
     *
     * @return 上次是否为快车道模式
     */
    public boolean getLastNaviIsFast() {
        return mPref.getBoolean(LAST_NAVI_IS_FAST, false);
    }

    /**
     * 设置导航模式 统一or快车道
     *
     * @param isFast 是否为快车道模式
     */
    public void setLastNaviIsFast(boolean isFast) {
        MR2Log.i(TAG, "setLastNaviIsFast:" + isFast);
        // The editor is created on the first write; each setter repeats this check, so any setter
        // can be the first one called.
        if (mEditor == null) {
            mEditor = mPref.edit();
        }
        mEditor.putBoolean(LAST_NAVI_IS_FAST, isFast);
        // apply() writes to disk asynchronously, but getters on the same SharedPreferences see the
        // new value at once.
        commit();
    }

    /**
     * 等送阶段底部框 提示"可回到全览模式查看路线"展示次数
     */
    public int getOrderWaitShowZoomallTipTimes() {
        return mPref.getInt(ORDER_WAIT_SHOW_ZOOMALL_TIP_TIMES, 0);
    }

    public void setOrderWaitShowZoomallTipTimes(int times) {
        if (mEditor == null) {
            mEditor = mPref.edit();
        }
        mEditor.putInt(ORDER_WAIT_SHOW_ZOOMALL_TIP_TIMES, times);
        commit();
    }

    /**
     * 实景看车提醒端侧记录
     */
    public String getLiveViewRemindMsg() {
        return mPref.getString(LIVE_VIEW_REMIND_MSG, "");
    }

    public void setLiveViewRemindMsg(String remindMsg) {
        if (mEditor == null) {
            mEditor = mPref.edit();
        }
        mEditor.putString(LIVE_VIEW_REMIND_MSG, remindMsg);
        commit();
    }

    public String getLiveViewPicPoiId() {
        return mPref.getString(LIVE_VIEW_PIC_POI_ID, "");
    }

    public void setLiveViewPicPoiId(String picPoiId) {
        if (mEditor == null) {
            mEditor = mPref.edit();
        }
        mEditor.putString(LIVE_VIEW_PIC_POI_ID, picPoiId);
        commit();
    }

    public String getLiveViewMarkerDayUrl() {
        return mPref.getString(LIVE_VIEW_MARKER_DAY_URL, "");
    }

    public void setLiveViewMarkerDayUrl(String markerDayUrl) {
        if (mEditor == null) {
            mEditor = mPref.edit();
        }
        mEditor.putString(LIVE_VIEW_MARKER_DAY_URL, markerDayUrl);
        commit();
    }

    public String getLiveViewMarkerNightUrl() {
        return mPref.getString(LIVE_VIEW_MARKER_NIGHT_URL, "");
    }

    public void setLiveViewMarkerNightUrl(String markerNightUrl) {
        if (mEditor == null) {
            mEditor = mPref.edit();
        }
        mEditor.putString(LIVE_VIEW_MARKER_NIGHT_URL, markerNightUrl);
        commit();
    }

    public Set<String> getLiveViewPhotosUrlDay() {
        // Returns null, not an empty set, when nothing is stored, so callers must check for null.
        return mPref.getStringSet(LIVE_VIEW_PHOTOS_URL_DAY, null);
    }

    public void setLiveViewPhotosUrlDay(Set<String> photosUrlDayList) {
        if (mEditor == null) {
            mEditor = mPref.edit();
        }
        // A null or empty set removes the key instead of storing an empty set, so the getter then
        // returns null.
        if (CollectionUtils.isEmpty(photosUrlDayList)) {
            mEditor.remove(LIVE_VIEW_PHOTOS_URL_DAY);
        } else {
            mEditor.putStringSet(LIVE_VIEW_PHOTOS_URL_DAY, photosUrlDayList);
        }
        commit();
    }

    public Set<String> getLiveViewPhotosUrlNight() {
        return mPref.getStringSet(LIVE_VIEW_PHOTOS_URL_NIGHT, null);
    }

    public void setLiveViewPhotosUrlNight(Set<String> markerNightUrl) {
        if (mEditor == null) {
            mEditor = mPref.edit();
        }
        // The night set follows the same rule as the day set: an empty or null set removes the
        // key.
        if (CollectionUtils.isEmpty(markerNightUrl)) {
            mEditor.remove(LIVE_VIEW_PHOTOS_URL_NIGHT);
        } else {
            mEditor.putStringSet(LIVE_VIEW_PHOTOS_URL_NIGHT, markerNightUrl);
        }
        commit();
    }

    /**
     * 获取上次显示静默模式引导的总次数累加值
     *
     * @return 总次数累加值
     */
    public int getNavTouchToCloseGuideTimes() {
        return mPref.getInt(NAV_TOUCH_TO_CLOSE_GUIDE_TIMES, 0);
    }

    /**
     * 设置本次显示静默模式引导的次数
     *
     * @param currentShowTimes 本次显示静默模式引导的次数
     */
    public void setNavTouchToCloseGuideTimes(int currentShowTimes) {
        if (mEditor == null) {
            mEditor = mPref.edit();
        }
        // Negative counts are stored as 0; for example, -3 is saved as 0, so the getter never
        // returns a negative number.
        if (currentShowTimes < 0) {
            currentShowTimes = 0;
        }
        mEditor.putInt(NAV_TOUCH_TO_CLOSE_GUIDE_TIMES, currentShowTimes);
        commit();
    }

    public void release() {
        // Pending edits are applied before the fields are cleared. A reference kept from before
        // release() has a null mPref afterward and must not be used again.
        commit();
        mEditor = null;
        mPref = null;
        INSTANCE = null;
    }

    /**
     * Before any setter runs, mEditor is null, so this call does nothing.
     */
    private void commit() {
        if (mEditor != null) {
            mEditor.apply();
        }
    }
}
