/*
 * Builds and sends analytics events through MapNavOmega. Each method opens an event by name,
 * chains key/value pairs and ends with report(). Most ids come from the caller; clickFastRoadView
 * and clickDynamicRouteView read user, city and travel ids from NavigationGlobalInfo instead. The
 * int constants give the values for order stage, entry refer and screen-light refer. The class
 * keeps no state of its own beyond these constants.
 */
package com.didi.nav.sdk.common.utils;

import android.text.TextUtils;

import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;

public class DidiNaviOmegaReport {
    /**
     * 点击全览按钮
     *
     * @param passengerId 乘客id
     * @param pattern     行程状态
     * @param naviType    导航类型
     */
    public static void clickFullviewBtn(String passengerId,
                                        String pattern,
                                        String naviType) {
        // MapNavOmega.add(eventName) returns a builder; every add appends one parameter, and
        // nothing is sent until report() closes the chain.
        MapNavOmega.add("pub_map_selfdriving_innavi_fullview_ck")
                .add("passenger_id", passengerId)
                .add("pattern", pattern)
                .add("navi_type", naviType)
                .report();
    }

    /**
     * 点击声音开关按钮
     *
     * @param passengerId 乘客id
     * @param pattern     行程状态
     * @param switchState 开关状态
     */
    public static void clickSoundswitchBtn(String passengerId,
                                           String pattern,
                                           int switchState) {
        // The switch state goes out as an int, not a boolean, so the receiving field holds
        // numbers.
        MapNavOmega.add("pub_map_selfdriving_innavi_soundswitch_ck")
                .add("passenger_id", passengerId)
                .add("pattern", pattern)
                .add("switch", switchState)
                .report();
    }

    /**
     * 点击刷新
     *
     * @param passengerId 乘客id
     * @param pattern     行程状态
     */
    public static void clickRefreshBtn(String passengerId,
                                       String pattern) {
        MapNavOmega.add("pub_map_selfdriving_innavi_refresh_ck")
                .add("passenger_id", passengerId)
                .add("pattern", pattern)
                .report();
    }

    /**
     * Order stage codes; naviTouchToCloseOfEndSlide maps its input onto only PICKUP or WAIT before
     * reporting.
     */
    public static final int OMEGA_ORDER_STAGE_DEFAULT = 0;
    public static final int OMEGA_ORDER_STAGE_PICKUP = 1;   //接驾
    public static final int OMEGA_ORDER_STAGE_WAIT = 2;     //等待
    public static final int OMEGA_ORDER_STAGE_SENDOFF = 3;  //送驾
    public static final int OMEGA_ORDER_STAGE_SELFDRIVING = 4; //网约车自驾

    //静默隐藏完成时上报
    public static void naviTouchToCloseOfEndSlide(String orderId, int orderStage, int status) {
        int omegaOrderStage;
        // Only pickup (1) keeps its value. Send-off (3) and every other stage, including default
        // 0, wait 2 and self-driving 4, are all reported as 2. For example, orderStage 3 gives
        // order_stage 2.
        if (OMEGA_ORDER_STAGE_PICKUP == orderStage) {
            omegaOrderStage = OMEGA_ORDER_STAGE_PICKUP;
        } else if (OMEGA_ORDER_STAGE_SENDOFF == orderStage) {
            omegaOrderStage = OMEGA_ORDER_STAGE_WAIT;
        } else {
            omegaOrderStage = OMEGA_ORDER_STAGE_WAIT;
        }
        // The log line prints the raw orderStage, so the log and the event can differ; stage 3
        // logs "os:3" but reports 2.
        MR2Log.i("DidiNaviOmegaReport", "naviTouchToCloseOfEndSlide, oid:" + orderId + ", os:" + orderStage + ", stu:" + status);
        MapNavOmega.add("map_d_localnavi_end_sd")
                .add("order_id", orderId)
                .add("order_stage", omegaOrderStage)
                .add("status", status)
                .report();
    }

    /**
     * 进入两种导航模式的Referrence
     */
    public static final int REFER_HOME_PAGE = 0;
    /**
     * These refer values are meant for the int refer parameter of gotoFullNavi and gotoLightNavi,
     * which send it without checking.
     */
    public static final int REFER_DEST_CONFIRM = 1;
    public static final int REFER_MULTI_ROUTES = 2;
    public static final int REFER_LIGHT_NAVI = 3;

    public static final int REFER_CARMATE_ORDER_FINISH = 4;

    public static final int REFER_DRIVER_MARKET = 5;

    public static final int REFER_MAP_THEME_PAGE = 6;
    /**
     * 点亮屏幕按钮的Referrence
     */
    public static final int LIGHT_REFER_CLICK = 1;
    public static final int LIGHT_REFER_AUTO = 2;

    /**
     * 进入全览导航页面
     *
     * @param passengerId 乘客id
     * @param pattern     行程状态
     * @param refer       一种refer，标识从哪里进入的全览页面
     * @param startType   进入导航初始屏幕按钮状态
     * @param tripId      订单id
     * @param tripStep    订单状态
     * @param way         导航方式
     */
    public static void gotoFullNavi(String passengerId, String pattern,
                                    int refer, int startType, String tripId,
                                    int tripStep, String way) {
        // All seven arguments are sent as given. The key here is spelled "tripid", while the
        // orientation events use "trip_id", so a renamed key would split the data.
        MapNavOmega.add("pub_map_selfdriving_navi_sw")
                .add("passenger_id", passengerId)
                .add("pattern", pattern)
                .add("refer", refer)
                .add("start_type", startType)
                .add("tripid", tripId)
                .add("trip_step", tripStep)
                .add("way", way)
                .report();
    }

    /**
     * 完成全览导航
     *
     * @param passengerId 乘客id
     * @param pattern     订单行程状态
     * @param naviType    导航类型
     * @param way         导航方式
     * @param tripId      订单id
     * @param tripStep    订单状态
     * @param remainDist  订单剩余距离
     * @param remainTime  订单剩余时间
     */
    public static void completeNavi(String passengerId, String pattern,
                                    String naviType, String way,
                                    String tripId, int tripStep,
                                    int remainDist, int remainTime) {
        // Remaining distance and time are sent as plain ints with no unit conversion; the add
        // order does not match the parameter order, which has no effect on the event.
        MapNavOmega.add("pub_map_selfdriving_innavi_completenavi")
                .add("passenger_id", passengerId)
                .add("pattern", pattern)
                .add("navi_type", naviType)
                .add("tripid", tripId)
                .add("way", way)
                .add("trip_step", tripStep)
                .add("remain_dist", remainDist)
                .add("remain_time", remainTime)
                .report();
    }

    /**
     * 点击结束导航按钮
     *
     * @param passengerId 乘客id
     */
    public static void clickStopnavi(String passengerId) {
        // Only the passenger id is attached; the event has no pattern or trip fields.
        MapNavOmega.add("pub_map_selfdriving_stopnavi_ck")
                .add("passenger_id", passengerId)
                .report();
    }

    /**
     * 点击模式切换按钮
     *
     * @param passengerId 乘客id
     * @param pattern     行程状态
     * @param naviType    导航类型
     * @param tripId      订单id
     */
    public static void clickChangeModeBtn(String passengerId, String pattern, String naviType,
                                          String tripId) {
        // The mode-change click is reported under the speedswitch event name, together with the
        // trip id.
        MapNavOmega.add("pub_map_selfdriving_innavi_speedswitch_ck")
                .add("passenger_id", passengerId)
                .add("pattern", pattern)
                .add("navi_type", naviType)
                .add("tripid", tripId)
                .report();
    }


    /**
     * 显示快车道模式提示按钮
     *
     * @param passengerId     乘客id
     * @param naviType        导航类型
     * @param informationType 信息类型
     * @param tripId          订单id
     */
    public static void showFastModeTips(String passengerId, String naviType, int informationType,
                                        String tripId) {
        // informationType is sent as an int and is not checked against any range.
        MapNavOmega.add("pub_map_selfdriving_innavi_speedinformation_sw")
                .add("passenger_id", passengerId)
                .add("navi_type", naviType)
                .add("information_type", informationType)
                .add("tripid", tripId)
                .report();
    }

    /**
     * 显示快车道卡片按钮
     *
     * @param passengerId 乘客id
     * @param naviType    导航类型
     * @param tripId      订单id
     */
    public static void showFastRoadView(String passengerId, String naviType, String tripId) {
        // This is the display event for the card whose clicks clickFastRoadView reports under the
        // matching chargepopup_ck name.
        MapNavOmega.add("pub_map_selfdriving_innavi_chargepopup_sw")
                .add("passenger_id", passengerId)
                .add("navi_type", naviType)
                .add("tripid", tripId)
                .report();
    }

    /**
     * 快车道卡片点击上报
     *
     * @param naviType    导航类型
     * @param clickType   点击类型
     * @param tripId      订单id
     * @param cardType    卡片类型"charge"-收费卡片; "faster"-快车卡片; "avoidjam"-躲拥堵;"avoidevent"-躲避处理
     * @param stayTime    停留时长
     * @param pattern     订单状态
     * @param orderId     订单id
     * @param isForeground true 前台卡片，false 后台卡片
     * @param eventId     事件id，为空时不上报
     * @param typeStatus  类型状态，小于0时不上报
     * @param triggerTiming 上屏逻辑
     * @param avoidjamType 躲拥堵卡片类型
     */
    public static void clickFastRoadView(String naviType,
                                         String clickType,
                                         String tripId,
                                         String cardType,
                                         long stayTime,
                                         String pattern,
                                         String orderId,
                                         boolean isForeground,
                                         String eventId,
                                         int typeStatus,
                                         int triggerTiming,
                                         int avoidjamType) {
        // A null or empty clickType drops the whole event without a log line, so every caller must
        // pass a click type.
        if(TextUtils.isEmpty(clickType)) {
            return;
        }
        // The passenger id is taken from global state here, not from an argument, so it reflects
        // the user logged in at report time.
        String passengerId = NavigationGlobalInfo.getInstance().getUserId();
        // The builder is kept in a variable so that optional fields can be added conditionally
        // before report().
        MapNavOmega.OmgEventAdder adder = MapNavOmega.add("pub_map_selfdriving_innavi_chargepopup_ck")
                .add("passenger_id", passengerId)
                .add("navi_type", naviType)
                .add("click_type", clickType)
                .add("card_type", cardType)
                .add("stay_time", stayTime)
                .add("tripid", tripId)
                .add("pattern", pattern)
                .add("order_id", orderId)
                .add("show_type", isForeground ? "foreground" : "background")
                .add("trigger_timing", triggerTiming);
        // event_id is omitted when it is null or ""; the short overload passes "" so that this key
        // is skipped.
        if (!TextUtils.isEmpty(eventId)) {
            adder.add("event_id", eventId);
        }
        // type_status is sent only for values of 0 or more; -1, which the short overload uses,
        // leaves the key out.
        if (typeStatus > -1) {
            adder.add("type_status", typeStatus);
        }

        // avoidjam_type is added only for the "avoidjam" card; TextUtils.equals accepts a null
        // cardType and then returns false.
        if(TextUtils.equals(cardType, DynamicRouteUtils.CARD_TYPE_JAM_ROUTE)){//躲拥堵卡片
            MR2Log.i("Omage", "clickFastRoadView: avoidJamType = " + avoidjamType);
            adder.add("avoidjam_type", avoidjamType);
        }
        adder.report();
        // The parameters are logged after report(), so the log shows exactly the fields that were
        // added.
        MR2Log.i("Omage", "pub_map_selfdriving_innavi_chargepopup_ck : " + adder.getParams());
    }

    /**
     * This overload applies defaults of eventId "", typeStatus -1, triggerTiming 1 and
     * avoidjamType -1. As a result, event_id and type_status are left out and trigger_timing 1 is
     * sent; an "avoidjam" card still reports avoidjam_type -1.
     */
    public static void clickFastRoadView(String naviType,
                                         String clickType,
                                         String tripId,
                                         String cardType,
                                         long stayTime,
                                         String pattern,
                                         String orderId,
                                         boolean isForeground) {
        clickFastRoadView(naviType, clickType, tripId, cardType, stayTime, pattern, orderId, isForeground, "", -1, 1, -1);
    }

    /**
     * 动态算路上报
     * @param orderId 订单id
     * @param isRouteClick 用户是否点击
     * @param oldRoute 旧路线
     * @param newRoute 新路线
     */
    public static void clickDynamicRouteView(String orderId, int isRouteClick, DynamicRouteListener.RouteSimpleInfo oldRoute, DynamicRouteListener.RouteSimpleInfo newRoute) {
        // Both routes are needed because the time saving is computed from their eta values; if
        // either is missing, the method logs and sends nothing.
        if (oldRoute == null || newRoute == null) {
            MR2Log.i("clickDynamicRouteView", "route info is null");
            return;
        }
        // The saving is the old eta minus the new one, in whatever unit eta uses, so a slower new
        // route gives a negative value.
        long saveTime = oldRoute.eta - newRoute.eta;
        // The threshold is 180 eta units. For example, old 900 and new 600 give 300, so route_type
        // is 1; a saving of exactly 180, or any negative saving, gives 2.
        int routeType = saveTime > 3 * 60 ? 1 : 2;
        // Unlike the other events, this one reads city, driver and travel ids from
        // NavigationGlobalInfo and stamps the current time in milliseconds when the report is
        // built.
        MapNavOmega.add("map_wyc_avoid_jam_carshare_ck")
                .add("pub_city_id", NavigationGlobalInfo.getInstance().getCityId())
                .add("pub_driver_id", NavigationGlobalInfo.getInstance().getUserId())
                .add("order_id", orderId)
                .add("pub_diia_triggertime", System.currentTimeMillis())
                .add("travel_id", NavigationGlobalInfo.getInstance().getTraverId())
                .add("is_route_click", isRouteClick)
                .add("old_route_distance", oldRoute.eda)
                .add("new_route_distance", newRoute.eda)
                .add("old_route_eta", oldRoute.eta)
                .add("new_route_eta", newRoute.eta)
                .add("route_type", routeType)
                .report();
    }

    /**
     * 进入设置时上报
     *
     * @param pattern     订单 状态
     */
    public static void clickQuickSettings(String passengerId,
                                          String pattern) {
        // Although the method is named as a click, it reports the setup display event, with only
        // the passenger id and pattern.
        MapNavOmega.add("pub_map_selfdriving_innavi_setup_sw")
                .add("passenger_id", passengerId)
                .add("pattern", pattern)
                .report();
    }

    /**
     * 进入两种导航模式的时候埋点(埋点public 名称： pub_map_selfdriving_innavi_lightnavi_sw )
     *
     * @param passengerId 乘客id
     * @param pattern     行程状态
     * @param refer       一种refer，标识从哪里进入的页面
     * @param startType   进入导航初始屏幕按钮状态
     * @param tripId      订单id
     * @param tripStep    订单状态
     */
    public static void gotoLightNavi(String passengerId, String pattern, int refer,
                                     int startType, String tripId, int tripStep) {
        // Sends the same fields as gotoFullNavi except way, under the light-navigation display
        // event.
        MapNavOmega.add("pub_map_selfdriving_innavi_lightnavi_sw")
                .add("passenger_id", passengerId)
                .add("pattern", pattern)
                .add("refer", refer)
                .add("start_type", startType)
                .add("tripid", tripId)
                .add("trip_step", tripStep)
                .report();
    }

    /**
     * 在轻导航中显示电子眼提示的时候进行上报按钮（埋点public 名称： pub_map_selfdriving_innavi_electroniceye_sw）
     *
     * @param passengerId 乘客id
     */
    public static void showCameraIconInLightNavi(String passengerId) {
        // Only the passenger id is attached to the camera-tip display event.
        MapNavOmega.add("pub_map_selfdriving_innavi_electroniceye_sw")
                .add("passenger_id", passengerId)
                .report();
    }


    /**
     * Portrait to landscape reports the horiz_en event; the reverse method reports horiz_ex with
     * the same two fields.
     */
    public static void gotoLandscapeFromPortrail(String passengerId, String tripId) {
        MapNavOmega.add("pub_selfdriving_navi_horiz_en")
                .add("passenger_id", passengerId)
                .add("trip_id", tripId)
                .report();
    }

    public static void gotoPortrailFromLandscape(String passengerId, String tripId) {
        MapNavOmega.add("pub_selfdriving_navi_horiz_ex")
                .add("passenger_id", passengerId)
                .add("trip_id", tripId)
                .report();
    }
}
