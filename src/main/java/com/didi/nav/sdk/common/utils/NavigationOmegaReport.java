package com.didi.nav.sdk.common.utils;

import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.nav.sdk.common.data.SimpleRoute;

import java.util.List;

/**
 * Omega events of the navigation cards: taps on the cards, the yaw reason card, the close guide,
 * muting and the multi-route card and tips.
 */
public class NavigationOmegaReport {

    private NavigationOmegaReport() {
    }

    /** type: 1 normal or big info card, 3 eta line, 5 big picture. */
    public static void navCardClickReport(String type) {
        MapNavOmega.add("map_navi_card_ck")
                .add("type", type)
                .add("pub_driver_id", NavigationGlobalInfo.getInstance().getUserId())
                .report();
    }

    public static void navYawReasonShowReport(int yawType, String orderId, String routeId, long yawTime) {
        MapNavOmega.add("map_navi_yaw_reason_sw")
                .add("yaw_type", yawType)
                .add("order_id", orderId)
                .add("route_id", routeId)
                .add("yaw_time", yawTime)
                .report();
    }

    /** closeType: 1 sure, 2 cancel, 3 countdown tap, 4 auto close, 5 close button. */
    public static void navYawReasonCloseReport(int yawType, String orderId, String routeId, long yawTime, int closeType) {
        MapNavOmega.add("map_navi_yaw_reason_ck")
                .add("yaw_type", yawType)
                .add("order_id", orderId)
                .add("route_id", routeId)
                .add("yaw_time", yawTime)
                .add("close_type", closeType)
                .report();
    }

    public static void naviGuideMaskShow(String userId, String cityId, int scene) {
        MapNavOmega.add("map_navi_guide_mask_sw")
                .add("pub_driver_id", userId)
                .add("pub_city_id", cityId)
                .add("scene", scene)
                .report();
    }

    public static void checkMediaVoiceReport(String source, String muteFlag) {
        MapNavOmega.add("map_navi_media_voice_check")
                .add("source", source)
                .add("mute", muteFlag)
                .report();
    }

    public static void navMultiRouteTipsShowReport(String scene) {
        MapNavOmega.add("map_navi_multi_route_tips_sw")
                .add("scene", scene)
                .report();
    }

    public static void navMultiRouteCardShowReport(String from, List<SimpleRoute> routes) {
        StringBuilder routeIds = new StringBuilder();
        for (SimpleRoute route : routes) {
            if (routeIds.length() > 0) {
                routeIds.append(',');
            }
            routeIds.append(route.routeId);
        }
        MapNavOmega.add("map_navi_multi_route_card_sw")
                .add("from", from)
                .add("route_num", routes.size())
                .add("route_ids", routeIds.toString())
                .report();
    }
}
