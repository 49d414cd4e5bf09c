/*
 * Reads navigation feature switches and their parameters through ApolloSdk and a ConfigRepository
 * delegate, and exposes each one as a static getter. Some values are read only once, while the
 * class initializes, and are kept in static fields. Java fills those fields in the order they are
 * written, so a later fetch can depend on an earlier field. For example, the GPS tips texts read
 * GPS_TIPS_ENABLE, and any fetch that uses apolloDelegate must sit below that field's declaration.
 * The other getters query again on every call, so they follow config changes at run time. Most
 * getters share one pattern: when the switch is not allowed they return a hard-coded default, and
 * otherwise they read a named parameter with that same default.
 */
package com.fenrano.api;

import android.util.Pair;

import com.didi.hawaii.log.HWLog;

import java.util.HashMap;

/**
 * Utility class for all Navi-related Feature Flags.
 */
public final class NaviFeatureFlags {
    /**
     * Keys that name config switches. Several methods below pass the same key as a string literal
     * instead of using the constant, so changing a key's text means updating both places.
     */
    private static final String VDR_VIEW_OUT_JUMP_SWITCH = "vdr_view_out_jump";
    private static final String TTS_PLAY_SWITCH = "hawaii_android_navi_play_tts";
    private static final String FISHBONE_MM_SWITCH = "hawaii_android_navi_mm_for_fishbone";
    private static final String MULTI_ROUTE_SWITCH = "hawaii_android_navi_multi_route";

    private static final String DYNAMIC_ROUTE_SWITCH = "hawaii_android_navi_dynamic_route";
    private static final String VOICE_BROADCAST_OMEGA_SWITCH = "gray_map_navi_voice_broadcast_omega_2024";
    private static final String ROUTE_SEARCH_RESTRICT_SWITCH = "hawaii_navi_routesearch_restrict";
    private static final String PB_LOG_SWITCH = "hawaii_android_write_pb_log";
    private static final String TRAFFIC_PB_LOG_SWITCH = "hawaii_android_write_traffic_pb_log";
    private static final String TRAFFIC_EVENT_SWITCH = "hawaii_android_traffic_event";
    private static final String WAY_REQUEST_TIME_FILTER_KEY = "hawaii_is_doing_way_request_timefilter";
    private static final String SIMULATED_NAVI_CONFIG_KEY = "hawaii_simulated_navi_config";
    private static final String TRACK_ERASE_LINE_PASSENGER_SWITCH = "hawaii_track_erase_line_passenger";
    private static final String SCTX_CAR_FIX_SWITCH = "hawaii_sctx_car_fix";
    private static final String MM_CONFIG_KEY = "hw_navi_mm_config";
    private static final String STATISTIC_MALLOC_SWITCH = "hawaii_use_statistic_malloc";
    private static final String OFF_ROUTE_TIME_OUT_SWITCH = "hawaii_sdk_off_route_time_out";
    private static final String TRACK_LOAD_LIB_SWITCH = "hawaii_android_track_load_lib";
    private static final String NAV_TRAFFIC_PUSH_SWITCH = "hawaii_android_nav_traffic_push";
    private static final String TRAFFIC_ICON_SDK_SWITCH = "hawii_traffic_icon_sdk";
    private static final String DOLPHIN_SHORT_TTL_SWITCH = "hawii_dolphin_short_ttl";
    private static final String PASSENGER_CAR_UPDATE_SWITCH = "passgner_car_update_control";
    private static final String GPS_DELAY_INTERVAL_KEY = "hawaii_android_gps_delay_interval";
    private static final String VDR_INERTIAL_STRATEGY_KEY = "vdrsdk_strategy_inertial";
    private static final String HW_NAVI_CONFIG_KEY = "hw_android_navi_config";
    private static final String PIC_SHILIANG_SWITCH = "ab_map_navi_pic_shiliang";
    private static final String ZHONGYAN_SWITCH = "hawaii_zhongyan_switch";
    private static final String MAINSIDE_YAW_SELFDRIVE_KEY = "gray_map_navi_mainsideyaw_selfdrive";
    private static final String HMI_LIGHT_CHOOSE_ROUTE_KEY = "map_navi_hmi_light_choose_route";
    private static final String SELFDRIVING_ROUTE_URL_KEY = "hawaii_navi_selfdriving_didiroute_url";
    private static final String NEW_MATCH_ROUTE_SWITCH = "map_navi_new_match_route";
    private static final String MJO_BINDVP_SWITCH = "hawaii_navi_mjo_bindvp";
    private static final String BESTVIEW_15_MIN_SCALE_SWITCH = "map_navi_bestview_15_as_min_scale";
    private static final String BESTVIEW_BIGMODE_MAX_SCALE_SWITCH = "hawaii_map_bestview_bigmode_calculate_max_scale";
    private static final String ACCIDENT_BUBBLE_SWITCH = "hawaii_accident_bubble_show";
    private static final String GUIDE_SWEET_SWITCH = "gray_map_navi_guide_sweet";
    private static final String YAW_FIRST_VOICE_SWITCH = "gray_map_navi_yaw_firstvoice";
    private static final String NG_PACK_STRATEGY_SWITCH = "hawaii_ng_pack_strategy";
    private static final String MAX_TURNARROW_LENGTH_SWITCH = "hawaii_use_max_turnarrow_length";
    private static final String BLUE_BUBBLE_DISTANCE_INTERVAL_KEY = "hawaii_blue_bubble_show_distance_interval";
    private static final String CACHE_FOR_CAMERA_SWITCH = "hawaii_android_use_cache_for_camera";
    private static final String COLLISION_MAIN_ROUTE_SWITCH = "hawaii_collision_main_route";
    private static final String CIRCLE_DOTTEDLINE_SWITCH = "hawaiisdk_circle_dottedline_toggle";
    private static final String NAV_SDK_USE_FLP_SWITCH = "gray_navi_android_nav_sdk_useflp";
    private static final String DYNAMIC_FLAG_KEY = "hw_navi_dynamic_flag";
    private static final String DYNAMICROUTE_PARAMS_KEY = "gray_map_navi_dynamicroute_params";
    private static final String MAIN_SIDE_YAW_CONFIG_KEY = "hw_navi_main_side_yaw_config";
    private static final String YAW_RETROGRADE_KEY = "map_navi_yaw_retrograde";
    private static final String GPS_TIPS_KEY = "gray_map_navi_gps_tips";
    private static final String OVERSPEED_SWITCH = "gray_map_navi_overspeed";
    private static final String LOCATOR_GRAY_TO_BREATH_KEY = "map_navi_locator_gray_to_breath";
    private static final String LOCSIGNAL_TUNNEL_KEY = "map_navi_locsignal_lengthtunnel";
    private static final String WYC_NOPARKING_SWITCH = "map_wyc_noparking_qd1";
    private static final String SDK_OPEN_MONITOR_SWITCH = "map_navi_sdk_open_monitor";
    private static final String NAVI_SDK_V3_KEY = "hawaii_navi_sdk_v3";
    private static final String ROUTE_STATE_CALLBACK_SWITCH = "hawaii_request_route_state_callback";
    private static final String VDR_STATUS_KEY = "gray_map_navi_vdr_status";
    private static final String VDR_STATUS_BROADCAST_KEY = "gray_map_navi_vdr_status_broadcast";
    private static final String BRIEF_VOICE_PKG_CFG_KEY = "gray_map_navi_brief_voice_pkg_cfg";
    private static final String ORDER_MULTI_ROUTE_SWITCH = "hawaii_order_multi_route_switch";
    private static final String ENLARGEIMG_RENDERINGENGINE_SWITCH = "gray_map_navidriving_enlargeimg_renderingengine";
    /**
     * These are public so other code can refer to these switches. The getters below that read
     * these switches use matching string literals rather than these constants.
     */
    public static final String TRAFFIC_LIGHT_PICTURE_KEY = "map_traffic_light_picture";
    public static final String TRAFFIC_LIGHT_BASETIME_KEY = "map_traffic_light_basetime";
    public static final String VIEW_STARTING_POINT_KEY = "map_navi_view_startingpoint1";
    private static final String REQUEST_RETRY_DISABLED_SWITCH = "map_navi_request_retry_disabled";
    private static final String YAW_RESIDENTIAL_KEY = "gray_map_navi_yaw_residential";
    private static final String ROUTE_PARSE_SWITCH = "hawaii_route_parse_switch";
    private static final String NEW_REQ_TYPE_SWITCH = "hawaii_new_req_type";
    private static final String ODDIYA_SWITCH = "hawaii_oddiya_yaw";
    private static final String RISK_ROUTE_SWITCH = "gray_hawaii_map_risk_route";
    /**
     * From here on, each field is filled once during class initialization, in the order written.
     * Getters that return these fields give that snapshot and do not see later config changes.
     */
    private static final int DYNAMIC_FLAG_VALUE = fetchDynamicFlag();
    private static final String DYNAMICROUTE_EXCLUSIVE = fetchDynamicRouteExclusive();

    /**
     * Taken at startup. isRouteSearchRestrictEnabled returns this value; no method re-reads the
     * switch.
     */
    private static final boolean ROUTE_SEARCH_RESTRICT_ENABLED = fetchRouteSearchRestrict();
    private static final boolean SWEET_VOICE_ENABLED = fetchSweetVoiceEnabled();
    /**
     * This is a snapshot of isTrafficIconSdk. That method still queries on every call, so after a
     * config change the two can disagree.
     */
    public static final boolean TRAFFIC_ICON_SDK_ENABLED = isTrafficIconSdk();
    public static final boolean ENLARGEIMG_CROSSSERVER_ENABLED = fetchEnlargeImgCrossServer();
    /**
     * Must stay above GPS_TIPS_TOAST and GPS_TIPS_VOICE. Their fetch methods read this field, and
     * while it is still at its default 0 both texts come out null. getGpsTipsIntervalSec also
     * reads it.
     */
    private static final int GPS_TIPS_ENABLE = fetchGpsTipsEnable();
    private static final String GPS_TIPS_TOAST = fetchGpsTipsToast();
    private static final String GPS_TIPS_VOICE = fetchGpsTipsVoice();
    /**
     * Not final, so other code can overwrite this startup value. The same holds for the other
     * non-final public flags below.
     */
    public static boolean ZHONGYAN_ENABLED = fetchZhongyanSwitch();
    public static boolean NOPARK_BUBBLE_ENABLED = fetchNoparkBubble();
    private static boolean OVERSPEED_ENABLED = fetchOverspeedEnabled();
    public static final boolean SDK_OPEN_MONITOR_ENABLED = fetchSdkOpenMonitor();
    private static boolean LOCATOR_GRAY_TO_BREATH_ENABLED = fetchLocatorGrayToBreath();
    /**
     * Distance read from the tunnel switch, 100 by default. getLocsignalTunnelDistance returns it.
     */
    private static int LOCSIGNAL_TUNNEL_DISTANCE = fetchLocsignalTunnelDistance();
    /**
     * Taken once at startup. getGpsDelayIntervalCached returns this without querying the switch
     * again.
     */
    private static final long GPS_DELAY_INTERVAL = fetchGpsDelayInterval();
    private static boolean MAINSIDE_YAW_SELFDRIVE_ENABLED = fetchMainSideYawSelfdrive();
    /**
     * Fields initialized below this line may call apolloDelegate. If any fetch that uses it were
     * moved above this declaration, it would run while the field is still null and fail during
     * class initialization.
     */
    private static final ConfigRepository apolloDelegate = new ConfigRepository();
    public static boolean MJO_BINDVP_ENABLED = fetchMjoBindVp();
    /**
     * Snapshot of isYawFirstVoice. Calling that method directly gives the current value instead.
     */
    public static boolean YAW_FIRSTVOICE_ENABLED = isYawFirstVoice();
    /**
     * Snapshot of isCollisionMainRoute taken at class load.
     */
    public static final boolean COLLISION_MAIN_ROUTE_ENABLED = isCollisionMainRoute();
    /**
     * Startup snapshot of isOrderMultiRoute. It is not final, so other code may change it.
     */
    public static boolean ORDER_MULTI_ROUTE_ENABLED = isOrderMultiRoute();
    private static boolean WYC_NOPARKING_ENABLED = fetchWycNoParking();
    public static final boolean SCTX_NEW_ANIMATION_ENABLED = fetchSctxNewAnimation();

    public static boolean PIC_SHILIANG_ENABLED = fetchPicShiliang();
    /** Route missions need the native engine; the stand-in engine has none. */
    public static final boolean MISSION_AB_ENABLED = false;
    /**
     * fetchRouteParseSwitch goes through apolloDelegate, so this field must stay below that
     * field's declaration.
     */
    public static boolean ROUTE_PARSE_ENABLED = fetchRouteParseSwitch();

    /**
     * Built once. getBlueBubbleConfig returns this same instance, and its fields are public and
     * mutable, so a change made by one caller is seen by every later caller.
     */
    private static BlueBubbleConfig BLUE_BUBBLE_CONFIG = buildBlueBubbleConfig();
    /**
     * Uses apolloDelegate, so it depends on the declaration order above. isRouteStateCallback
     * returns this value.
     */
    private static boolean ROUTE_STATE_CALLBACK_ENABLED = fetchRouteStateCallback();
    /**
     * Public and mutable. It is set from the broadcast switch, or to the built-in message when
     * that switch is off.
     */
    public static String VDR_BROADCAST_TEXT = fetchVdrStatusBroadcast();

    /**
     * Reads a key that has no constant above. It is called once to set
     * ENLARGEIMG_CROSSSERVER_ENABLED.
     */
    private static boolean fetchEnlargeImgCrossServer() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("gray_map_navi_enlargeimg_crossserver");
        return apolloSwitch.allow();
    }

    private static boolean fetchOverspeedEnabled() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("gray_map_navi_overspeed");
        return apolloSwitch.allow();
    }

    /**
     * Any non-zero 'enable' counts as on, unlike most flags here, which require exactly 1. For
     * example, 2 gives true. The raw value is logged before the conversion.
     */
    private static boolean fetchLocatorGrayToBreath() {
        int locatorGrayToBreath = 0;
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("map_navi_locator_gray_to_breath");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            locatorGrayToBreath = params.getParam("enable", 0);
        }
        HWLog.i("hw", "map_navi_locator_gray_to_breath=" + locatorGrayToBreath);
        return locatorGrayToBreath != 0;
    }

    private static boolean fetchSdkOpenMonitor() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("map_navi_sdk_open_monitor");
        return apolloSwitch.allow();
    }

    /**
     * With the switch off the result is 100. With it on, 'dist' is read with 100 as its fallback.
     * The value is logged in either case.
     */
    private static int fetchLocsignalTunnelDistance() {
        int distance = 100;
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("map_navi_locsignal_lengthtunnel");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            distance = params.getParam("dist", 100);
        }
        HWLog.i("hw", "map_navi_locsignal_lengthtunnel=" + distance);
        return distance;
    }

    /**
     * Uses a literal key that has no matching constant. It is read once, for
     * NOPARK_BUBBLE_ENABLED.
     */
    private static boolean fetchNoparkBubble() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("hawaii_nopark_bubble_open");
        return apolloSwitch.allow();
    }

    private static boolean fetchMjoBindVp() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(MJO_BINDVP_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Queries the switch on each call. ORDER_MULTI_ROUTE_ENABLED holds the result of the call made
     * at class load.
     */
    public static boolean isOrderMultiRoute() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("hawaii_order_multi_route_switch");
        return apolloSwitch.allow();
    }

    public static boolean isEnlargeImgRenderingEngine() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("gray_map_navidriving_enlargeimg_renderingengine");
        return apolloSwitch.allow();
    }

    private static boolean fetchWycNoParking() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("map_wyc_noparking_qd1");
        return apolloSwitch.allow();
    }

    /**
     * The same key also carries the 'firstMjoEnable' and 'holdTraffic' parameters, which
     * isFirstMjoEnabled and isHoldTraffic read. Here only the switch itself is checked.
     */
    public static boolean isNgPackStrategy() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(NG_PACK_STRATEGY_SWITCH);
        return apolloSwitch.allow();
    }

    public static boolean isCollisionMainRoute() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(COLLISION_MAIN_ROUTE_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Any non-zero 'firstMjoEnable' counts as on, and a switch that is off gives false whatever
     * the parameter holds.
     */
    public static boolean isFirstMjoEnabled() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(NG_PACK_STRATEGY_SWITCH);
        int firstMjoEnable = 0;
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            firstMjoEnable = params.getParam("firstMjoEnable", 0);
        }
        return firstMjoEnable != 0;
    }

    private NaviFeatureFlags() {
    }

    /**
     * Literal key with no constant. It is read once, for SCTX_NEW_ANIMATION_ENABLED.
     */
    private static boolean fetchSctxNewAnimation() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("hawaii_sctx_new_animation");
        return apolloSwitch.allow();
    }

    public static boolean isTtsPlay() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(TTS_PLAY_SWITCH);
        return apolloSwitch.allow();
    }

    public static boolean isVoiceBroadcastOmega() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(VOICE_BROADCAST_OMEGA_SWITCH);
        return apolloSwitch.allow();
    }

    private static boolean fetchRouteSearchRestrict() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(ROUTE_SEARCH_RESTRICT_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Returns the value taken at class load, not a fresh query.
     */
    public static boolean isRouteSearchRestrictEnabled() {
        return ROUTE_SEARCH_RESTRICT_ENABLED;
    }

    /**
     * The int parameter is widened to the long return type. The result is 2000 when the switch is
     * off.
     */
    public static long getWayRequestTimeFilter() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(WAY_REQUEST_TIME_FILTER_KEY);
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("time", 2000);
        }
        return 2000;
    }

    /**
     * Read once, into GPS_DELAY_INTERVAL. The fallback is 3000 whether the switch is off or the
     * parameter is read with its default.
     */
    private static long fetchGpsDelayInterval() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(GPS_DELAY_INTERVAL_KEY);
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("interval", 3000);
        }
        return 3000;
    }

    /**
     * Returns the class-load snapshot. It does not query the switch again.
     */
    public static long getGpsDelayIntervalCached() {
        return GPS_DELAY_INTERVAL;
    }

    public static boolean isFishboneMm() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(FISHBONE_MM_SWITCH);
        return apolloSwitch.allow();
    }

    public static boolean isMultiRoute() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(MULTI_ROUTE_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Shares its switch with isMultiRoute. The 'chooseOldLimit' parameter is read only when that
     * switch is on, and the fallback is 2.
     */
    public static int getMultiRouteOldLimit() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(MULTI_ROUTE_SWITCH);
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("chooseOldLimit", 2);
        }
        return 2;
    }

    public static boolean isDynamicRoute() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(DYNAMIC_ROUTE_SWITCH);
        return apolloSwitch.allow();
    }

    public static boolean isNewReqType() {
        return ApolloSdk.getConfigNoCache(NEW_REQ_TYPE_SWITCH).allow();
    }

    /** Whether yaw searches may name residential-area yaws (yaw_v=2). */
    public static boolean isOddiyaEnable() {
        return ApolloSdk.getConfigNoCache(ODDIYA_SWITCH).allow();
    }

    /**
     * Logs the result on every call, so frequent callers add a log line each time.
     */
    public static boolean isTrafficEventOpen() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(TRAFFIC_EVENT_SWITCH);
        final boolean allow = apolloSwitch.allow();
        HWLog.i("hw", TRAFFIC_EVENT_SWITCH + "  allow = " + allow);
        return allow;
    }

    /**
     * The switch must be on and 'event_point' must be exactly 1. For example, a value of 2 returns
     * false. The flag is logged on every call.
     */
    public static boolean getTrafficEventFlag() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(TRAFFIC_EVENT_SWITCH);
        int flag = 0;
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            flag = params.getParam("event_point", 0);
        }
        HWLog.i("hw", TRAFFIC_EVENT_SWITCH + "  flag = " + flag);
        return flag == 1;
    }

    public static boolean isStatisticMalloc() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(STATISTIC_MALLOC_SWITCH);
        return apolloSwitch.allow();
    }

    public static boolean isTrackInLoadLib() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(TRACK_LOAD_LIB_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Shares the switch checked by isStatisticMalloc. The result is 0 when that switch is off.
     */
    public static int getStatisticMallocDlVersion() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(STATISTIC_MALLOC_SWITCH);
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("isUseDLMallocApollo", 0);
        }
        return 0;
    }

    /**
     * Index 0 holds 'NavOutWayDis' and index 1 holds 'NavAccLimit'. Both stay -1 when the switch
     * is off, so callers can test for -1.
     */
    public static int[] getNavOutWayAndAccLimit() {
        int[] arry = new int[]{-1, -1};
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(HW_NAVI_CONFIG_KEY);
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            int outway = params.getParam("NavOutWayDis", -1);
            int limit = params.getParam("NavAccLimit", -1);
            arry[0] = outway;
            arry[1] = limit;
        }
        return arry;
    }

    /**
     * Uses the same switch as isStatisticMalloc and getStatisticMallocDlVersion. The fallback is
     * 50.
     */
    public static int getStatisticMallocInitSpace() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(STATISTIC_MALLOC_SWITCH);
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("initSpaceSizeApollo", 50);
        }
        return 50;
    }

    public static boolean isPbLog() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(PB_LOG_SWITCH);
        return apolloSwitch.allow();
    }

    public static boolean isTrafficPbLog() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(TRAFFIC_PB_LOG_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * The caller's value is both the fallback and the parameter default. For example, passing 60
     * returns 60 unless the switch is on and sets 'android_acc_limit'.
     */
    public static int getSimulatedAccLimit(int defaultSpeed) {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(SIMULATED_NAVI_CONFIG_KEY);
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("android_acc_limit", defaultSpeed);
        }
        return defaultSpeed;
    }

    public static boolean isTrackEraseLinePassenger() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(TRACK_ERASE_LINE_PASSENGER_SWITCH);
        return apolloSwitch.allow();
    }

    public static boolean isSctxCarFix() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(SCTX_CAR_FIX_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Shares the switch checked by isFishboneMm. The result is 0 when that switch is off.
     */
    public static int getFishboneValue() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(FISHBONE_MM_SWITCH);
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("fishbone", 0);
        }
        return 0;
    }

    /**
     * The result is 0 when the switch is off. Otherwise it is 'dia_version', which also defaults
     * to 0.
     */
    public static int getMmDiaVersion() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(MM_CONFIG_KEY);
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("dia_version", 0);
        }
        return 0;
    }

    public static boolean isOffRouteTimeOut() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(OFF_ROUTE_TIME_OUT_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * getOffRouteTime and getOffRouteRetry both read under the switch checked by
     * isOffRouteTimeOut. Their fallbacks are 10 and 3.
     */
    public static int getOffRouteTime() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(OFF_ROUTE_TIME_OUT_SWITCH);
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("time", 10);
        }
        return 10;
    }

    public static int getOffRouteRetry() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(OFF_ROUTE_TIME_OUT_SWITCH);
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("retry", 3);
        }
        return 3;
    }

    public static boolean isTrafficIconSdk() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(TRAFFIC_ICON_SDK_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Read under the traffic push switch. 'rainbowenable' must equal 1, and an off switch gives
     * false.
     */
    public static boolean isRainbowEnabled() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(NAV_TRAFFIC_PUSH_SWITCH);
        int ret = 0;
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            ret = params.getParam("rainbowenable", 0);
        }
        return ret == 1;
    }

    public static boolean isDolphinShortTtl() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(DOLPHIN_SHORT_TTL_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Read once, into DYNAMIC_FLAG_VALUE. Both the off case and the parameter default give 1.
     */
    private static int fetchDynamicFlag() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("hw_navi_dynamic_flag");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("flag", 1);
        }
        return 1;
    }

    /**
     * Kept as a String. The off case and the default are both "1", and getDynamicRouteExclusive
     * returns this value unchanged.
     */
    private static String fetchDynamicRouteExclusive() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("gray_map_navi_dynamicroute_params");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("exclusive", "1");
        }
        return "1";
    }

    public static String getDynamicRouteExclusive() {
        return DYNAMICROUTE_EXCLUSIVE;
    }

    public static int getDynamicFlagValue() {
        return DYNAMIC_FLAG_VALUE;
    }

    public static boolean isCircleDottedLine() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(CIRCLE_DOTTEDLINE_SWITCH);
        return apolloSwitch.allow();
    }

    public static boolean isPassengerCarUpdate() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(PASSENGER_CAR_UPDATE_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Returns the class-load snapshot. getSweetVoiceTimeOutMs, by contrast, re-reads the same
     * switch on each call.
     */
    public static boolean isSweetVoiceEnabled() {
        return SWEET_VOICE_ENABLED;
    }

    /**
     * The switch alone decides the result, and a log line is written only when it is on.
     */
    private static boolean fetchSweetVoiceEnabled() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(GUIDE_SWEET_SWITCH);
        if (apolloSwitch.allow()) {
            HWLog.i("hw", "UseSweetVoice");
            return true;
        }
        return false;
    }

    /**
     * With the switch off the result is 0 ms, and the default 0.3 gives 300 ms. The cast drops the
     * fraction, so 1.2345 gives 1234.
     */
    public static int getSweetVoiceTimeOutMs() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(GUIDE_SWEET_SWITCH);
        int timeout = 0;
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            // configured in seconds, returned in milliseconds
            timeout = (int) (params.getParam("time_out", 0.3) * 1000.0);
        }
        return timeout;
    }

    /**
     * Both confidence getters read the same switch. They fall back to 90 and 75 respectively.
     */
    public static int getMainSideYawConfidence1() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("hw_navi_main_side_yaw_config");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("confidence1", 90);
        }
        return 90;
    }

    public static int getMainSideYawConfidence2() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("hw_navi_main_side_yaw_config");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("confidence2", 75);
        }
        return 75;
    }

    /**
     * The switch must be on and 'tips_enable' must equal 1. Any other value gives false.
     */
    public static boolean isYawRetrogradeTips() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("map_navi_yaw_retrograde");
        int tips_enable = 0;

        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            tips_enable = params.getParam("tips_enable", 0);
        }

        return tips_enable == 1;
    }

    public static boolean isNewMatchRoute() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(NEW_MATCH_ROUTE_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Returns the raw int. The toast, voice and interval getters treat only 1 as enabled.
     */
    private static int fetchGpsTipsEnable() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("gray_map_navi_gps_tips");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("tips_enable", 0);
        }
        return 0;
    }

    public static String getGpsTipsToast() {
        return GPS_TIPS_TOAST;
    }

    /**
     * Needs both the switch and GPS_TIPS_ENABLE == 1. A configured "0" turns off the toast, and so
     * does a null value: both make the result null. Otherwise the result is the configured text or
     * the built-in default.
     */
    private static String fetchGpsTipsToast() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("gray_map_navi_gps_tips");
        if (apolloSwitch.allow() && GPS_TIPS_ENABLE == 1) {
            final ApolloParams params = apolloSwitch.getParams();
            String ret = params.getParam("toast_content", "手机GPS信号弱，请谨慎驾驶");
            if (ret == null || ret.equals("0")) {
                ret = null;
            }
            return ret;
        }
        return null;
    }

    public static String getGpsTipsVoice() {
        return GPS_TIPS_VOICE;
    }

    /**
     * Follows the same rules as the toast text. "0" or null becomes null, and so does a disabled
     * switch or a GPS_TIPS_ENABLE other than 1.
     */
    private static String fetchGpsTipsVoice() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("gray_map_navi_gps_tips");
        if (apolloSwitch.allow() && GPS_TIPS_ENABLE == 1) {
            final ApolloParams params = apolloSwitch.getParams();
            String ret = params.getParam("voice_content", "手机GPS信号弱，位置更新可能延迟，请谨慎驾驶");
            if (ret == null || ret.equals("0")) {
                ret = null;
            }
            return ret;
        }
        return null;
    }

    /**
     * Falls back to 20 whenever the tips are not enabled, so callers get a usable interval either
     * way.
     */
    public static int getGpsTipsIntervalSec() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("gray_map_navi_gps_tips");
        if (apolloSwitch.allow() && GPS_TIPS_ENABLE == 1) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("time_interval", 20);
        }
        return 20;
    }

    /**
     * The map always holds "enabled", which is "0" when the switch is off. The other five keys are
     * added only when the switch is on. All values are strings that the caller must parse.
     */
    public static HashMap<String, String> getVdrInertialStrategy() {
        HashMap<String, String> paramsList = new HashMap<String, String>();
        String enabled = "0";
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(VDR_INERTIAL_STRATEGY_KEY);
        if (apolloSwitch.allow()) {
            enabled = apolloSwitch.getParams().getParam("enabled", "0");
            String accLimitForQuit = apolloSwitch.getParams().getParam("acclimit_for_quit", "50");
            String androidAccLimit = apolloSwitch.getParams().getParam("android_acc_limit", "70");
            String cntForQuit = apolloSwitch.getParams().getParam("cnt_for_quit", "3");
            String minSpeed = apolloSwitch.getParams().getParam("min_speed", "40");
            String iosAccLimit = apolloSwitch.getParams().getParam("ios_acc_limit", "65");
            paramsList.put("acclimit_for_quit", accLimitForQuit);
            paramsList.put("android_acc_limit", androidAccLimit);
            paramsList.put("cnt_for_quit", cntForQuit);
            paramsList.put("min_speed", minSpeed);
            paramsList.put("ios_acc_limit", iosAccLimit);
        }
        paramsList.put("enabled", enabled);
        return paramsList;
    }

    /**
     * Read once, into MAINSIDE_YAW_SELFDRIVE_ENABLED. 'is_enable' must be exactly 1.
     */
    private static boolean fetchMainSideYawSelfdrive() {
        int is_enabled = 0;
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(MAINSIDE_YAW_SELFDRIVE_KEY);
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            is_enabled = params.getParam("is_enable", 0);
        }
        return is_enabled == 1;
    }

    public static boolean isMainSideYawSelfdrive() {
        return MAINSIDE_YAW_SELFDRIVE_ENABLED;
    }

    /**
     * Read once, into PIC_SHILIANG_ENABLED. Only a 'vector' value of 1 counts as on.
     */
    private static boolean fetchPicShiliang() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(PIC_SHILIANG_SWITCH);
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("vector", 0) == 1;
        }
        return false;
    }

    private static boolean fetchZhongyanSwitch() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(ZHONGYAN_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Reads through apolloDelegate.getConfig and handles a null result by returning false.
     * 'showMultiRoute' must be 1.
     */
    public static boolean isHmiLightChooseRoute() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfig(HMI_LIGHT_CHOOSE_ROUTE_KEY);
        int showMultiRoute = 0;
        if (apolloSwitch != null && apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            showMultiRoute = params.getParam("showMultiRoute", 0);
        }
        return showMultiRoute == 1;
    }

    /**
     * Returns a pair of the switch state and a distance. The distance is 100 when the switch is
     * off and the configured 'distance' when it is on, with 100 passed as the fallback.
     */
    public static Pair<Boolean, Integer> getViewOutJumpConfig() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(VDR_VIEW_OUT_JUMP_SWITCH);
        final boolean allow = apolloSwitch.allow();
        Integer distance = 100;
        if (allow) {
            final ApolloParams params = apolloSwitch.getParams();
            distance = params.getParam("distance", distance);
            return new Pair<>(true, distance);
        }
        return new Pair<>(false, distance);
    }

    public static boolean isRequestRetryDisabled() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache("map_navi_request_retry_disabled");
        return apolloSwitch.allow();
    }

    /**
     * Shares its key with getYawResidentialTimes. 'is_enable' must be exactly 1.
     */
    public static boolean isYawResidential() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfig("gray_map_navi_yaw_residential");
        int is_enabled = 0;
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            is_enabled = params.getParam("is_enable", 0);
        }
        return is_enabled == 1;
    }

    /**
     * Called once at class load for ROUTE_PARSE_ENABLED. Because it is public, callers can invoke
     * it again to get the current value, and each call logs under its own tag.
     */
    public static boolean fetchRouteParseSwitch() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfig("hawaii_route_parse_switch");
        boolean isAllow = apolloSwitch.allow();
        HWLog.i("changeRouteParseGc", "isAllow =" + isAllow);

        return isAllow;
    }

    /**
     * The fallback is 3 when the residential yaw switch is off.
     */
    public static int getYawResidentialTimes() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfig("gray_map_navi_yaw_residential");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getParam("times", 3);
        }
        return 3;
    }

    /**
     * Reads through apolloDelegate.getConfig, not the NoCache call that most getters here use.
     */
    public static boolean isSelfDrivingDidiRouteUrl() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfig(SELFDRIVING_ROUTE_URL_KEY);
        return apolloSwitch.allow();
    }

    /**
     * Like the getter above, it goes through apolloDelegate.getConfig rather than a NoCache query.
     */
    public static boolean isNavSdkUseFlp() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfig(NAV_SDK_USE_FLP_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * This getter and isBestview15AsMinScale both query apolloDelegate without caching on each
     * call.
     */
    public static boolean isBestviewBigmodeMaxScale() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache(BESTVIEW_BIGMODE_MAX_SCALE_SWITCH);
        return apolloSwitch.allow();
    }

    public static boolean isBestview15AsMinScale() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache(BESTVIEW_15_MIN_SCALE_SWITCH);
        return apolloSwitch.allow();
    }

    public static boolean isAccidentBubbleShow() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(ACCIDENT_BUBBLE_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Always returns two elements: the configured or default lines when the switch is on, and the
     * fixed pair in the last line when it is off.
     */
    public static String[] getAccidentBubbleLines() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(ACCIDENT_BUBBLE_SWITCH);
        if (apolloSwitch.allow()) {
            return new String[]{
                    apolloSwitch.getParams().getParam("bubble_default_line1", "前方发生"),
                    apolloSwitch.getParams().getParam("bubble_default_line2", "交通事故")
            };
        }
        return new String[]{"", ""};
    }

    /**
     * Starts from the class defaults (disabled, 500). The switch being on sets enabled to true and
     * reads 'distance', again with 500 as the fallback.
     */
    private static BlueBubbleConfig buildBlueBubbleConfig() {
        final BlueBubbleConfig config = new BlueBubbleConfig();
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(BLUE_BUBBLE_DISTANCE_INTERVAL_KEY);
        if (apolloSwitch.allow()) {
            config.enabled = true;
            config.distance = apolloSwitch.getParams().getParam("distance", 500);
        }
        return config;
    }

    public static BlueBubbleConfig getBlueBubbleConfig() {
        return BLUE_BUBBLE_CONFIG;
    }

    /**
     * Its field defaults match the switch-off state, so a fresh instance means the feature is
     * disabled.
     */
    public static class BlueBubbleConfig {
        public boolean enabled = false;
        public int distance = 500;
    }

    public static boolean isMaxTurnarrowLength() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache(MAX_TURNARROW_LENGTH_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Logs under its own tag on every call.
     */
    public static boolean isCacheForCamera() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(CACHE_FOR_CAMERA_SWITCH);
        boolean isOpen = apolloSwitch.allow();
        HWLog.i("useCacheForCameraDisplay", CACHE_FOR_CAMERA_SWITCH+":"+isOpen);
        return isOpen;
    }

    public static boolean isYawFirstVoice() {
        final ApolloSwitch apolloSwitch = ApolloSdk.getConfigNoCache(YAW_FIRST_VOICE_SWITCH);
        return apolloSwitch.allow();
    }

    /**
     * Shares the 'hawaii_navi_sdk_v3' switch with isNaviSdkV3Search. Each reads its own parameter,
     * and only the value 1 counts.
     */
    public static boolean isNaviSdkV3Engine() {
        int engine = 0;
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("hawaii_navi_sdk_v3");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            engine = params.getParam("engine", 0);
        }
        return engine == 1;
    }

    /**
     * Reads the 'search' parameter from the same switch as isNaviSdkV3Engine.
     */
    public static boolean isNaviSdkV3Search() {
        int search = 0;
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("hawaii_navi_sdk_v3");

        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            search = params.getParam("search", 0);
        }
        return search == 1;
    }

    /**
     * A null switch is treated as off.
     */
    public static boolean isRiskRoute() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("gray_hawaii_map_risk_route");
        if (apolloSwitch == null) {
            return false;
        }
        return apolloSwitch.allow();
    }

    /**
     * Reads 'holdTraffic' under the switch that isNgPackStrategy checks, but goes through
     * apolloDelegate rather than ApolloSdk. Only the value 1 counts.
     */
    public static boolean isHoldTraffic() {
        int holdTraffic = 0;
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache(NG_PACK_STRATEGY_SWITCH);

        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            holdTraffic = params.getParam("holdTraffic", 0);
        }
        return holdTraffic == 1;
    }

    public static boolean isSessionRepair() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("map_navi_session_repair");
        return apolloSwitch.allow();
    }

    /**
     * Read once, into ROUTE_STATE_CALLBACK_ENABLED, and logged under the "RRS" tag.
     */
    private static boolean fetchRouteStateCallback() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("hawaii_request_route_state_callback");
        final boolean allow = apolloSwitch.allow();
        HWLog.i("RRS", "apollo:" + allow);
        return allow;
    }

    public static boolean isRouteStateCallback() {
        return ROUTE_STATE_CALLBACK_ENABLED;
    }

    /**
     * The caller's status is both the fallback and the parameter default. With the switch off it
     * comes back unchanged.
     */
    public static int getVdrStatus(int status) {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("gray_map_navi_vdr_status");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            status = params.getParam("status_vdr", status);
        }
        return status;
    }
    /**
     * The off case and the parameter default use the same built-in message. This method uses
     * getString, while the other parameters here are read with getParam.
     */
    private static String fetchVdrStatusBroadcast() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("gray_map_navi_vdr_status_broadcast");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            return params.getString("status_vdr_broadcast", "当前卫星信号不稳定，已为您开启定位保护，请注意行驶路线");
        }
        return "当前卫星信号不稳定，已为您开启定位保护，请注意行驶路线";
    }

    /**
     * Shares its switch with getVdrStatus. The caller's timer value is returned when that switch
     * is off.
     */
    public static int getVdrStatusTimer(int timer) {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("gray_map_navi_vdr_status");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            timer = params.getParam("status_timer", timer);
        }
        return timer;
    }

    /**
     * The three brief-voice getters share one switch, and each returns its argument unchanged when
     * the switch is off. Callers therefore pass their own built-in name, URL or checksum.
     */
    public static String getBriefVoiceFileName(String name) {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("gray_map_navi_brief_voice_pkg_cfg");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            name = params.getParam("fileName", name);
        }
        return name;
    }

    public static String getBriefVoiceFileUrl(String fileUrl) {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("gray_map_navi_brief_voice_pkg_cfg");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            fileUrl = params.getParam("fileUrl", fileUrl);
        }
        return fileUrl;
    }

    public static String getBriefVoiceFileMd5(String fileMd5) {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("gray_map_navi_brief_voice_pkg_cfg");
        if (apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            fileMd5 = params.getParam("fileMd5", fileMd5);
        }
        return fileMd5;
    }

    public static boolean isOverspeedEnabled() {
        return OVERSPEED_ENABLED;
    }

    public static boolean isLocatorGrayToBreath() {
        return LOCATOR_GRAY_TO_BREATH_ENABLED;
    }

    public static int getLocsignalTunnelDistance() {
        return LOCSIGNAL_TUNNEL_DISTANCE;
    }

    public static boolean isWycNoParkingEnabled() {
        return WYC_NOPARKING_ENABLED;
    }

    /**
     * Returns null when the switch is off, so callers must check for null. When it is on,
     * 'resource_url' fills resName and 'resource_version' fills resId, with -1 as the fallback.
     */
    public static TrafficLightResValue getTrafficLightPicture() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("map_traffic_light_picture");
        if (apolloSwitch.allow()) {
            final TrafficLightResValue resource = new TrafficLightResValue();
            resource.resName = apolloSwitch.getParams().getParam("resource_url", "");
            resource.resId = apolloSwitch.getParams().getParam("resource_version", -1);
            return resource;
        }
        return null;
    }

    /**
     * Works like getTrafficLightPicture but reads the 'new_' parameters from the same switch. It
     * also returns null when that switch is off.
     */
    public static TrafficLightResValue getNewTrafficLightPicture() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("map_traffic_light_picture");
        if (apolloSwitch.allow()) {
            final TrafficLightResValue resource = new TrafficLightResValue();
            resource.resName = apolloSwitch.getParams().getParam("new_resource_url", "");
            resource.resId = apolloSwitch.getParams().getParam("new_resource_version", -1);
            return resource;
        }
        return null;
    }

    /**
     * Returns null when the switch is off. Otherwise 'ntp_urls' goes into source and 'accuracy'
     * goes into accuracy, with 0.0 as its fallback.
     */
    public static TrafficLightLocation getTrafficLightBaseTime() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfigNoCache("map_traffic_light_basetime");
        if (apolloSwitch.allow()) {
            final TrafficLightLocation location = new TrafficLightLocation();
            location.source = apolloSwitch.getParams().getParam("ntp_urls", "");
            location.accuracy = apolloSwitch.getParams().getParam("accuracy", 0.0);
            return location;
        }
        return null;
    }

    /**
     * The logic is inverted: true only when the switch is on and 'param_1' is 0. A null or off
     * switch leaves 1 and gives false.
     */
    public static boolean isMjoDynamicRouting() {
        int param = 1;
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfig("mjo_dynamic_routing");
        if (apolloSwitch != null && apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            param = params.getParam("param_1", 1);
        }
        return param == 0;
    }

    /**
     * A null or off switch gives false, and 'enable' must be exactly 1.
     */
    public static boolean isNaviRecordToggle() {
        int enable = 0;
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfig("navi_record_toggle");
        if (apolloSwitch != null && apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            enable = params.getParam("enable", 0);
        }
        return enable == 1;
    }

    /**
     * The parameter is compared as a string. Calling equals on the literal keeps a null value from
     * throwing, and only "1" counts.
     */
    public static boolean isDriverVersionMultiRouteEnhance() {
        String param_1 = "0";
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfig("driver_version_map_multi_route_enhance");
        if (apolloSwitch != null && apolloSwitch.allow()) {
            final ApolloParams params = apolloSwitch.getParams();
            param_1 = params.getParam("param_1", "0");
        }
        return "1".equals(param_1);
    }

    public static boolean isNaviCodeReminder() {
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfig("map_navi_codeReminder");
        return apolloSwitch.allow();
    }

    /**
     * Reads with getValue rather than getParam. When the switch is null or off, the result is a
     * new TrafficLightDisplayConfig with its own defaults. When it is on,
     * 'navi_view_startingpoint' equal to 1 enables it, the distance goes into size, and the scale
     * is narrowed to float.
     */
    public static TrafficLightDisplayConfig getStartingPointConfig() {
        final TrafficLightDisplayConfig options = new TrafficLightDisplayConfig();
        final ApolloSwitch apolloSwitch = apolloDelegate.getConfig("map_navi_view_startingpoint1");
        if (apolloSwitch != null && apolloSwitch.allow()) {
            int enabled = apolloSwitch.getParams().getValue("navi_view_startingpoint", 0);
            int distance = apolloSwitch.getParams().getValue("startingpoint_distance", 50);
            double scale = apolloSwitch.getParams().getValue("startingpoint_scale", 18.0);
            options.enabled = 1 == enabled;
            options.size = distance;
            options.scale = (float) scale;
        }
        return options;
    }

    /** The engine makes its own location producer when none was handed to it. */
    public static boolean isLocationProducerRequired() {
        return true;
    }
}
