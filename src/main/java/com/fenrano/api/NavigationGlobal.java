/*
 * Keeps process-wide navigation state in static fields: route endpoints and timing, the Android
 * context, trace, session and order ids, feature switches, a reporting map and a bounded cache of
 * recent fixes. Most setters write an HWLog line before storing; setDriverTicket masks its value
 * and setPhoneNumber does not log. The three refresh methods build ids the same way: concatenate
 * MapUtil.getDDFP, the current time and a random int, MD5 the result and hex-encode it. The nested
 * OrderTracker keeps the current order context and sends navigation lifecycle and route events to
 * OmegaTracker. No field or method is synchronized.
 */
package com.fenrano.api;

import android.content.Context;
import android.net.Uri;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.outer.model.LatLng;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NavigationGlobal {

    /**
     * These route fields are public, static and mutable, so any caller can overwrite them
     * directly; no method here resets them.
     */
    public static long routeId;
    /*
     * 起点坐标
     */
    public static LatLng startPoint = new LatLng(0.0, 0.0);
    /*
     * 终点坐标
     */
    public static LatLng endPoint = new LatLng(0.0, 0.0);
    /*
     * 路径规划开始时间
     */
    public static long routeStartTime;
    /*
     * 路径规划结束时间
     */
    public static long routeEndTime;
    /*
     * 总路程
     */
    public static long routeDistance;
    /*
     * 引导模式
     */
    public static int navMode;
    /*
     * SDK 上下文
     */
    public static Context context;
    /*
     * 最近的定位点缓存
     */
    private static final BoundedList<GpsLocation> gpsPointCache = new BoundedList<>(20);
    /*
     * 跟踪号
     */
    private static String traceId = "";
    /*
     * 会话号
     */
    private static String sessionId = "";
    /*
     * 扩展信息
     */
    protected static String extraInfo = "";
    /*
     * 手机号
     */
    private static String phoneNumber;
    private static boolean dynamicRouteOpen;
    private static String driverTicket = "YOUR_DRIVER_TICKET";
    private static boolean gangAoTai;
    private static String orderId = "";
    private static int navigationStatus = 0;
    private static boolean guideLineOpen = true;
    private static boolean showLaneHovGray = true;
    /*
     * 上报的信息
     */
    private static Map<String, Object> omegaMap = new HashMap<>();

    public static final String EVENT_NAV_ROUTE_REQUEST = "map_nav_route_request"; //导航预选
    public static final String EVENT_NAV_ROUTE_FAIL = "map_nav_route_fail";//导航预选失败
    public static final String EVENT_NAV_ROUTE_SUCCESS = "map_nav_route_success";//导航预选成功
    public static final String EVENT_NAV_START = "map_nav_start";//开始导航
    public static final String EVENT_NAV_SUCCESS = "map_nav_success";//导航成功
    public static final String EVENT_NAV_EXIT = "map_nav_exit";//退出导航

    @Deprecated
    public static boolean isCompatible() {
        // The flag lives in NavigationSettings; this class keeps no copy of it.
        return NavigationSettings.compatible;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static void setNavVersion(int navVersion) {
        HWLog.i("hw", "NavigationGlobal: setNavVersion (" + navVersion + ")");

        // The value is written straight into NavigationSettings, so getNavVersion and any other
        // reader of that field see it at once.
        NavigationSettings.navVersion = navVersion;
    }

    public static int getNavVersion() {
        return NavigationSettings.navVersion;
    }

    public static LatLng getStartPoint() {
        return startPoint;
    }

    public static int getNavMode() {
        return navMode;
    }

    public static boolean isDynamicRouteOpen() {
        return dynamicRouteOpen;
    }

    public static void setDynamicRouteOpen(boolean dynamicRouteOpen) {
        HWLog.i("hw", "NavigationGlobal: setDynamicRouteOpen (" + dynamicRouteOpen + ")");

        NavigationGlobal.dynamicRouteOpen = dynamicRouteOpen;
    }

    /**
     * Always returns an empty string.
     */
    public static String getImei() {
        return "";
    }

    /**
     * Always returns an empty string. The number passed to setPhoneNumber goes to the private
     * field and to LogConfig, but is not read back here.
     */
    public static String getPhoneNumber() {
        return "";
    }

    public static void setPhoneNumber(String phoneNumber) {
        NavigationGlobal.phoneNumber = phoneNumber;

        // This setter writes no HWLog line, so the number stays out of that log; only LogConfig
        // receives it.
        LogConfig.setPhoneNumber(phoneNumber);
    }

    public static void setLogPath(String logPath) {
        HWLog.i("hw", "NavigationGlobal: setLogPath (" + logPath + ")");

        LogConfig.setPath(logPath);
    }

    public static boolean isGangAoTai() {
        return gangAoTai;
    }

    public static void setGangAoTai(boolean gangAoTai) {
        HWLog.i("hw", "NavigationGlobal: setGangAoTai (" + gangAoTai + ")");

        NavigationGlobal.gangAoTai = gangAoTai;
    }

    public static boolean isGuideLineOpen() {
        return guideLineOpen;
    }

    public static void setGuideLineOpen(boolean isOpen) {
        HWLog.i("hw", "NavigationGlobal: setGuideLineOpen (" + isOpen + ")");

        NavigationGlobal.guideLineOpen = isOpen;
    }

    public static void setOrderId(String orderId) {
        HWLog.i("hw", "NavigationGlobal: setOrderId (" + orderId + ")");

        NavigationGlobal.orderId = orderId;
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void setDriverTicket(String driverTicket) {
        // 票据属于凭证，不写入日志
        HWLog.i("hw", "NavigationGlobal: setDriverTicket (***)");

        // A null ticket is stored as an empty string, so getDriverTicket returns non-null once
        // this setter has run.
        if (driverTicket == null) {
            driverTicket = "";
        }
        NavigationGlobal.driverTicket = driverTicket;
    }

    public static String getDriverTicket() {
        return driverTicket;
    }

    public static void addGpsPoint(GpsLocation gpsPoint) {
        gpsPointCache.add(gpsPoint);
    }

    /**
     * Logs every cached fix's toString, each followed by a comma, before returning the list from
     * toList. Each call builds a log string for up to 20 fixes; with an empty cache the log shows
     * only the label.
     */
    public static List<GpsLocation> getGpsPoints() {
        List<GpsLocation> gpsPoints = gpsPointCache.toList();
        StringBuilder sb = new StringBuilder();
        for (GpsLocation l : gpsPoints) {
            sb.append(l.toString()).append(",");
        }
        HWLog.i("navsdk", "20 gps points navsdk cache : " + sb.toString());
        return gpsPoints;
    }

    public static void clearGpsPoints() {
        gpsPointCache.clear();
    }

    /**
     * The seed is the getDDFP value, the last six characters of the current time as a decimal
     * string, and a random number. The time string must have at least six characters, or substring
     * throws. With r from Math.random in [0,1), (r*9+1)*100000 truncated lies in 100000..999999;
     * for example, r=0.5 gives 5.5*100000 = 550000. The seed is then passed to DigestUtil.digest.
     */
    public static String generateRequestId() {
        String ddfp = MapUtil.getDDFP();
        String time = Long.toString(HWSystem.currentTime());
        String sb = ddfp + time.substring(time.length() - 6)
                + (int)((Math.random() * 9 + 1) * 100000);
        return DigestUtil.digest(sb);
    }

    //link 为可跟踪链接时，为link增加跟踪参数
    public static String appendTrackParams(String link) {
        if (StringUtil.isEmpty(link)) {
            return null;
        }
        // Uri.Builder keeps any existing query and appends to it. span_id comes from one
        // generateRequestId call, and log_id joins two more, so each call computes three digests.
        return Uri.parse(link).buildUpon()
                .appendQueryParameter("caller_id", "android.sdk")
                .appendQueryParameter("span_id", generateRequestId())
                .appendQueryParameter("log_id", generateRequestId() + generateRequestId())
                .build().toString();
    }

    /**
     * MD5 yields 16 bytes, which the loop turns into two hex digits each, giving a 32-character
     * uppercase id.
     */
    public static void refreshTraceId() {
        HWLog.i("hw", "NavigationGlobal: setTraceId ()");

        String ddfp = MapUtil.getDDFP();
        String time = Long.toString(HWSystem.currentTime());
        int random = Math.abs(new Random().nextInt());
        // Math.abs(Integer.MIN_VALUE) 仍为负数
        String original = ddfp + time + (random < 0 ? 1 : random);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] result = md5.digest(original.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < result.length; i++) {
                int currentChar = result[i];
                // Java bytes are signed, so adding 256 maps -128..-1 to 128..255 before hex
                // conversion.
                if (currentChar < 0) {
                    currentChar += 256;
                }
                // Values below 16 would print as one digit; the leading zero turns byte 0x0A into
                // "0a", later "0A", keeping every byte two characters wide.
                if (currentChar < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(currentChar));
            }
            traceId = sb.toString().toUpperCase();
        } catch (Exception ignore) {
            ErrorLogger.logCrash(ignore);
        }
    }

    /**
     * Builds its seed and hex string like refreshTraceId but stores the result in sessionId. On
     * failure, sessionId is left unchanged.
     */
    public static void refreshSessionId() {
        HWLog.i("hw", "NavigationGlobal: setSessionId ()");

        String original = MapUtil.getDDFP() + Long.toString(HWSystem.currentTime()) + Math.abs(new Random().nextInt());
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] result = md5.digest(original.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < result.length; i++) {
                int currentChar = result[i];
                if (currentChar < 0) {
                    currentChar += 256;
                }
                if (currentChar < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(currentChar));
            }
            sessionId = sb.toString().toUpperCase();
        } catch (Exception ignore) {
            ErrorLogger.logCrash(ignore);
        }
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static int getNavigationStatus() {
        return navigationStatus;
    }

    public static void setNavigationStatus(int status) {
        HWLog.i("hw", "NavigationGlobal: setNavigationStatus (" + status + ")");

        navigationStatus = status;
    }

    public static void setNavigationLogger(MessageListener messageListener) {
        HWLog.i("hw", "NavigationGlobal: setNavigationLogger (" + messageListener + ")");

        // The listener goes to HWLog.a after the log line above records it through its toString.
        HWLog.a(messageListener);
    }

    public static String getSDKVersion() {
        return "0.1.9";
    }

    public static void setOmegaMap(Map<String, Object> map) {
        HWLog.i("hw", "NavigationGlobal: setOmegaMap (" + map + ")");

        // Replaces the whole map rather than merging entries into the old one.
        omegaMap = map;
    }

    public static Map<String, Object> getOmegaMap() {
        return omegaMap;
    }

    public static boolean isShowLaneHovGray() {
        return showLaneHovGray;
    }

    public static void setShowLaneHovGray(boolean isShow) {
        HWLog.i("hw", "NavigationGlobal: setShowLaneHovGray (" + isShow + ")");

        NavigationGlobal.showLaneHovGray = isShow;
    }

    @Deprecated
    public static void setIsSctx(boolean isSctx) {
        // Only logs the flag; nothing is stored.
        HWLog.i("hw", "NavigationGlobal: setIsSctx (" + isSctx + ")");
    }

    /**
     * The start methods set static order context, and every report method reads it back. Reports
     * sent before any start therefore carry the initial empty ids, plus whatever requestTraceId
     * last held.
     */
    public static final class OrderTracker {
        private static String driverId = "";
        private static String travel_id = "";
        private static String order_id = "";
        /*
         * 场景
         */
        private static String scene = "";
        /**
         * Only startNavigationWithTrip sets this. startNavigationWithScene leaves the previous
         * value, which later success and exit reports still send.
         */
        public static String tripId = "";
        /**
         * 上报事件专用的traceid，在开始导航时生成
         */
        public static String requestTraceId = "";

        public static void startNavigation(String driver_id, String travel_id, String order_id) {
            // Passes a null scene, so the start event's scene entry is null. Later reports also
            // fall back to null unless they pass their own scene.
            startNavigationWithScene(driver_id, travel_id, order_id, null);
        }

        public static void startNavigationWithScene(String driver_id, String travel_id, String order_id,
                                                    String scene) {
            driverId = driver_id;
            OrderTracker.travel_id = travel_id;
            OrderTracker.order_id = order_id;
            OrderTracker.scene = scene;

            // Renewing the trace id before building the map means the start event and every later
            // report in this navigation carry the new id.
            refreshRequestTraceId();
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("driver_id", driver_id);
            paramsMap.put("travel_id", travel_id);
            paramsMap.put("order_id", order_id);
            paramsMap.put("scene", scene);
            paramsMap.put("traceid", requestTraceId);
            reportOmegaEvent(NavigationGlobal.EVENT_NAV_START, paramsMap);
        }

        public static void startNavigationWithTrip(String driver_id, String travel_id, String order_id,
                                                   String scene, String tripId) {
            driverId = driver_id;
            OrderTracker.travel_id = travel_id;
            OrderTracker.order_id = order_id;
            OrderTracker.tripId = tripId;
            OrderTracker.scene = scene;

            refreshRequestTraceId();
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("driver_id", driver_id);
            paramsMap.put("travel_id", travel_id);
            paramsMap.put("order_id", order_id);
            paramsMap.put("tripid", tripId);
            paramsMap.put("scene", scene);
            paramsMap.put("traceid", requestTraceId);
            reportOmegaEvent(NavigationGlobal.EVENT_NAV_START, paramsMap);
        }

        public static void reportNavSuccess() {
            reportNavSuccessWithScene(null);
        }

        /**
         * A non-null scene overrides the stored one for this event only; OrderTracker.scene is not
         * changed.
         */
        public static void reportNavSuccessWithScene(String scene) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("driver_id", driverId);
            paramsMap.put("travel_id", travel_id);
            paramsMap.put("order_id", order_id);
            paramsMap.put("tripid", tripId);
            if (scene != null) {
                paramsMap.put("scene", scene);
            } else {
                paramsMap.put("scene", OrderTracker.scene);
            }
            paramsMap.put("traceid", requestTraceId);
            reportOmegaEvent(NavigationGlobal.EVENT_NAV_SUCCESS, paramsMap);
        }

        public static void reportNavExit() {
            reportNavExitWithScene(null);
        }

        /**
         * Sends the same fields with the same scene fallback as reportNavSuccessWithScene, under
         * the exit event key.
         */
        public static void reportNavExitWithScene(String scene) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("driver_id", driverId);
            paramsMap.put("travel_id", travel_id);
            paramsMap.put("order_id", order_id);
            paramsMap.put("tripid", tripId);
            if (scene != null) {
                paramsMap.put("scene", scene);
            } else {
                paramsMap.put("scene", OrderTracker.scene);
            }
            paramsMap.put("traceid", requestTraceId);
            reportOmegaEvent(NavigationGlobal.EVENT_NAV_EXIT, paramsMap);
        }

        /**
         * event_type is sent as an absolute decimal value, so -3 becomes "3", while the log line
         * prints the signed value. Route events carry no tripid.
         */
        public static void trackRouteRequest(String scene, int eventType, String sessionSeq) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("driver_id", driverId);
            paramsMap.put("travel_id", travel_id);
            paramsMap.put("order_id", order_id);
            paramsMap.put("event_type", String.valueOf(Math.abs(eventType)));
            paramsMap.put("session_seq", sessionSeq);
            if (scene != null) {
                paramsMap.put("scene", scene);
            } else {
                paramsMap.put("scene", OrderTracker.scene);
            }
            paramsMap.put("traceid", requestTraceId);
            reportOmegaEvent(NavigationGlobal.EVENT_NAV_ROUTE_REQUEST, paramsMap);
            HWLog.i("hw", "trackFirstRouteRequest_Request:event_type="+eventType+", session_seq="+sessionSeq);
        }

        /**
         * Adds ret_code to the fields trackRouteRequest sends, and reports under the route success
         * key.
         */
        public static void trackRouteSuccess(String ret_code, String scene, int eventType, String sessionSeq) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("ret_code", ret_code);
            paramsMap.put("driver_id", driverId);
            paramsMap.put("travel_id", travel_id);
            paramsMap.put("order_id", order_id);
            paramsMap.put("event_type", String.valueOf(Math.abs(eventType)));
            paramsMap.put("session_seq", sessionSeq);
            if (scene != null) {
                paramsMap.put("scene", scene);
            } else {
                paramsMap.put("scene", OrderTracker.scene);
            }
            paramsMap.put("traceid", requestTraceId);
            reportOmegaEvent(NavigationGlobal.EVENT_NAV_ROUTE_SUCCESS, paramsMap);
            HWLog.i("hw", "trackFirstRouteRequest_Success:event_type="+eventType+", session_seq="+sessionSeq);
        }

        /**
         * Here scene comes before error_code, while trackRouteSuccess puts ret_code first, so
         * callers must mind the argument order.
         */
        public static void trackRouteFail(String scene, String error_code, int eventType, String sessionSeq) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("driver_id", driverId);
            paramsMap.put("travel_id", travel_id);
            paramsMap.put("order_id", order_id);
            paramsMap.put("error_code", error_code);
            paramsMap.put("event_type", String.valueOf(Math.abs(eventType)));
            paramsMap.put("session_seq", sessionSeq);
            if (scene != null) {
                paramsMap.put("scene", scene);
            } else {
                paramsMap.put("scene", OrderTracker.scene);
            }
            paramsMap.put("traceid", requestTraceId);
            reportOmegaEvent(NavigationGlobal.EVENT_NAV_ROUTE_FAIL, paramsMap);
            HWLog.i("hw", "trackFirstRouteRequest_Failed:event_type="+eventType+", error_code="+error_code+", session_seq="+sessionSeq);
        }

        /**
         * Uses the same MD5 hex scheme as refreshTraceId. If hashing fails, requestTraceId keeps
         * the previous navigation's value, and the new events reuse it.
         */
        public static void refreshRequestTraceId() {
            String original = MapUtil.getDDFP() + Long.toString(HWSystem.currentTime()) + Math.abs(new Random()
                    .nextInt());
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] result = md5.digest(original.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < result.length; i++) {
                    int currentChar = result[i];
                    if (currentChar < 0) {
                        currentChar += 256;
                    }
                    if (currentChar < 16) {
                        sb.append("0");
                    }
                    sb.append(Integer.toHexString(currentChar));
                }
                requestTraceId = sb.toString().toUpperCase();
            } catch (Exception ignore) {
                ErrorLogger.logCrash(ignore);
            }
        }

        public static void logOmegaMessage(String message) {
            OmegaTracker.trackMessage(message);
        }

        /**
         * Every event built in OrderTracker passes through here to OmegaTracker.trackEvent.
         */
        public static void reportOmegaEvent(String key, Map<String, Object> params) {
            OmegaTracker.trackEvent(key, params);
        }
    }
}
