/*
 * Reads remote feature switches and their parameters from ApolloSdk and turns them into plain
 * booleans, ints, Strings or a YawConfig for navigation code. Each static method looks up one
 * switch by key on every call, checks allow(), and then optionally reads a parameter with a
 * fallback value. When a switch is not allowed, the method returns the same default it would use
 * for a missing parameter. No state is kept between calls. isShowCustomStatusBar alone wraps its
 * lookup in try/catch, logging any Exception and returning false.
 */
package com.didi.nav.sdk.common.utils;

import com.fenrano.api.ApolloParams;
import com.fenrano.api.ApolloSdk;
import com.fenrano.api.ApolloSwitch;

/**
 * 导航相关 阿波罗开关
 */
public class MapNavApollo {
    final private static String TAG = "MapNavApollo";

    /**
     * 自定义状态栏开关
     */
    public static boolean isShowCustomStatusBar() {
        // Starts false and stays false if the switch is absent or disallowed, if show_self_design
        // is not exactly 1, or if the lookup throws.
        boolean isShowCustomStatusBar = false;
        try {
            ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("hawaii_navi_hmi_status_bar");
            if (apolloSwitch != null && apolloSwitch.allow()) {
                ApolloParams apolloParams = apolloSwitch.getParams();
                // The fallback 0 means a missing key leaves the custom status bar off; only the
                // value 1 turns it on.
                if (apolloParams.<Integer>get("show_self_design", 0) == 1) {
                    isShowCustomStatusBar = true;
                }
            }
        } catch (Exception e) {
            // No assignment to true can happen after a throwing call, so the caught path always
            // returns false.
            MR2Log.i("ApolloControl", "isShowCustomStatusBar e:" + e.toString());
        }
        MR2Log.i("ApolloControl", "isShowCustomStatusBar:" + isShowCustomStatusBar);
        return isShowCustomStatusBar;
    }

    /**
     * yaw配置接口
     * @return YawConfig
     */
    public static YawConfig getYawConfig() {
        // The field initializers match the fallbacks passed to get below, so a missing parameter
        // gives the same number as a new instance; only isAllow and dia_version depend on which
        // switches are on.
        YawConfig yawConfig = new YawConfig();
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("hw_navi_main_side_yaw_config");
        if (apolloSwitch != null && apolloSwitch.allow()) {
            yawConfig.isAllow = true;
            ApolloParams apolloParams = apolloSwitch.getParams();
            yawConfig.confidence1 = apolloParams.get("confidence1", 90);
            yawConfig.confidence2 = apolloParams.get("confidence2", 75);
            yawConfig.tips_con1_toast = apolloParams.get("tips_con1_toast", 1);
            yawConfig.tips_con2_window = apolloParams.get("tips_con2_window", 1);
            yawConfig.tips_con2_voice = apolloParams.get("tips_con2_voice", 1);
            // The nested mm-config switch is consulted only when the yaw switch is allowed;
            // otherwise dia_version keeps its initial 0.
            ApolloSwitch mmConfigSwitch = ApolloSdk.getSwitch("hw_navi_mm_config");
            if (mmConfigSwitch != null && mmConfigSwitch.allow()) {
                ApolloParams mmConfigParams = mmConfigSwitch.getParams();
                yawConfig.dia_version = mmConfigParams.get("dia_version", 0);
            }
        } else {
            // This explicitly overrides the field initializer, which defaults to true.
            yawConfig.isAllow = false;
        }
        return yawConfig;
    }

    /**
     * Holds the yaw settings from getYawConfig. isAllow is initialised to true, so only an
     * instance returned by getYawConfig reflects the real switch state.
     */
    public static class YawConfig{
        public boolean isAllow = true;
        public int confidence1 = 90;
        public int confidence2 = 75;
        public int tips_con1_toast = 1;
        public int tips_con2_window = 1;
        public int tips_con2_voice = 1;
        public int dia_version = 0;
        @Override
        public String toString() {
            // dia_version is left out of this text.
            return "YawConfig isAllow:" + isAllow + ", con1:" + confidence1 + ", con2:" + confidence2 + ", tips1:" +  tips_con1_toast + ", tips2w:" +  tips_con2_window + ", tips2v:" +  tips_con2_voice;
        }
    }

    /**
     * 偏航逆行提示开关
     */
    public static boolean getYwRetroGradeTipsEnable() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("map_navi_yaw_retrograde");
        if (apolloSwitch.allow()) {
            ApolloParams apolloParams = apolloSwitch.getParams();
            // Enabled only when tips_enable is exactly 1; a missing key falls back to 0, which
            // reads as disabled.
            if (apolloParams.<Integer>get("tips_enable", 0) == 1) {
                return true;
            } else{
                return false;
            }
        } else{
            return false;
        }
    }

    /**
     * 导航语音上传开关
     */
    public static boolean navVoiceUpload() {
        // Uses only allow(); no parameters are read for this switch.
        return ApolloSdk.getSwitch("didi_nav_voice_upload").allow();
    }

    /**
     * 是否显示放大图
     */
    public static boolean navEnlargeImgShow() {
        return ApolloSdk.getSwitch("gray_navi_enlargeimg_show_sampling").allow();
    }


    /**
     * 导航播报toast是否显示
     */
    public static boolean isNavTtsToastShow() {
        return ApolloSdk.getSwitch("nav_tts_toast_show").allow();
    }

    /**
     * TTS播报单字耗时
     */
    public static int getOneWordCostTime() {
        // 270 is returned both when the switch is off and when oneWordCostTime is missing from the
        // params.
        final int DEFAULT_ONEWORDCOSTTIME = 270;
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("Hawaii_voice_sdk_speed");
        int oneWordCostTime = DEFAULT_ONEWORDCOSTTIME;
        if (apolloSwitch.allow()) {
            ApolloParams apolloParams = apolloSwitch.getParams();
            oneWordCostTime = apolloParams.get("oneWordCostTime", DEFAULT_ONEWORDCOSTTIME);
        }
        return oneWordCostTime;
    }

    /**
     * CK上报重置开关
     */
    public static boolean getResetCkReport() {
        return ApolloSdk.getSwitch("map_nav_reset_ck_apollo").allow();
    }

    /**
     * 是否开启新的当前位置获取
     */
    public static boolean getCurrentLocationNew() {
        return ApolloSdk.getSwitch("get_current_location_new").allow();
    }

    /**
     * 新的当前位置获取的时间参数
     */
    public static int getCurrentLocationNewTime() {
        final int DEFAULT_CURRENTLOCATIONTIME = 30;
        // Uses the same key as getCurrentLocationNew, so the time parameter comes from the switch
        // that also turns the new location lookup on.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("get_current_location_new");
        int currentLocationNewTime = DEFAULT_CURRENTLOCATIONTIME;
        if (apolloSwitch.allow()) {
            ApolloParams apolloParams = apolloSwitch.getParams();
            // Null params leave the default of 30 in place.
            if (apolloParams != null) {
                currentLocationNewTime = apolloParams.<Integer>get("time", DEFAULT_CURRENTLOCATIONTIME);
            }
        }
        return currentLocationNewTime;
    }

    /**
     * 是否屏蔽 导航过程中 助手 的播报
     */
    public static boolean getIsShieldVoiceBroadcastInAssistant() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("map_navi_hmi_didi_assistant_shield");
        if (apolloSwitch.allow()) {
            ApolloParams apolloParams = apolloSwitch.getParams();
            if (apolloParams.<Integer>get("is_enable", 0) == 1) {
                return true;
            } else{
                return false;
            }
        } else{
            return false;
        }
    }


    /**
     * 是否从net下载日出日落时间
     */
    public static boolean getTwilightFromNet() {
        // The key equals MAP_NAVI_HMI_DAY_NIGHT_CHANGETIME, so the sunrise and sunset offsets
        // below come from this same switch.
        return ApolloSdk.getSwitch("map_navi_hmi_day_night_changetime").allow();
    }

    /**
     * 日出时间偏移
     */
    public static String getSunriseExtra() {
        // The offset is returned as a String, "10" by default, and the caller does any parsing.
        String sunriseExtra = "10";
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch(MAP_NAVI_HMI_DAY_NIGHT_CHANGETIME);
        if (apolloSwitch.allow()) {
            ApolloParams apolloParams = apolloSwitch.getParams();
            sunriseExtra = apolloParams.get("sunrise_time", "10");
        }
        return sunriseExtra;
    }


    /**
     * 日落时间偏移
     */
    public static String getSunsetExtra() {
        String sunsetExtra = "10";
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch(MAP_NAVI_HMI_DAY_NIGHT_CHANGETIME);
        if (apolloSwitch.allow()) {
            ApolloParams apolloParams = apolloSwitch.getParams();
            sunsetExtra = apolloParams.get("sunset_time", "10");
        }
        return sunsetExtra;
    }

    /**
     * 是否展示导航超速提示动效
     * @return true:展示动效
     */
    public static boolean isShowNavSpeedMaskAnim() {
        boolean isShowNavSpeedAnim = false;
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("android_nav_speed_control");
        if (apolloSwitch.allow()) {
            ApolloParams apolloParams = apolloSwitch.getParams();
            if (apolloParams.<Integer>get("show_mask_anim", 0) == 1) {
                isShowNavSpeedAnim = true;
            }
        }
        return isShowNavSpeedAnim;
    }

    /**
     * 动态展示 view 的时间
     */
    public static int getDynamicViewShowTime() {
        // Defaults to 0 when the switch is off or btn_swtime is missing.
        int time = 0;
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("navi_first_route_avoidjam_btn_exp");
        if (apolloSwitch.allow()) {
            ApolloParams apolloParams = apolloSwitch.getParams();
            time = apolloParams.<Integer>get("btn_swtime", 0);
        }
        return time;
    }

    /**
     * 动态显示位置
     */
    public static int getDynamicViewShowPosition() {
        int position = 1;
        // Shares its switch with getDynamicViewShowTime; the position falls back to 1.
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("navi_first_route_avoidjam_btn_exp");
        if (apolloSwitch.allow()) {
            ApolloParams apolloParams = apolloSwitch.getParams();
            position = apolloParams.<Integer>get("timer_position", 1);
        }
        return position;
    }

    /**
     * 是否展示导航的logo 和比例尺
     */
    public static boolean isShowLogoAndScaleView() {
        return ApolloSdk.getSwitch("gray_map_logo_view").allow();
    }

    /**
     * 是否开启地图渲染裁剪
     * @return true:开启
     */
    public static boolean getAllowMapRenderClipControl() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("hawaii_ios_map_render_clip_control");
        if (apolloSwitch.allow()) {
            // isEnable is read as a String, and only the exact text "1" enables clipping; "0" or
            // any other value disables it.
            return apolloSwitch.getParams().<String>get("isEnable", "0").equals("1");
        } else {
            return false;
        }
    }

    /**
     * 是否开启 超速提示动效
     */
    public static boolean getAllowNaviOverspeedAnim(){
        return ApolloSdk.getSwitch("gray_map_navi_overspeed").allow();
    }

    /**
     * 是否开启 司机端 ETA 优化
     */
    public static boolean getAllowDriverEtaOpt(){
        return ApolloSdk.getSwitch("didi_map_app_driver_eta_optimize").allow();
    }

    /**
     * 偏航原因弹窗
     */
    public static boolean getYawReasonWindowEnable() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("map_route_devi_pop");
        if (apolloSwitch.allow()) {
            // devi_popup is read as a String, and only the exact text "1" enables the popup.
            return apolloSwitch.getParams().<String>get("devi_popup", "0").equals("1");
        } else {
            return false;
        }
    }

    /**
     * 多路线增强开关
     */
    public static boolean getMultiRouteEnable() {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch("driver_version_map_multi_route_enhance");
        if (apolloSwitch.allow()) {
            // Written as "1".equals(...) so that a null from getString yields false.
            return "1".equals(apolloSwitch.getParams().getString("param_1", "0"));
        } else {
            return false;
        }
    }

    private static final String ONE_KEY_REPORT_APOLLO_CONTROL = "bts_navi_one_key_report_control";
    public static boolean isReportControlApolloOpen() {

        return false;
    }

    /**
     * Shared key for getSunriseExtra and getSunsetExtra.
     */
    private static final String MAP_NAVI_HMI_DAY_NIGHT_CHANGETIME = "map_navi_hmi_day_night_changetime";


}
