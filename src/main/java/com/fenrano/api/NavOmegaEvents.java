/*
 * Builds and sends navigation telemetry events. Each report method collects its arguments, plus
 * values read from shared context such as OmegaExtParams, NavigationGlobal, DriverState,
 * HwMapGlobal and HWSystem, into a fresh HashMap. It then passes that map with an event id to
 * OmegaTracker, or to RoamEventTracker for bind failures. Some reports are gated by
 * NaviFeatureFlags or by a non-null trace id and return without sending anything. Two static
 * fields carry state across calls: routeCounters, which callers fill through setCounter and which
 * reportMultirouteChanged reads, and bindFailedCount, which counts consecutive bind failures. The
 * traffic-light reports share buildTrafficLightParams for their common fields.
 */
package com.fenrano.api;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hawaii.HwMapGlobal;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.map.outer.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * 导航内关联的Omega上报
 */
public class NavOmegaEvents {
    /**
     * Event id strings used by the report methods and by outside callers. The private ones further
     * down can only be sent by this class's own methods.
     */
    public static final String EVENT_START_NAV_LOCATE_STATE = "omega_track_startnavlocate_state";
    public static final String EVENT_DIDI_LOCATION_LISTENER_NOT_WORK = "omega_didilocationlistener_not_work";
    public static final String EVENT_GPS_STATE = "omega_track_gps_state";
    /**
     * reportGpsState uses this constant and the next one as property keys inside the
     * EVENT_GPS_STATE payload, not as event ids of their own.
     */
    public static final String EVENT_GPS_STATE_OPEN_FAIL = "omega_track_gps_state_open_fail";
    public static final String EVENT_GPS_STATE_CLOSE = "omega_track_gps_state_close ";

    public static final String EVENT_NAVI_PLAY_TTS = "hawaii_navi_play_tts";
    public static final String EVENT_OFF_ROUTE = "hawaii_off_route";
    public static final String EVENT_DYNAMIC_ROUTE = "hawaii_dynamic_route";
    public static final String EVENT_SEARCH_ROUTE = "hawaii_search_route";

    public static final String EVENT_YAW_RETROGRADE = "map_navi_yaw_retrograde";
    public static final String EVENT_MULTIROUTE_LABEL = "map_navi_multiroute_label";
    public static final String EVENT_VERIFICATION_FILTER_SDK = "map_verification_filter_sdk";

    public static final String EVENT_NAVI_SINGLE = "tech_hawaii_navi_single";

    public static final String EVENT_SELFDRIVING_ROUTE_SELECTION = "map_selfdriving_routeselection_map_route";

    public static final String EVENT_INTERNAL_ROUTE_ICON = "pub_map_selfdriving_innavi_internalrouteicon_sw";

    public static final String EVENT_CHARGE_BUBBLE = "pub_map_selfdriving_innavi_chargebubble_sw";
    public static final String EVENT_NAVI_PACKAGE_END = "tech_hawaii_navi_package_end";
    public static final String EVENT_NAVI_ENLARGE = "map_navi_enlarge_v4_sw";

    // TTL发送打点
    public static final String EVENT_TTL_TRAFFIC_REQUEST = "map_selfdriving_ttltraffic_request_bt";
    // TTL收到信息打点
    public static final String EVENT_TTL_TRAFFIC_RESPONSE = "map_selfdriving_ttltraffic_response_bt";
    public static final String EVENT_NAVI_REQUEST_COST_TIME = "tech_hawaii_navi_pkg_cost_time";
    public static final String EVENT_BATTERY_CONSUMPTION = "tech_map_hawaii_sdk_battery_consumption";

    // 红绿灯版本信息埋点
    public static final String EVENT_TRAFFIC_LIGHT_COUNTDOWN = "map_trafficlight_countdown_sw";
    public static final String EVENT_TRAFFIC_LIGHT_PASS_EX = "map_trafficlight_countdown_pass_ex";
    // 红绿灯可信度埋点
    public static final String EVENT_TRAFFIC_LIGHT_TIME_DIFF = "map_trafficlight_time_diff_sw";

    // 偏航弹窗过滤事件
    public static final String EVENT_DEVI_POPUP_FILTER = "map_mp_rp_devi_popup_filter_sdk_st";

    public static final String EVENT_GPS_DELAYED_COUNT= "hawaii_gps_delayed_count";
    public static final String EVENT_VERIFICATION_FILTER = "map_verification_filter";
    public static final String FREQUENCY = "frequency";
    public static final String OUTWAY = "outway";

    public static final String EVENT_ERASE_FAIL = "com_home_sctx_passenger_EraseFail";

    // 导航启动失败
    public static final String EVENT_NAV_START_FAIL = "nav_start_fail";

    public static final String EVENT_OUTWAY_SUCCESS = "hawaii_routesearch_outway_success";

    public static final String EVENT_GPS_DELAY_TIME = "omega_track_gps_delay_time";

    public static final String EVENT_FIRST_ETAEDA_ERROR = "hawaii_sdk_first_etaeda_error";

    public static final String EVENT_NAV_ETAEDA_ERROR = "hawaii_sdk_nav_etaeda_error";

    public static final String EVENT_HEART_RATE_ERROR = "hawaii_ios_rainbow_heartRate_error";

    public static final String EVENT_TRIGGER_DISPLAY = "map_trigger_disp_sw";

    public static final String EVENT_NAV_VERSION_COMP = "hawaii_sdk_nav_version_comp";


    /**
     * Sent only by reportNaviVoice.
     */
    private static final String EVENT_NAVI_VOICE = "map_send_navi_voice_sw";

    public static final String EVENT_NAV_EXCEPTION_DEBUG = "nav_exception_debug";
    public static final String EVENT_REQUEST_COST = "hawaii_request_cost";
    public static final String EVENT_SESSION_ID_INVALID = "hawaii_sessionId_not_valid";

    public static final String EVENT_GPS_FROM_DIFF = "gps_from_diff";
    public static final String EVENT_GPS_FROM_DELAYED = "gps_from_delayed";
    // 增加跳路的打点
    public static final String EVENT_JAW_NETWORK_TIMEOUT_START = "hawaii_navi_jaw_network_timeout_start";
    public static final String EVENT_JAW_NETWORK_TIMEOUT_END = "hawaii_navi_jaw_network_timeout_end";
    public static final String EVENT_NEW_WAYOUT_START = "hawaii_navi_new_wayout_start";
    public static final String EVENT_NEW_WAYOUT_END = "hawaii_navi_new_wayout_end";

    /**
     * Sent only by the four reportMjo methods below. Each of those methods pairs one of these ids
     * with the same order, driver and page fields.
     */
    private static final String EVENT_MJO_SHOW = "map_navi_hmi_mjo_show"; // 显示windows
    private static final String EVENT_MJO_SHOW_SUCCESS = "map_navi_hmi_mjo_showsuccess";// 显示成功
    private static final String EVENT_MJO_BACK = "map_navi_hmi_mjo_back";// 返回地图
    private static final String EVENT_MJO_ERROR = "map_navi_hmi_mjo_error";// 异常信息上报

    public static final String EVENT_GPS_COMPENSATOR_ONLOCATION = "hawaii_location_gps_compensator_onlocation";
    public static final String EVENT_GPS_COMPENSATOR_ONLOCATION_INVALID = "hawaii_location_gps_compensator_onlocation_invalid";

    public static final String EVENT_GPS_STATUS_POLICY = "map_navi_gps_status_policy";

    public static final String EVENT_GPS_STATUS_TIPS = "map_navi_gps_status_tips";
    public static final String EVENT_GPS_HEALTH = "map_navi_gps_health";

    public static final String EVENT_YAW_MAIN_TO_SIDE = "map_navi_yaw_maintoside";
    public static final String EVENT_YAW_MAIN_TO_SIDE_EX = "pub_map_navi_yaw_maintoside_ex";

    // 多路线切换打点
    private static final String KEY_MULTIROUTE_CHANGED_COUNT = "multiroute_changed_event_counts";
    /**
     * Keys into routeCounters. Callers store values with setCounter, and reportMultirouteChanged
     * reads all three, sending each under a property name equal to its key.
     */
    public static final String COUNTER_CLICK_ROUTE = "click_route_times";
    public static final String COUNTER_CLICK_BUBBLE = "click_bubble_times";
    public static final String COUNTER_CLICK_BANNER = "click_banner_times";
    public static final String EVENT_BIND_SUCCESS_OR_FAIL_ROAM = "com_map_BindSuccessOrFail_sw_roam";

    // 禁停图标打点
    public static final String EVENT_NOPARKING_ICON = "map_guidance_noparking_icon_sw";
    public static final String EVENT_NOPARKING_BUBBLE = "map_guidance_noparking_bubble_sw";

    /**
     * Static, so one store is shared by every caller in the process. Values are strings, and an
     * entry stays until it is overwritten by setCounter or removed by clearCounters.
     */
    private static HashMap<String, String> routeCounters = new HashMap<String, String>();
    /**
     * Length of the current run of bind failures. reportBindSuccessOrFail adds one per failure and
     * sets it back to 0 on success, so the sequence fail, fail, success, fail reports counts of 1,
     * 2 and then 1.
     */
    private static int bindFailedCount = 0;


    /**
     * 记录一系列字段
     */
    public static void buildNavigationContext(long orderId, int typeStatus) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_id", orderId);
        map.put("screen_orientation", OmegaExtParams.getScreenOrientation());
        map.put("navigation_type", OmegaExtParams.getNavigationType());
        map.put("trip_id", OmegaExtParams.getTripId());
        map.put("type_status", typeStatus);
    }


    /**
     * mjo的显示上报
     *
     * @param mjoId   mjo id
     * @param linkIds link id
     */
    public static void reportMjoShow(long mjoId, String linkIds) {
        // Order, driver and source page are read from OmegaExtParams at call time rather than
        // passed in, so they reflect whatever that shared context holds when the event fires.
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", OmegaExtParams.getOrderId());
        map.put("driver_id", OmegaExtParams.getDriverId());
        map.put("page_type", OmegaExtParams.getSourcePage());
        map.put("mjo_id", mjoId);
        map.put("linkId", linkIds);
        OmegaTracker.trackEvent(EVENT_MJO_SHOW, map);
    }

    /**
     * The TTL id travels under the routeid key next to the trip id from OmegaExtParams. The
     * response report below sends the same two keys under its own event id.
     */
    public static void reportTtlTrafficRequest(String ttlId, String extra) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tripid", OmegaExtParams.getTripId());
        map.put("routeid", ttlId);
        OmegaTracker.trackEvent(EVENT_TTL_TRAFFIC_REQUEST, map);
    }

    public static void reportTtlTrafficResponse(String ttlId, String extra) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tripid", OmegaExtParams.getTripId());
        map.put("routeid", ttlId);
        OmegaTracker.trackEvent(EVENT_TTL_TRAFFIC_RESPONSE, map);
    }

    /**
     * mjo的显示成功上报
     *
     * @param mjoId
     */
    public static void reportMjoShowSuccess(long mjoId) {
        // Same three context fields as reportMjoShow, but without link ids.
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", OmegaExtParams.getOrderId());
        map.put("driver_id", OmegaExtParams.getDriverId());
        map.put("page_type", OmegaExtParams.getSourcePage());
        map.put("mjo_id", mjoId);
        OmegaTracker.trackEvent(EVENT_MJO_SHOW_SUCCESS, map);
    }

    /**
     * mjo窗口消失消息上报
     *
     * @param mjoId
     * @param backType 返回地图类型
     */
    public static void reportMjoBack(long mjoId, int backType) {
        // The back type is sent as an int, unchanged.
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", OmegaExtParams.getOrderId());
        map.put("driver_id", OmegaExtParams.getDriverId());
        map.put("page_type", OmegaExtParams.getSourcePage());
        map.put("back_type", backType);// 返回地图类型
        map.put("mjo_id", mjoId);
        OmegaTracker.trackEvent(EVENT_MJO_BACK, map);
    }

    /**
     * mjo显示异常上报
     *
     * @param mjoId
     * @param linkIds  link id
     * @param errAppId 错误码
     */
    public static void reportMjoError(long mjoId, String linkIds, int errAppId) {
        // errAppId is sent under the err_code key.
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", OmegaExtParams.getOrderId());
        map.put("driver_id", OmegaExtParams.getDriverId());
        map.put("page_type", OmegaExtParams.getSourcePage());
        map.put("mjo_id", mjoId);
        map.put("linkId", linkIds);
        map.put("err_code", errAppId);// 错误码
        OmegaTracker.trackEvent(EVENT_MJO_ERROR, map);
    }


    /**
     * 埋点发送接口（无参数）
     */
    public static void trackSimpleEvent(String eventId) {
        // Delegates directly to OmegaTracker, and the event carries no property map.
        OmegaTracker.trackSimpleEvent(eventId);
    }


    /**
     * 埋点发送接口（带参数）
     */
    public static void trackEvent(String eventId, Map<String, Object> properties) {
        // Most report methods here end in this call. Several others call OmegaTracker.trackEvent
        // directly, which reaches the same place because this method only forwards.
        OmegaTracker.trackEvent(eventId, properties);
    }


    /**
     * The property keys are generic: the count is sent as type and the order id as value.
     */
    public static void reportSessionIdInvalid(int count, String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", count);
        map.put("value", orderId);
        trackEvent(EVENT_SESSION_ID_INVALID, map);
    }

    /**
     * 心率异常事件
     */
    public static void reportHeartRateError() {
        trackSimpleEvent(EVENT_HEART_RATE_ERROR);
    }

    /**
     * 触发播报事件上报
     */
    public static void reportTriggerDisplay(int type, String reason) {
        // EventID is taken from NavigationGlobal.getExtraInfo(), not from the arguments, and the
        // int type is stringified before sending.
        HashMap<String, Object> map = new HashMap<>();
        map.put("EventID", NavigationGlobal.getExtraInfo());
        map.put("type", String.valueOf(type));
        map.put("info", reason);
        trackEvent(EVENT_TRIGGER_DISPLAY, map);
    }


    /**
     * 新增跳路埋点的上报
     * 1.跳路起点
     */
    public static void reportNewWayoutStart(int number) {
        // Without a trace id the start event is dropped. The guard and the put each call
        // getTraceId, so this relies on both reads returning the same value.
        if (NavigationGlobal.getTraceId() == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("trace_id", NavigationGlobal.getTraceId());
        // The caller's retry number is sent unchanged under retry.
        map.put("retry", number);
        trackEvent(EVENT_NEW_WAYOUT_START, map);
    }

    /**
     * 新增跳路埋点的上报
     * 2.跳路结束
     */
    public static void reportNewWayoutEnd(int number, int result) {
        // Same trace-id guard as the start report. The end report adds the result code next to the
        // retry number.
        if (NavigationGlobal.getTraceId() == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("trace_id", NavigationGlobal.getTraceId());
        map.put("retry", number);
        map.put("result", result);
        trackEvent(EVENT_NEW_WAYOUT_END, map);
    }

    public static void reportGpsState(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        // The payload holds exactly one entry, chosen by whether LocationUtils2 reports GPS as
        // enabled. The key names the case and the value is a fixed description of it.
        if (LocationUtils2.isGpsEnabled(context)) {
            // 手机的GPS已经打开，但是定位异常。
            map.put(EVENT_GPS_STATE_OPEN_FAIL, "手机的GPS已经打开，但是定位异常。");
        } else {
            // 手机的GPS没有打开，所以定位失败。
            map.put(EVENT_GPS_STATE_CLOSE, "手机的GPS没有打开，所以定位失败。");
        }
        trackEvent(EVENT_GPS_STATE, map);
    }

    public static void reportStartNavLocateState(int status) {
        HashMap<String, Object> map = new HashMap<>();
        // The status int is sent as a string, for example 3 becomes "3".
        map.put("startnavlocate", String.valueOf(status));
        trackEvent(EVENT_START_NAV_LOCATE_STATE, map);
    }

    /**
     * DidiLocationListener设置不生效上报
     */
    public static void reportLocationListenerNotWork() {
        trackSimpleEvent(EVENT_DIDI_LOCATION_LISTENER_NOT_WORK);
    }

    /**
     * 导航启动失败事件
     *
     * @param message 错误信息
     */
    public static void reportNavStartFail(String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("message", message);
        trackEvent(EVENT_NAV_START_FAIL, map);
    }

    /**
     * OUTWAY_SUCCESS 算路成功
     * 进入偏航流程，并且算路成功的时候
     *
     * @param route_id: 路线id
     * @param curpoint: 当前点坐标
     * @param last_gps_time: 最后一个gps点的时间
     */
    public static void reportOutwaySuccess(String route_id, LatLng curpoint, long last_gps_time) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("route_id", route_id);
        // curpoint must not be null. It is formatted latitude first, for example "39.9,116.4",
        // which is the reverse of the "lng,lat" order used by the GPS status reports below.
        map.put("curpoint", curpoint.latitude + "," + curpoint.longitude);
        map.put("last_gps_time", String.valueOf(last_gps_time));
        // The phone clock is sent as a string next to last_gps_time, which is also stringified.
        map.put("phone_time", String.valueOf(HWSystem.currentTime()));
        trackEvent(EVENT_OUTWAY_SUCCESS, map);
    }


    /**
     * map_send_navi_voice_sw - 语音上报
     * EventID：播报的触发时刻
     * TTS：播报的内容
     * type：播报类型
     */
    public static void reportNaviVoice(String eventId, String tts, int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("EventID", eventId);
        map.put("TTS", tts);
        map.put("type", type);
        // The private EVENT_NAVI_VOICE id is used only here.
        trackEvent(EVENT_NAVI_VOICE, map);
    }

    /**
     * SDK播报的TTS内容
     */
    public static void reportNaviTts(String tts) {
        // When the TTS feature flag is off, nothing is built or sent.
        if (NaviFeatureFlags.isTtsPlay()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("tts", tts);
            trackEvent(EVENT_NAVI_PLAY_TTS, map);
        }
    }

    public static void reportHasUpdateLinePoints(String boHasUpdateLinePoints) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("test", boHasUpdateLinePoints);
        // The event id is this literal rather than a constant, and the caller's value travels
        // under the key test.
        trackEvent("boHasUpdateLinePoints", map);
    }

    /**
     * eventName must not be null, because equals is called on it. A name that matches neither
     * constant sends nothing.
     */
    public static void reportEtaEdaError(int eta, int eda, String eventName) {
        if (eventName.equals(EVENT_FIRST_ETAEDA_ERROR)) {
            // The ratio starts at Float.MAX_VALUE, so an eta of 0 always counts as an outlier
            // (MAX_VALUE >= 33) and avoids dividing by zero.
            float persent = Float.MAX_VALUE;
            if (eta != 0) {
                persent = (float) eda / eta;
            }
            // Sent when eda is at most eta or at least 33 times eta. With eta 600: eda 300 gives
            // 0.5 (sent), eda 6000 gives 10 (not sent), eda 30000 gives 50 (sent). A negative eta
            // gives a negative ratio and is sent.
            if (persent <= 1 || persent >= 33) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("eta", String.valueOf(eta));
                map.put("eda", String.valueOf(eda));
                trackEvent(EVENT_FIRST_ETAEDA_ERROR, map);
            }
        } else if (eventName.equals(EVENT_NAV_ETAEDA_ERROR)) {
            float persent = Float.MAX_VALUE;
            // Unlike the first-route branch, any eta of 0 or below keeps MAX_VALUE and is always
            // sent.
            if (eta > 0) {
                persent = (float) eda / eta;
            }
            // The lower bound here is 0.01 instead of 1. With eta 1000, eda 5 gives 0.005 (sent)
            // and eda 20 gives 0.02 (not sent).
            if (persent <= 0.01 || persent >= 33) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("eta", String.valueOf(eta));
                map.put("eda", String.valueOf(eda));
                trackEvent(EVENT_NAV_ETAEDA_ERROR, map);
            }
        }
    }

    /**
     * Overwrites any earlier value for the key. The value is stored as the caller's string, not
     * incremented here.
     */
    public static void setCounter(String key, String val) {
        routeCounters.put(key, val);
    }

    public static String getCounter(String key) {
        // A missing key, including any key after clearCounters, and a stored null both read as
        // "0".
        String val = routeCounters.get(key);
        return val == null ? "0" : val;
    }

    public static void clearCounters() {
        // Resets all three counters at once. Later reports then send "0" until setCounter is
        // called again.
        routeCounters.clear();
    }

    /**
     * 多路线切换时机打点
     *
     * @param orderid
     * @param type
     * @param datatime
     * @param mainRouteId
     * @param optionRouteId1
     * @param optionRouteId2
     */
    public static void reportMultirouteChanged(String orderid, String type, String datatime,
                                               String mainRouteId, String optionRouteId1, String optionRouteId2) {
        // Uses KEY_MULTIROUTE_CHANGED_COUNT as the event id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderid", orderid);
        map.put("type", type);
        map.put("datatime", datatime);
        map.put("main_route_id", mainRouteId);
        map.put("option_route_id1", optionRouteId1);
        map.put("option_route_id2", optionRouteId2);
        // The counters are read but not cleared here, so successive reports keep carrying the same
        // values until a caller resets them with clearCounters.
        map.put("click_route_times", getCounter(NavOmegaEvents.COUNTER_CLICK_ROUTE));
        map.put("click_bubble_times", getCounter(NavOmegaEvents.COUNTER_CLICK_BUBBLE));
        map.put("click_banner_times", getCounter(NavOmegaEvents.COUNTER_CLICK_BANNER));
        NavOmegaEvents.trackEvent(NavOmegaEvents.KEY_MULTIROUTE_CHANGED_COUNT, map);
    }

    /**
     * 上报导航内遇到的问题
     */
    public static void reportRequestCost(long costMillis, String type, int eventType) {
        HashMap<String, Object> map = new HashMap<>();
        // The cost is sent as a long, not a string, unlike the GPS delay reports.
        map.put("cost", costMillis);
        map.put("type", type);
        map.put("event_type", eventType);
        trackEvent(EVENT_REQUEST_COST, map);
    }

    public static void reportNavExceptionDebug(String message){
        HashMap<String, Object> map = new HashMap<>();
        map.put("message", message);
        trackEvent(EVENT_NAV_EXCEPTION_DEBUG, map);
    }

    public static void reportGpsFromDiff(String type){
        HashMap<String, Object> map = new HashMap<>();
        map.put("message", type);
        trackEvent(EVENT_GPS_FROM_DIFF, map);
    }

    public static void reportGpsFromDelayed(int diff,long delay,long osCurPoint ,long sdkCurPoint){
        HashMap<String, Object> map = new HashMap<>();
        // The diff value travels under the type key, and all four values are stringified.
        map.put("type", String.valueOf(diff));
        map.put("delay", String.valueOf(delay));
        map.put("osTime", String.valueOf(osCurPoint));
        map.put("sdkTime", String.valueOf(sdkCurPoint));
        trackEvent(EVENT_GPS_FROM_DELAYED, map);
    }

    public static void reportGpsDelayedCount(String orderId,int count) {
        HashMap<String, Object> map = new HashMap<>();
        // The count is stringified, while the order id goes as given.
        map.put("count", String.valueOf(count));
        map.put("orderId", orderId);
        trackEvent(EVENT_GPS_DELAYED_COUNT, map);
    }

    public static void reportNavVersionComparison (int navVersion,int javaVersion) {
        HashMap<String, Object> map = new HashMap<>();
        // Both versions are sent as ints, side by side, under the names shown.
        map.put("navVersion", navVersion);
        map.put("JavaVersion", javaVersion);
        trackEvent(EVENT_NAV_VERSION_COMP, map);
    }
    /**
     * 新增跳路上报接口
     * 1. 跳路起点上报
     */
    public static void reportJawNetworkTimeoutStart() {
        // Same trace-id guard as the wayout reports. Without a trace id neither timeout event is
        // sent.
        if (NavigationGlobal.getTraceId() == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("trace_id", NavigationGlobal.getTraceId());
        trackEvent(NavOmegaEvents.EVENT_JAW_NETWORK_TIMEOUT_START, map);
    }

    /**
     * 新增跳路上报接口
     * 2. 跳路结果上报
     *
     */
    public static void reportJawNetworkTimeoutEnd() {
        if (NavigationGlobal.getTraceId() == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("trace_id", NavigationGlobal.getTraceId());
        trackEvent(NavOmegaEvents.EVENT_JAW_NETWORK_TIMEOUT_END, map);
    }
    /**
     * 每一步加载库的上报
     *
     * @param soName
     * @param loadLocation
     * @param status
     */
    public static void reportLoadLibStatus(String soName, String loadLocation, String status) {
        // Gated by a feature flag and sent under a literal event id. When the flag is off, each
        // load step goes unreported.
        if(NaviFeatureFlags.isTrackInLoadLib()) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("soName", soName);
            properties.put("loadLocation", loadLocation);
            properties.put("status", status);
            OmegaTracker.trackEvent("map_navigation_load_lib_status", properties);
        }
    }

    public static void reportVerificationFilter(String route_id, long mission_id, int filter, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("route_id", route_id);
        map.put("mission_id", mission_id);
        map.put("filter", filter);
        // filter_type is added only when filter is 1, so a filter of 0 or 2 sends no type at all.
        if (filter == 1) {
            map.put("filter_type", type);
        }
        // The raw HWSystem time is sent here, while the traffic-light reports divide it by 1000.
        map.put("time", HWSystem.currentTime());
        OmegaTracker.trackEvent(EVENT_VERIFICATION_FILTER, map);
    }


    /**
     * Caller properties are merged before the coordinates are added, so their coordinate keys lose
     * to the values below. properties may be null, but the two locations must not be. The literal event
     * id is the same string as EVENT_ERASE_FAIL.
     */
    public static void reportEraseFail(LatLng driverLocation, LatLng routeLocation, HashMap properties) {
        Map<String, Object> map = new HashMap<>();
        if (properties != null) {
            map.putAll(properties);
        }
        double ora_driver_lng = driverLocation.longitude;
        double ora_driver_lat = driverLocation.latitude;
        map.put("ora_driver_lng", ora_driver_lng);
        map.put("ora_driver_lat", ora_driver_lat);

        double route_lng = routeLocation.longitude;
        double route_lat = routeLocation.latitude;
        map.put("route_lng", route_lng);
        map.put("route_lat", route_lat);
        OmegaTracker.trackEvent("com_home_sctx_passenger_EraseFail", map);
    }

    /**
     * A null result returns early and leaves bindFailedCount unchanged.
     */
    public static void reportBindSuccessOrFail(String orderId, BindCarResult result) {
        if (result == null) {
            return;
        }
        // Only failures produce an event. A success just ends the run by resetting the count.
        if (!result.success) { // 绑车失败
            bindFailedCount++;
            LatLng beforeBind = new LatLng(result.location);
            LatLng afterBind = new LatLng(result.matchedLocation);

            Map<String, Object> map = new HashMap<>();
            // The global omega map is merged first, so the keys set below override any entry of
            // the same name in it.
            if(NavigationGlobal.getOmegaMap() !=null && NavigationGlobal.getOmegaMap().size() > 0) {
                map.putAll(NavigationGlobal.getOmegaMap());
            }


            // The orderId argument is sent under the route_id key.
            map.put("route_id", orderId);
            //绑车前车所在经纬度
            map.put("bindcar_lng_before", beforeBind.longitude);
            map.put("bindcar_lat_before", beforeBind.latitude);

            //绑车后车所在经纬度
            map.put("bindcar_lng_after", afterBind.longitude);
            map.put("bindcar_lat_after", afterBind.latitude);

            //连续绑车失败次数
            map.put("continuous_failed_count", bindFailedCount);
            // 失败原因
            map.put("error_code", 0);

            map.put("timestamp", HWSystem.currentTime());
            // This is the only report in the class that goes through RoamEventTracker instead of
            // OmegaTracker.
            RoamEventTracker.trackEvent(EVENT_BIND_SUCCESS_OR_FAIL_ROAM, map);
        } else {
            bindFailedCount = 0;
        }
    }

    public static void reportYawMainToSide(String orderId, double confidence, int naviType, String routeId, int yawType) {
        // Sends naviType as a raw int, while reportYawMainToSideEx maps it to a string. The trace
        // id comes from DriverState, not NavigationGlobal, and type is always "1".
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderid", orderId);
        map.put("confidence", String.valueOf(confidence));
        map.put("type", "1");
        map.put("navi_type", naviType);
        map.put("dia_version", NaviFeatureFlags.getMmDiaVersion());
        map.put("route_id", routeId);
        map.put("trace_id", DriverState.getTraceId());
        map.put("yaw_type", yawType);
        trackEvent(EVENT_YAW_MAIN_TO_SIDE, map);
    }

    // 这里需要用字符串类型
    public static void reportYawMainToSideEx(String orderId, String tripId, double confidence, int naviType, String routeId, int yawType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderid", orderId);
        map.put("tripid", tripId);
        map.put("confidence", String.valueOf(confidence));
        map.put("type", "1");
        // Mapping: 0 becomes order_navi, 1 hot_navi, 2 driverself_navi, and 4 passengerself_navi.
        // A value of 3 or any other value, such as -1 or 7, stays other_navi.
        String navi_type = "other_navi";
        if (naviType == 0) {
            //订单导航
            navi_type = "order_navi";
        } else if (naviType == 1) {
            //派单导航
            navi_type = "hot_navi";
        } else if (naviType == 2) {
            //司机自由导航
            navi_type = "driverself_navi";
        } else if (naviType == 3) {
            navi_type = "other_navi";
        } else if (naviType == 4) {
            //乘客自由导航
            navi_type = "passengerself_navi";
        }
        map.put("navi_type", navi_type);
        map.put("dia_version", NaviFeatureFlags.getMmDiaVersion());
        map.put("route_id", routeId);
        map.put("trace_id", DriverState.getTraceId());
        map.put("yaw_type", yawType);
        trackEvent(EVENT_YAW_MAIN_TO_SIDE_EX, map);
    }

    public static void reportYawRetrograde(String orderId, int tipsType, String lastRouteId, String newRouteId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tips_type", tipsType);
        // is_tips_show is always 1, and the tips type is the only value that varies.
        map.put("is_tips_show", 1);
        map.put("order_id", orderId);
        map.put("route_id_last", lastRouteId);
        map.put("route_id_new", newRouteId);
        trackEvent(EVENT_YAW_RETROGRADE, map);
    }

    public static void reportGpsHealth(String lastRouteId, Map<String, Long> map) {
        HashMap<String, Object> gpsHealthMap = new HashMap<>();
        // map must not be null, since HashMap.putAll throws on null. The caller's entries are
        // copied first, so last_routeid overrides a key of the same name.
        gpsHealthMap.putAll(map);
        gpsHealthMap.put("last_routeid", lastRouteId);
        trackEvent(EVENT_GPS_HEALTH, gpsHealthMap);
    }

    public static void reportGpsStatusPolicy(int statusType, DidiLocation location, String routeId) {
        HashMap<String, Object> gpsStatusPolicyMap = new HashMap<>();
        gpsStatusPolicyMap.put("status_type", statusType);
        // A null location leaves out both gps_pt and gps_time, while status_type and route_id are
        // still sent. The point is formatted "lng,lat".
        if (location != null) {
            gpsStatusPolicyMap.put("gps_pt", location.getLongitude() + "," + location.getLatitude());
            gpsStatusPolicyMap.put("gps_time", location.getTime());
        }
        gpsStatusPolicyMap.put("route_id", routeId);
        trackEvent(EVENT_GPS_STATUS_POLICY, gpsStatusPolicyMap);
    }

    public static void reportGpsStatusTips(int tipsType, long tipsDuration, String orderId, String routeId, LatLng latLng) {
        HashMap<String, Object> gpsStatusTipsMap = new HashMap<>();
        gpsStatusTipsMap.put("tips_type", tipsType);
        // A negative duration, for example -1, omits the key, while 0 is still sent.
        if (tipsDuration >= 0) {
            gpsStatusTipsMap.put("tips_duration", tipsDuration);
        }
        gpsStatusTipsMap.put("order_id", orderId);
        gpsStatusTipsMap.put("route_id", routeId);
        if (latLng != null) {
            // The vehicle point is "lng,lat", matching reportGpsStatusPolicy.
            gpsStatusTipsMap.put("vehicle_pt", latLng.longitude + "," + latLng.latitude);
        }
        trackEvent(EVENT_GPS_STATUS_TIPS, gpsStatusTipsMap);
    }

    /**
     * 多路线Cell显示上报
     */
    public static void reportMultirouteLabel(String orderId, String totalRouteCounts, String multiRouteJson) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // The total route count is sent under the key scence.
        map.put("scence", totalRouteCounts);
        map.put("routes", multiRouteJson);
        trackEvent(EVENT_MULTIROUTE_LABEL, map);
    }

    /**
     * SDK路线过滤结果上报
     */
    public static void reportVerificationFilterSdk(String routeId, long missionId, int filterStatus, String filterType, int alternative) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("route_id", routeId);
        map.put("mission_id", missionId);
        map.put("filter", filterStatus);
        // Unlike reportVerificationFilter, filter_type is always sent here, even when filterType
        // is null.
        map.put("filter_type", filterType);
        map.put("alternative", alternative);
        map.put("time", HWSystem.currentTime());
        OmegaTracker.trackEvent(EVENT_VERIFICATION_FILTER_SDK, map);
    }

    /**
     * 客户端红绿灯选中事件上报
     */
    public static void reportLightChooseRoute(String order_id, String driver_id,
            String route_id, int clickType, String refer, String direction, int pick_up_scence, int stage) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("driver_id", driver_id);
        map.put("route_id", route_id);
        map.put("clickType", clickType);
        map.put("refer", refer);
        map.put("direction", direction);
        // pick_up_scence is sent under the key pick_up_scene.
        map.put("pick_up_scene", pick_up_scence);
        map.put("stage", stage);

        // trace_id is added only when DriverState has one, so the event is still sent without it.
        if (null != DriverState.getTraceId()) {
            map.put("trace_id", DriverState.getTraceId());
        }

        OmegaTracker.trackEvent("map_hmi_light_choose_route", map);
    }

    /**
     * 客户端接驾多路线上报
     */
    public static void reportPickDriverMultiroute(String routeId, String direction, int pick_up_scence) {
        HashMap<String, Object> map = new HashMap<>();
        // Order and driver come from OmegaExtParams here, whereas reportLightChooseRoute takes
        // them as arguments.
        map.put("order_id", OmegaExtParams.getOrderId());
        map.put("driver_id", OmegaExtParams.getDriverId());
        map.put("route_id", routeId);
        map.put("direction", direction);
        map.put("pick_up_scene", pick_up_scence);

        if (null != DriverState.getTraceId()) {
            map.put("trace_id", DriverState.getTraceId());
        }

        OmegaTracker.trackEvent("map_pick_driver_multiroute_sw", map);
    }

    /**
     * 用于上报 自动驾驶路线选择页的交互
     *
     * @param route_id 路线id
     * @param click 交互操作
     */
    public static void reportSelfDrivingRouteSelection(long route_id, int click) {
        HashMap<String, Object> map = new HashMap<>();
        // Both values are numbers: the click type as an int and the route id as a long.
        map.put("click", click);
        map.put("route_id", route_id);
        OmegaTracker.trackEvent(EVENT_SELFDRIVING_ROUTE_SELECTION, map);
    }


    /**
     * 上报引用导航包的包名和版本号
     * @param package_name 包名
     * @param package_version 包版本号
     */
    public static void reportNaviSinglePackage(String package_name, String package_version) {
        HashMap<String, Object> map = new HashMap<>();
        // The package name and version are sent under the short keys pkg and version.
        map.put("pkg", package_name);
        map.put("version", package_version);
        OmegaTracker.trackEvent(EVENT_NAVI_SINGLE, map);
    }

    /**
     * 在导航页展示内置路线icon上报
     *
     * @param trip_id tripID
     */
    public static void reportInternalRouteIcon(String trip_id) {
        HashMap<String, Object> map = new HashMap<>();
        // The passenger id comes from OmegaExtParams, and the trip id from the caller.
        map.put("passenger_id", OmegaExtParams.getPassengerId());
        map.put("tripid", trip_id);
        OmegaTracker.trackEvent(EVENT_INTERNAL_ROUTE_ICON, map);
    }

    /**
     * 统计请求耗时
     */
    /** Route reply of a trip: its cost time and the reply type (2, 3 or 4 by the first route's navi type). */
    public static void reportRouteResponse(String tripId, long costTime, int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("trip_id", tripId);
        map.put("cost_time", costTime);
        map.put("type", type);
        // The event id is a literal string here, not one of the constants above.
        OmegaTracker.trackEvent("tech_hawaii_navi_route_response", map);
    }

    /**
     * Reports cost, scene and type under a literal event id, separate from reportPackageCostTime.
     */
    public static void reportRequestCostTime(long costTime,String scene,int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cost_time", costTime);
        map.put("scene", scene);
        map.put("type",type);
        OmegaTracker.trackEvent("tech_hawaii_navi_request_cost_time", map);
    }


    /**
     * 充电气泡展示上报
     *
     * @param navi_type 导航类型，5 为轻导航
     * @param trip_id   tripID
     */
    public static void reportChargeBubble(int navi_type, String trip_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("passenger_id", OmegaExtParams.getPassengerId());
        map.put("tripid", trip_id);

        String type = "navi";
        // Only 5 maps to light. Every other value, such as 0 or 6, is sent as navi.
        if(navi_type == 5){
            type = "light";
        }
        map.put("navi_type", type);
        OmegaTracker.trackEvent(EVENT_CHARGE_BUBBLE, map);
    }

    /**
     * 路线解释上报
     *
     * @param explainType 解释类型
     * @param orderId     订单ID
     * @param pageId      页面ID
     */
    public static void reportRouteExplain(int explainType, String orderId, int pageId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("explain_type", explainType);
        map.put("order_id", orderId);
        map.put("pageId", pageId);
        OmegaTracker.trackEvent("map_rp_trip_routeexplain_sw", map);
    }

    /**
     * 上报箭头状态
     *
     * @param eventId  事件ID
     * @param state    true - 显示 false - 不显示
     * @param navTypeB navi_type 为 "1"，否则为 "2"
     * @param position 箭头位置
     * @param order_id 订单ID
     * @param link_id  link_id
     */
    public static void reportArrowState(String eventId, boolean state, boolean navTypeB, LatLng position, String order_id, String link_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state ? "1" : "0");
        map.put("navi_type", navTypeB ? "1" : "2");
        // A null position sends empty strings for both coordinates instead of omitting the keys.
        // auto_arrived below is always "0".
        map.put("arrow_lng", position != null ? position.longitude : "");
        map.put("arrow_lat", position != null ? position.latitude : "");
        map.put("order_id", order_id);
        map.put("link_id", link_id);
        map.put("auto_arrived", "0");
        // The event id comes from the caller, so one method serves several arrow events.
        OmegaTracker.trackEvent(eventId, map);
    }

    public static void reportNaviPackageEnd(String trip_id){
        HashMap<String, Object> map = new HashMap<>();
        // The trip id is sent under tripId, in camel case, unlike the tripid and trip_id keys used
        // elsewhere.
        map.put("tripId", trip_id);
        OmegaTracker.trackEvent(NavOmegaEvents.EVENT_NAVI_PACKAGE_END, map);
    }

    public static void reportNaviEnlarge(){
        HashMap<String, Object> map = new HashMap<>();
        // City and driver come from HwMapGlobal, not from arguments.
        map.put("pub_city_id", HwMapGlobal.getUrbo());
        map.put("pub_driver_id", HwMapGlobal.getUid());
        OmegaTracker.trackEvent(NavOmegaEvents.EVENT_NAVI_ENLARGE, map);
    }

    public static void reportPackageCostTime(String trip_id,long costTime,int retry){
        HashMap<String, Object> map = new HashMap<>();
        map.put("tripId", trip_id);
        map.put("cost_time", costTime);
        // The retry value is sent under the type key.
        map.put("type", retry);
        OmegaTracker.trackEvent(NavOmegaEvents.EVENT_NAVI_REQUEST_COST_TIME, map);
    }

    public static void reportBatteryConsumption(int start_battery,int end_battery,int pkg_time){
        HashMap<String, Object> map = new HashMap<>();
        map.put("begin_battery",start_battery);
        map.put("end_battery", end_battery);
        // pkg_time is sent as the duration.
        map.put("duration",pkg_time);
        OmegaTracker.trackEvent(NavOmegaEvents.EVENT_BATTERY_CONSUMPTION, map);
    }

    public static void reportDeviResult(String order_id,String route_id){
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id",order_id);
        map.put("route_id", route_id);
        // map_type is always the literal shown. The same map is then sent under two event ids, one
        // call after the other.
        map.put("map_type","didi");
        OmegaTracker.trackEvent("map_d_localnavi_deviresucs_sw", map);
        OmegaTracker.trackEvent("map_d_localnavi_devireceivesucs_sw", map);
    }

    public static void reportLightDeviResult(String order_id,String route_id){
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id",order_id);
        map.put("route_id", route_id);
        // Like reportDeviResult but without map_type. Both event ids get the identical map.
        OmegaTracker.trackEvent("map_d_locallightnavi_deviresucs_sw", map);
        OmegaTracker.trackEvent("map_d_locallightnavi_devireceivesucs_sw", map);
    }

    //  红绿灯版本事件上报
    public static void reportTrafficLightCountdown(LatLng position, String version, int trafficLightType, int stage, int currentHighlight, int highlightCount, String time, boolean isCounting, String linkpair, int specialType) {
        // Highlight 1 gives green and 2 gives yellow. Any other value, such as 0 or 3, stays red.
        // With highlight 1 and count 27, light_status becomes "green_27".
        String circleColor = "red";
        if (currentHighlight == 1) {
            circleColor = "green";
        } else if (currentHighlight == 2) {
            circleColor = "yellow";
        }
        // isCountdown true and passed false make the builder record the trigger time and leave out
        // ex_reason, so the trailing 0 is never sent.
        HashMap<String, Object> map = buildTrafficLightParams(true, position, version, trafficLightType, stage, false, circleColor + "_" + highlightCount, linkpair, specialType, 0);
        // numeration_type is 2 while counting and 1 otherwise. time_diff is added only while
        // counting.
        map.put("numeration_type", isCounting ? 2 : 1);
        if (isCounting) {
            map.put("time_diff", time);
        }
        OmegaTracker.trackEvent(EVENT_TRAFFIC_LIGHT_COUNTDOWN, map);
    }

    /**
     * @param position 路口经纬度
     * @param version 新老版本
     * @param trafficLightType 路口类型
     * @param stage 导航阶段
     * @param countingReason 路口所属link
     * @param currentHighlight 路口灯色
     * @param highlightCount 路口数字
     * @param remindTime 红灯时长
     * @param specialType 特殊类型
     * @param exReason 路口移除原因
     */
    public static void reportTrafficLightPassEx(LatLng position, String version, int trafficLightType, int stage, String countingReason, int currentHighlight, int highlightCount, int remindTime, int specialType, int exReason) {
        // Same colour mapping as the countdown report.
        String circleColor = "red";
        if (currentHighlight == 1) {
            circleColor = "green";
        } else if (currentHighlight == 2) {
            circleColor = "yellow";
        }
        // passed true records remove_time, and isCountdown false includes exReason. countingReason
        // is sent as linkpair.
        HashMap<String, Object> map = buildTrafficLightParams(false, position, version, trafficLightType, stage, true, circleColor + "_" + highlightCount, countingReason, specialType, exReason);
        map.put("redlength", remindTime);
        OmegaTracker.trackEvent(EVENT_TRAFFIC_LIGHT_PASS_EX, map);
        // The same map is also written to the log under the TLHR tag after it is sent.
        HWLog.i("TLHR", CollectionsUtils.getMapString(map));
    }

    /**
     * position must not be null. The builder returns the map unsent so that each caller can add
     * its own keys before tracking.
     */
    public static HashMap<String,Object> buildTrafficLightParams(boolean isCountdown, LatLng position, String version, int trafficLightType, int stage, boolean passed, String circleColor, String countingReason, int specialType, int exReason) {
        HashMap<String, Object> map = new HashMap<>();
        // 城市ID
        map.put("pub_city_id", HwMapGlobal.getUrbo());
        // Uid
        map.put("pub_driver_id", HwMapGlobal.getUid());

        // Order id and trip id are included only when non-empty, so a missing or empty value drops
        // the key rather than sending "".
        String orderId = OmegaExtParams.getOrderId();
        if (!TextUtils.isEmpty(orderId)) {
            map.put("order_id", orderId);
        }
        if (passed) {
            // Integer division by 1000 truncates, for example 12999 becomes 12. Which key holds
            // the time depends on passed.
            map.put("remove_time", HWSystem.currentTime() / 1000);
        } else {
            map.put("pub_diia_triggertime", HWSystem.currentTime() / 1000);
        }

        map.put("light_status", circleColor);  //  颜色加上数字，例如 green_27
        // The stage is sent as a string under navigation_type, for example 2 becomes "2".
        map.put("navigation_type", "" + stage);
        // Formatted with labels, for example "lat:39.9,lng:116.4", unlike the bare "lng,lat" pairs
        // used elsewhere.
        map.put("light_location", "lat:" + position.latitude + "," + "lng:" + position.longitude);
        map.put("stringversion", version);
        map.put("linkpair", countingReason);  //  路口所属link

        int trafficlighttype;
        // Remaps the type: 1 becomes 0, 3 becomes 2, 2 becomes 6, and 4 stays 4. Anything else,
        // such as 0 or 5, becomes -1. The result is sent as a string.
        if (trafficLightType == 1) {
            trafficlighttype = 0;
        } else if (trafficLightType == 3) {
            trafficlighttype = 2;
        } else if (trafficLightType == 2) {
            trafficlighttype = 6;
        } else if (trafficLightType == 4) {
            trafficlighttype = 4;
        } else {
            trafficlighttype = -1;      //  无路口类型
        }

        map.put("trafficlighttype", trafficlighttype + ""); //  字符串

        String tripId = OmegaExtParams.getTripId();
        if (!TextUtils.isEmpty(tripId)) {
            map.put("trip_id", tripId);
        }
        map.put("specialtype", specialType);
        // ex_reason is added only for the non-countdown (removal) report.
        if (!isCountdown) {
            map.put("ex_reason", exReason);
        }

        return map;
    }

    //  红绿灯可信度事件上报
    public static void reportTrafficLightTimeDiff(long timeDiff) {
        HashMap<String, Object> map = new HashMap<>();
        // 时间差
        map.put("time_diff", timeDiff);
        // 城市ID
        map.put("pub_city_id", HwMapGlobal.getUrbo());
        // Uid
        map.put("pub_driver_id", HwMapGlobal.getUid());

        OmegaTracker.trackEvent(EVENT_TRAFFIC_LIGHT_TIME_DIFF, map);
    }

    public static void reportDeviPopupFilter(long route_id, long link, boolean filter) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("route_id", route_id);
        map.put("link", link);
        // The boolean is inverted in the payload: true sends filter 0 with no filter_type, and
        // false sends filter 1 together with filter_type 1.
        if (filter) {
            map.put("filter", 0);
        } else {
            map.put("filter", 1);
            map.put("filter_type", 1);
        }
        OmegaTracker.trackEvent(EVENT_DEVI_POPUP_FILTER, map);
    }

public static void reportEnlargePicNoHide(String picType, String linkId) {
    Map<String, Object> map = new HashMap<>();
    map.put("enlarge_pic_type", picType);
    map.put("link_id", linkId);
    // Sends the picture type and link id under a literal event id.
    OmegaTracker.trackEvent("map_enlarge_pic_no_hide_bt", map);
}

    /** An engine error that is logged, not reported. */
    public static void logError(String message) {
        // Goes only to HWLog under this class's tag. No tracker is called.
        HWLog.e("NavOmegaEvents", message);
    }

    /** The routes drawn with named sections, by id with their labels (both comma-separated), and the scene. */
    public static void reportSectionRoutes(String routeIds, String routeLabels, int scene) {
        Map<String, Object> map = new HashMap<>();
        // The order id is read from OmegaExtParams. Route ids and labels are passed through as
        // given.
        map.put("order_id", OmegaExtParams.getOrderId());
        map.put("route_ids", routeIds);
        map.put("route_labels", routeLabels);
        map.put("scene", scene);
        OmegaTracker.trackEvent("map_navi_multiroute_section", map);
    }

    /** A switch the driver turned, with the navigation it was turned in. */
    public static void trackSwitch(String event, boolean on, boolean light, int scene, String orderId, String linkId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        // Both booleans become 1 or 0, and the event id comes from the caller, so one method
        // serves every switch event.
        map.put("switch", on ? 1 : 0);
        map.put("is_light", light ? 1 : 0);
        map.put("scene", scene);
        map.put("linkId", linkId);
        OmegaTracker.trackEvent(event, map);
    }
}
