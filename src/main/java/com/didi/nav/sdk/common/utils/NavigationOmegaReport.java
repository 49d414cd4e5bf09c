/*
 * Turns each navigation-page event into one analytics record: every public method passes a fixed
 * event name (or, for navFullAndBackReport, the caller's name) and its arguments as alternating
 * keys and values to report, which opens an adder with MapNavOmega.add, adds each pair in the
 * given order and then calls report once. The key names are fixed strings that often differ from
 * the Java parameter names, so anyone reading the records must go by the key, not the parameter.
 * The class keeps no state of its own between calls.
 */
package com.didi.nav.sdk.common.utils;

import android.content.Context;

/**
 * The navigation page's event reports. Each goes through MapNavOmega, so it ends in the
 * analytics log; nothing is sent anywhere.
 */
public class NavigationOmegaReport {

    /**
     * Only static methods are offered; the private constructor keeps the class from being
     * instantiated.
     */
    private NavigationOmegaReport() {
    }

    /** Reports an event with its parameters given as key, value, key, value, … */
    private static void report(String event, Object... keyValues) {
        // One adder per event: all pairs go into it before the single report call at the end.
        MapNavOmega.OmgEventAdder adder = MapNavOmega.add(event);
        // Steps two at a time and stops once a key has no value after it, so an odd-length list
        // drops its last key: ("a", 1, "b") adds only a=1. An empty list reports the bare event
        // with no parameters.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Keys go through String.valueOf, so a null key becomes the text "null". Values are
            // handed on as their boxed objects (int as Integer, boolean as Boolean, long as Long),
            // and a null value reaches the adder unchanged.
            adder.add(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        adder.report();
    }

    /** The traffic event's type as reported in the "type_status" list. */
    public static String getOmageTypeStatus(int type) {
        // Plain decimal text of the type, e.g. 12 becomes "12" and -1 becomes "-1".
        return String.valueOf(type);
    }

    public static void bridgeRoadOriginStatusReport(Context context, boolean show, String orderId, String linkId, boolean isUp, boolean isCarpool, int stage, int speed) {
        // Seven pairs in this order; show, is_up and is_carpool go as Booleans, stage and speed as
        // Integers.
        report("map_bridge_origin_status", "show", show, "order_id", orderId, "link_id", linkId, "is_up", isUp, "is_carpool", isCarpool, "stage", stage, "speed", speed);
    }

    public static void bridgeRoadRealStatusReport(Context context, boolean show, String orderId, String linkId, boolean isUp) {
        // Shares its first four keys with the origin report above, without the carpool, stage and
        // speed keys.
        report("map_bridge_real_status", "show", show, "order_id", orderId, "link_id", linkId, "is_up", isUp);
    }

    public static void navBridgeRoadClickReport(String orderId, String linkId, Context context, String type, boolean isCarpool, int stage, int speed) {
        // The key order differs from the parameter order: type follows link_id here although it is
        // the fourth argument.
        report("map_bridge_ck", "order_id", orderId, "link_id", linkId, "type", type, "is_carpool", isCarpool, "stage", stage, "speed", speed);
    }

    public static void navMainSideClickReport(String type, String orderId, boolean hasPassPoint, int stage, int speed) {
        // hasPassPoint is sent under the key "pass_point".
        report("map_mainside_ck", "type", type, "order_id", orderId, "pass_point", hasPassPoint, "stage", stage, "speed", speed);
    }

    public static void checkMediaVoiceReport(String source, String muteFlag) {
        // muteFlag is sent as the caller's text under the key "mute".
        report("map_media_voice_check", "source", source, "mute", muteFlag);
    }

    public static void didiPayShowBtnReport(String orderId, String rule, Context context) {
        report("map_pay_btn_sw", "order_id", orderId, "rule", rule);
    }

    public static void openDiDiPayReport(Context context, String orderId, String source) {
        report("map_pay_open", "order_id", orderId, "source", source);
    }

    public static void driverStreetMidViewSucSw(String orderId, int eda, String url) {
        // eda goes as an Integer; the failure report below carries reason in its place and puts
        // url before it.
        report("map_street_view_sw", "order_id", orderId, "eda", eda, "url", url);
    }

    public static void driverStreetMidViewFaiSw(String orderId, String url, int reason) {
        report("map_street_view_fail", "order_id", orderId, "url", url, "reason", reason);
    }

    public static void onNaviStreetviewShow(String tripId, int landscape, String poiId) {
        // Keyed by trip_id rather than order_id; landscape goes as an Integer.
        report("map_navi_streetview_sw", "trip_id", tripId, "landscape", landscape, "poi_id", poiId);
    }

    public static void dynamicRouteSearchReport(String orderId) {
        report("map_dynamic_route_search", "order_id", orderId);
    }

    public static void dynamicRouteReturnReport(int result) {
        report("map_dynamic_route_return", "result", result);
    }

    public static void dynamicRouteChooseReport(String orderId, int joinParams, int uiState, int orderStage) {
        // joinParams is sent under "join" and orderStage under "stage".
        report("map_dynamic_route_choose", "order_id", orderId, "join", joinParams, "ui_state", uiState, "stage", orderStage);
    }

    public static void fullOffRouteFailedReport(String orderId, Context context) {
        // Full and light failures are two separate event names with the same single key.
        report("map_full_offroute_fail", "order_id", orderId);
    }

    public static void lightOffRouteFailedReport(String orderId) {
        report("map_light_offroute_fail", "order_id", orderId);
    }

    public static void navOffRouteInFullReport(String orderId, String routeId) {
        report("map_full_offroute", "order_id", orderId, "route_id", routeId);
    }

    public static void navOffRouteInLightReport(String orderId, String routeId) {
        report("map_light_offroute", "order_id", orderId, "route_id", routeId);
    }

    public static void showIllegalTtsReport(String orderId, String linkId, String title, int orderStage) {
        // Key order is link_id, title, stage here, while the hide report puts stage before title
        // and adds from.
        report("map_illegal_park_sw", "order_id", orderId, "link_id", linkId, "title", title, "stage", orderStage);
    }

    public static void hideIllegalTtsReport(String orderId, String linkId, int orderStage, String title, String from) {
        report("map_illegal_park_hide", "order_id", orderId, "link_id", linkId, "stage", orderStage, "title", title, "from", from);
    }

    public static void mapMissionVerificationReport(String routeId, String missionId, boolean show, String from) {
        report("map_mission_verification", "route_id", routeId, "mission_id", missionId, "show", show, "from", from);
    }

    public static void navArriveDestinationReport(String orderId) {
        report("map_nav_arrive", "order_id", orderId);
    }

    public static void navCardClickReport(String type) {
        report("map_nav_card_ck", "type", type);
    }

    public static void navCloseReport(String orderId) {
        report("map_nav_close", "order_id", orderId);
    }

    public static void navDataRetryClickReport(String orderId) {
        report("map_nav_retry_ck", "order_id", orderId);
    }

    public static void navDataRetryShowReport(String orderId) {
        report("map_nav_retry_sw", "order_id", orderId);
    }

    public static void navFullAndBackReport(String event, String orderId, boolean dynamicShow, int dynamicType, int orderStage) {
        // The event name comes from the caller, so this one method serves several events; this
        // overload sends four pairs.
        report(event, "order_id", orderId, "dynamic_show", dynamicShow, "dynamic_type", dynamicType, "stage", orderStage);
    }

    public static void navFullAndBackReport(String event, String orderId, boolean dynamicShow, int dynamicType, int orderStage, int scene, Object pageStage, int speed, int operation) {
        // Adds scene, page_stage, speed and operation after the four pairs of the shorter
        // overload; pageStage is passed as whatever object the caller gives.
        report(event, "order_id", orderId, "dynamic_show", dynamicShow, "dynamic_type", dynamicType, "stage", orderStage, "scene", scene, "page_stage", pageStage, "speed", speed, "operation", operation);
    }

    public static void navMultiRouteCardShowReport(String from, Object routes) {
        // routes is handed to the adder as the object given, without conversion.
        report("map_multi_route_card_sw", "from", from, "routes", routes);
    }

    public static void navMultiRouteTipsShowReport(Object scene) {
        report("map_multi_route_tips_sw", "scene", scene);
    }

    public static void navYawReasonShowReport(Object yawType, String orderId, String routeId, Object yawTime) {
        report("map_yaw_reason_sw", "yaw_type", yawType, "order_id", orderId, "route_id", routeId, "yaw_time", yawTime);
    }

    public static void navYawReasonCloseReport(Object yawType, String orderId, String routeId, Object yawTime, int closeType) {
        // The same four keys as the show report, in the same order, plus close_type.
        report("map_yaw_reason_close", "yaw_type", yawType, "order_id", orderId, "route_id", routeId, "yaw_time", yawTime, "close_type", closeType);
    }

    public static void navYawResidentialReport(String orderId, boolean inFullNav, String routeId) {
        // inFullNav is sent under "full_nav", between order_id and route_id.
        report("map_yaw_residential", "order_id", orderId, "full_nav", inFullNav, "route_id", routeId);
    }

    public static void naviGuideMaskShow(String userId, String cityId, int scene) {
        report("map_navi_guide_mask_sw", "user_id", userId, "city_id", cityId, "scene", scene);
    }

    public static void passPassedReport(String orderId, String pos) {
        report("map_pass_point_passed", "order_id", orderId, "pos", pos);
    }

    public static void playMannalVoiceReport(String orderId) {
        report("map_manual_voice", "order_id", orderId);
    }

    public static void showCrossingEnlargementReport(String orderId, Object distance) {
        report("map_enlarge_sw", "order_id", orderId, "distance", distance);
    }

    public static void showLaneErrorReport(String orderId, long mapId, int totalNum, int emptyNum) {
        // mapId goes as a Long; totalNum and emptyNum are sent under "total" and "empty".
        report("map_lane_error", "order_id", orderId, "map_id", mapId, "total", totalNum, "empty", emptyNum);
    }

    public static void showNaviDisplaySWReport(String type) {
        report("map_navi_display_sw", "type", type);
    }

    public static void trafficBubbleShowReport(int naviType, int navStatus, int eventType, long eventId, String tripId, Object duration, int textType) {
        // eventId goes as a Long and duration as the object given; the quick-prompt report below
        // sends the same keys without duration.
        report("map_traffic_bubble_sw", "navi_type", naviType, "navi_status", navStatus, "event_type", eventType, "event_id", eventId, "trip_id", tripId, "duration", duration, "text_type", textType);
    }

    public static void trafficQpShowReport(int naviType, int navStatus, int eventType, long eventId, String tripId, int textType) {
        report("map_traffic_qp_sw", "navi_type", naviType, "navi_status", navStatus, "event_type", eventType, "event_id", eventId, "trip_id", tripId, "text_type", textType);
    }

    public static void ttsPassReport(String eventId) {
        // eventId here is a String, unlike the long event_id of the traffic reports.
        report("map_tts_pass", "event_id", eventId);
    }
}
