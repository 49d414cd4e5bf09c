/*
 * Static helpers that keep a running navigation presenter and map in step with the values stored
 * by MapSettingManager. When full navigation starts, onStartFullNavInitParams copies stored
 * settings into the presenter. After that, the receiver built by registerSettingBroadcastReceiver
 * listens on the local broadcast bus. For each setting tag it re-reads the current stored value
 * and pushes it to the presenter, the map or the optional callbacks. Day/night handling is shared:
 * updateDayNightMode combines the stored night mode with the last known location, both at start
 * and when a night tag arrives. The caller owns the returned receiver and passes it to
 * unRegisterSettingBroadcast to detach it.
 */
package com.fenrano.api.nav.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.driver.MapDriverQuickSettingWindowActivityV2;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.data.DiDiTtsText;
import com.didi.nav.sdk.common.daynight.DayNightManager;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.fenrano.api.DidiLocation;
import com.fenrano.api.DidiLocationManager;
import com.fenrano.api.NavigationGlobal;
import com.fenrano.api.nav.R;

public class DriverSettingFunctions {

    public static final String TAG = "DriverSettingFunctions";

    /**
     * Receives a spoken confirmation after a quick-setting change to TTS or voice; ttsText is null
     * when the tts_broadcast_type value has no matching string.
     */
    public interface SettingChangeCallback {
        void onTtsChanged(int broadcastType, DiDiTtsText ttsText);
    }

    /**
     * Called on each night tag after the presenter's mode was updated, with the raw stored night
     * mode status rather than the resolved night state.
     */
    public interface DayNightModeListener {
        void dayNight(int active);
    }

    /**
     * In this class only openQuickActivity writes it, and only to true.
     */
    public static boolean isQuickSettingShow;

    /**
     * A null presenter skips the settings copy, and updateDayNightMode then also returns at once,
     * so nothing happens. When isRealDayNight is true, the day/night mode is left for the caller
     * to set.
     */
    public static void onStartFullNavInitParams(Context context, DiDiNavigationContract.INavigationPresenter navigationPresenter, boolean isRealDayNight) {
        //全览需要复原为配置项
        if (navigationPresenter != null) {
            navigationPresenter.setRoadConditionsSettingAllow(MapSettingManager.getInstance(context).getTrafficBreviary());
            navigationPresenter.setIsAllowVoiceAssist(false);
            // Stored direction 2 is read as north-up, the same test the guide branch of the
            // receiver uses.
            boolean isNorthMode = (MapSettingManager.getInstance(context).getNavigationDirection() == 2);
            navigationPresenter.setIsNorthMode(isNorthMode);
        }
        if (!isRealDayNight) {
            updateDayNightMode(context, navigationPresenter);
        }
    }

    /**
     * Marks the window as shown both in the static flag and in MapSettingManager before launching.
     * Context must be a FragmentActivity or the cast throws ClassCastException. from must be
     * non-null because getQuickPagePath switches on it.
     */
    public static void openQuickActivity(final Context context, boolean isSelfDriving, String from, String traceId, boolean isPsgBtsNav, String orderId, int routeType) {
        isQuickSettingShow = true;
        MapSettingManager.getInstance(context).setWindowShow(true);
        MapDriverQuickSettingWindowActivityV2
                .startMapDriverQuickSettingWindowActivityV2((FragmentActivity) context, isSelfDriving, getQuickPagePath(from), MapNavApollo.isShowCustomStatusBar(), isPsgBtsNav, orderId, traceId,routeType);
    }

    /**
     * Maps the entry point to a page path, with any unlisted value giving an empty string. A null
     * from throws NullPointerException, because Java's String switch calls hashCode on it.
     */
    private static String getQuickPagePath(String from) {
        String pagePath = "";
        switch (from) {
            case "heat":
                pagePath = "hot_fastsetting";
                break;
            case "pick_up":
                pagePath = "pickup_fastsetting";
                break;
            case "send_off":
                pagePath = "trip_fastsetting";
                break;
            default:
                break;
        }
        return pagePath;
    }

    /**
     * Overload without a TTS callback or day/night listener, so those branches only update the
     * presenter and map.
     */
    public static BroadcastReceiver registerSettingBroadcastReceiver(final Context context, final DiDiNavigationContract.INavigationPresenter navigationPresenter, final DidiMap didiMap, final boolean isSelfDrive, final boolean isLocalGuidLineOpen) {
        return registerSettingBroadcastReceiver(context, navigationPresenter, didiMap, isSelfDrive, isLocalGuidLineOpen, null, null);
    }

    //初始化设置向导逻辑，返回注册的BroadcastReceiver
    public static BroadcastReceiver registerSettingBroadcastReceiver(final Context context, final DiDiNavigationContract.INavigationPresenter navigationPresenter, final DidiMap didiMap, final boolean isSelfDrive, final boolean isLocalGuidLineOpen, final SettingChangeCallback callback, final DayNightModeListener dayNightModeListener) {
        // The receiver captures the presenter, map, flags and listeners once, at registration.
        // Each message re-reads the value from MapSettingManager, so the intent only says which
        // setting changed (setting_nav_tag) and, for voice tags, who changed it (from).
        BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                // The action is checked again, ignoring case, even though the filter already
                // restricts it; an intent with an empty or missing tag is dropped. The context
                // used inside is onReceive's own argument, which shadows the outer parameter.
                if ((intent != null) && (!TextUtils.isEmpty(intent.getAction())) && (intent.getAction().equalsIgnoreCase("android.intent.action.SettingDirectionReceiver"))) {
                    String tag = intent.getStringExtra("setting_nav_tag");
                    if (TextUtils.isEmpty(tag)) {
                        return;
                    }
                    switch (tag) {
                        case "traffic":
                            // The traffic branch needs only the map; every other branch needs the
                            // presenter and just logs and stops when it is null.
                            if (didiMap == null) {
                                MR2Log.i(TAG, "Receive traffic: didiMap is null");
                                break;
                            }
                            MR2Log.i(TAG, "Receive traffic=" + MapSettingManager.getInstance(context).getRouteTrafficStatus());
                            didiMap.setTrafficEnabled(MapSettingManager.getInstance(context).getRouteTrafficStatus());
                            break;
                        case "direction":
                            if (navigationPresenter == null) {
                                MR2Log.i(TAG, "Receive direction: navigationPresenter is null");
                                break;
                            }
                            // Direction changes are applied only while in full navigation;
                            // otherwise the message is ignored.
                            if (!navigationPresenter.isInFullNav()) {
                                break;
                            }
                            MR2Log.i(TAG, "Receive direction=" + MapSettingManager.getInstance(context).getNavigationDirection());
                            // Direction value 1 selects heading-up FULL_3D, and any other value
                            // selects FULL_3D_NORTH.
                            if (MapSettingManager.getInstance(context).getNavigationDirection() == 1) {
                                navigationPresenter.setNavigationModel(NavigationAdapter.ViewMode.FULL_3D);
                            } else {
                                navigationPresenter.setNavigationModel(NavigationAdapter.ViewMode.FULL_3D_NORTH);
                            }
                            break;
                        //判断白天黑夜模式
                        case "night":
                            if (navigationPresenter == null) {
                                MR2Log.i(TAG, "Receive night: navigationPresenter is null");

                                break;
                            }
                            // The listener gets this stored status, 1 auto, 2 day or 3 night as
                            // mapped in updateDayNightMode, so for auto it does not learn whether
                            // it is actually night.
                            int nightMode = MapSettingManager.getInstance(context).getMapNightModeStatus();
                            MR2Log.i(TAG, "Receive nightMode=" + nightMode);
                            updateDayNightMode(context, navigationPresenter);
                            if (dayNightModeListener != null) {
                                dayNightModeListener.dayNight(nightMode);
                            }
                            break;
                        case "window":
                            if (navigationPresenter == null) {
                                MR2Log.i(TAG, "Receive window: navigationPresenter is null");
                                break;
                            }
                            navigationPresenter.onSettingWindowChanged();
                            break;
                        case "tts_broadcast_type": {
                            if (navigationPresenter == null) {
                                MR2Log.i(TAG, "Receive tts_broadcast_type: navigationPresenter is null");
                                break;
                            }
                            String from = intent.getStringExtra("from");
                            // Value 2 turns broadcasting off. Any other value is forwarded as the
                            // play mode, except that 1 becomes 2 when not self-driving. Example:
                            // ttsType 1 with isSelfDrive false sets play mode 2 and voice on,
                            // while ttsType 2 turns voice off and leaves the play mode unchanged.
                            int ttsType = MapSettingManager.getInstance(context).getNavTTSBroadcastTypeWithId();
                            boolean isNavVoiceOpen = false;
                            // 2 表示关闭播报
                            if (2 != ttsType) {
                                MR2Log.i(TAG, "Receive tts_broadcast_type ttsType=" + ttsType);
                                if (1 == ttsType && !isSelfDrive) {
                                    navigationPresenter.setNGVoicePlayMode(2);
                                } else {
                                    navigationPresenter.setNGVoicePlayMode(ttsType);
                                }
                                isNavVoiceOpen = true;
                            }
                            navigationPresenter.setNavVoiceOpen(isNavVoiceOpen);
                            // A spoken confirmation is built only when the change came from the
                            // quick settings window, with from equal to quick in any case.
                            if ((!TextUtils.isEmpty(from)) && (from.equalsIgnoreCase("quick"))) {
                                DiDiTtsText ttsText = null;
                                // Values 0 to 3 each pick a string resource. Any other value
                                // leaves ttsText null, and the callback still fires with that null
                                // text.
                                switch (ttsType) {
                                    case 0:
                                        ttsText = new DiDiTtsText(context.getResources().getString(R.string.nav_open_voice_detail));
                                        break;
                                    case 1:
                                        ttsText = new DiDiTtsText(context.getResources().getString(R.string.nav_open_voice_brief));
                                        break;
                                    case 2:
                                        ttsText = new DiDiTtsText(context.getResources().getString(R.string.nav_close_voice_tts));
                                        break;
                                    case 3:
                                        ttsText = new DiDiTtsText(context.getResources().getString(R.string.nav_open_voice_very_brief));
                                        break;
                                    default:
                                        break;
                                }
                                if (callback != null) {
                                    callback.onTtsChanged(ttsType, ttsText);
                                }
                            }
                            break;
                        }
                        case "voice": {
                            if (navigationPresenter == null) {
                                MR2Log.i(TAG, "Receive voice: navigationPresenter is null");
                                break;
                            }
                            String fromVoice = intent.getStringExtra("from");
                            // Unlike tts_broadcast_type, this branch only toggles voice on or off,
                            // and it always reports broadcast type 0 to the callback.
                            boolean isNavVoiceOpen = MapSettingManager.getInstance(context).getNavVoice();
                            MR2Log.i(TAG, "Receive voice isNavVoiceOpen=" + isNavVoiceOpen);
                            navigationPresenter.setNavVoiceOpen(isNavVoiceOpen);
                            if ((!TextUtils.isEmpty(fromVoice)) && (fromVoice.equalsIgnoreCase("quick"))) {
                                DiDiTtsText ttsText = null;
                                if (isNavVoiceOpen) {
                                    ttsText = new DiDiTtsText(context.getResources().getString(R.string.nav_open_voice_tts));
                                } else {
                                    ttsText = new DiDiTtsText(context.getResources().getString(R.string.nav_close_voice_tts));
                                }
                                if (callback != null) {
                                    callback.onTtsChanged(0, ttsText);
                                }
                            }
                            break;
                        }
                        case "guide":
                            if (navigationPresenter == null) {
                                MR2Log.i(TAG, "Receive guide: navigationPresenter is null");
                                break;
                            }
                            // Guide changes are applied only in full navigation, so the guide line
                            // flag is also left unchanged outside it.
                            if (!navigationPresenter.isInFullNav()) {
                                break;
                            }
                            // The stored guide line status is copied into NavigationGlobal only
                            // when the local guide line flag was false at registration.
                            if (!isLocalGuidLineOpen) {
                                boolean isOpen = MapSettingManager.getInstance(context).getGuideLineStatus();
                                NavigationGlobal.setGuideLineOpen(isOpen);
                            }
                            MR2Log.i(TAG, "Receive guide=" + MapSettingManager.getInstance(context).getNavigationDirection());
                            // Here the test is on 2: direction 2 selects FULL_3D_NORTH and any
                            // other value selects FULL_3D.
                            if (MapSettingManager.getInstance(context).getNavigationDirection() == 2) {
                                navigationPresenter.setNavigationModel(NavigationAdapter.ViewMode.FULL_3D_NORTH);
                            } else {
                                navigationPresenter.setNavigationModel(NavigationAdapter.ViewMode.FULL_3D);
                            }
                            break;
                        case "traffic_breviary":
                            if (navigationPresenter == null) {
                                MR2Log.i(TAG, "Receive traffic_breviary: navigationPresenter is null");
                                break;
                            }
                            MR2Log.i(TAG, "Receive traffic_breviary=" + MapSettingManager.getInstance(context).getTrafficBreviary());
                            // The allow flag is set before onReceiveSettingsChanged, so the
                            // presenter already holds the new value when notified.
                            navigationPresenter.setRoadConditionsSettingAllow(MapSettingManager.getInstance(context).getTrafficBreviary());
                            navigationPresenter.onReceiveSettingsChanged();
                            break;
                        case "voice_assist":
                            if (navigationPresenter == null) {
                                MR2Log.i(TAG, "Receive voice_assist: navigationPresenter is null");
                                break;
                            }
                            boolean isAllowVoiceAssist = MapSettingManager.getInstance(context).getIsAllowVoiceAssist();
                            MR2Log.i(TAG, "Receive voice_assist=" + isAllowVoiceAssist + ", isSelfDriving=" + isSelfDrive);
                            // Voice assist is applied only for self-driving navigation; otherwise
                            // the stored value is just logged.
                            if (isSelfDrive) {
                                navigationPresenter.setIsAllowVoiceAssist(isAllowVoiceAssist);
                            }
                            break;
                        case "mjonav":
                            if (navigationPresenter == null) {
                                MR2Log.i(TAG, "Receive mjonav: navigationPresenter is null");
                                break;
                            }
                            MR2Log.i(TAG, "Receive mjonav=" + MapSettingManager.getInstance(context).getIsAllowMjonav());
                            navigationPresenter.setEnableMJO(MapSettingManager.getInstance(context).getIsAllowMjonav());
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // Registration is on the app-local bus, so only intents sent through LocalBroadcastManager
        // with this action reach the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(mBroadcastReceiver, new IntentFilter("android.intent.action.SettingDirectionReceiver"));
        return mBroadcastReceiver;
    }

    /**
     * A null receiver does nothing, so callers can pass whatever registration returned, or null if
     * it never ran.
     */
    public static void unRegisterSettingBroadcast(Context context, BroadcastReceiver minRegisterSettingBroadcast) {
        if (minRegisterSettingBroadcast != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(minRegisterSettingBroadcast);
        }
    }

    /**
     * Resolves the presenter's day/night mode from the stored status and the last known location.
     * Outside full navigation it forces day and returns. Inside, it first sets the real day/night
     * when a location exists. Then status 1 follows that location and rebroadcasts it, 2 forces
     * day, and 3 forces night. Example: status 1 with no last location changes nothing and sends
     * no broadcast, and any status other than 1 to 3 leaves the mode as it was.
     */
    public static void updateDayNightMode(Context context, DiDiNavigationContract.INavigationPresenter navigationPresenter) {
        if (null == navigationPresenter) {
            return;
        }

        DidiLocation location = null;
        if (navigationPresenter.isInFullNav()) {
            location = DidiLocationManager.getInstance(context).getLastLocation();
        } else {
            navigationPresenter.setDayNightMode(false);
            MR2Log.i(TAG, "updateDayNightMode: navigationPresenter is not in full nav");
            return;
        }

        LatLng point = null;
        if (location != null) {
            point = new LatLng(location.getLatitude(), location.getLongitude());
        }

        if (point != null) {
            navigationPresenter.setRealDayNight(DayNightManager.isNight(point));
        }
        // The intent is sent only in the auto branch, with action SettingNightAutoReceiver and the
        // computed night flag as setting_night_auto_tag.
        Intent intent = new Intent();
        int nightMode = MapSettingManager.getInstance(context).getMapNightModeStatus();
        // 1 自动，2 白天，3 黑夜
        switch (nightMode) {
            case 1:
                if (point != null) {
                    // DayNightManager.isNight is called again for each use with the same point.
                    navigationPresenter.setDayNightMode(DayNightManager.isNight(point));
                    //发送广播
                    intent.setAction("android.intent.action.SettingNightAutoReceiver");
                    intent.putExtra("setting_night_auto_tag", DayNightManager.isNight(point));
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                break;

            case 2:
                navigationPresenter.setDayNightMode(false);
                break;
            case 3:
                navigationPresenter.setDayNightMode(true);
                break;
        }
    }

    /**
     * 根据当前位置设置真实的日夜状态
     */
    public static void setRealDayNight(Context context, DiDiNavigationContract.INavigationPresenter navigationPresenter) {
        // Only the real day/night flag is set and the displayed mode is untouched; without a last
        // location nothing happens.
        DidiLocation location = DidiLocationManager.getInstance(context).getLastLocation();
        LatLng point = null;
        if (location != null) {
            point = new LatLng(location.getLatitude(), location.getLongitude());
        }

        if (point != null) {
            navigationPresenter.setRealDayNight(DayNightManager.isNight(point));
        }
    }

    /**
     * Decides night without a presenter. Status 3 gives true and status 1 uses the last location.
     * Status 2, any other value, or auto without a location gives false.
     */
    public static boolean isNight(Context context) {
        int nightMode = MapSettingManager.getInstance(context).getMapNightModeStatus();
        switch (nightMode) {
            case 1:
                DidiLocation location = DidiLocationManager.getInstance(context).getLastLocation();
                LatLng point;
                if (location != null) {
                    point = new LatLng(location.getLatitude(), location.getLongitude());
                    return DayNightManager.isNight(point);
                }
                break;

            case 3:
                return true;

            default:
                return false;
        }
        return false;
    }
}
