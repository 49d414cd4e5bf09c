/*
 * Maps dynamic-route events to the card-type strings sent in analytics: "faster", "avoidjam",
 * "charge" and "avoidevent". A TTS item is mapped by its type and subType, and a popup window type
 * by its int value. It also derives a trip type from text params.
 */
package com.didi.nav.sdk.common.utils;

import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.fenrano.api.TtsText;

public class DynamicRouteUtils {
    public static final String CARD_TYPE_FAST_ROUTE = "faster";
    /**
     * clickFastRoadView checks for this value to decide whether to attach avoidjam_type.
     */
    public static final String CARD_TYPE_JAM_ROUTE = "avoidjam";
    public static final String CARD_TYPE_CHARGE = "charge";
    public static final String CARD_TYPE_TRY_AVOID = "avoidevent";

    /**
     * 判断当前的doNavTts是否是动态算路播报的TTS
     */
    public static boolean isRouteSwitchOrAvoidJamTts(TtsText doNavTts) {
        // A null TTS item is treated as not being a route-switch broadcast.
        if (doNavTts == null) {
            return false;
        }
        // type 8 为动态算路播报，subType 1~4 依次对应快车、躲拥堵、收费、躲避事件
        if (doNavTts.type == 8 &&
                (doNavTts.subType == 1
                        || doNavTts.subType == 2
                        || doNavTts.subType == 3
                        || doNavTts.subType == 4)) {
            return true;
        }
        return false;
    }

    /**
     * 根据动态算路的TTS定制cardType
     */
    public static String getCardTypeByTts(TtsText doNavTts) {
        // Anything other than type 8 with subType 1 to 4 returns null. For example, type 8 with
        // subType 2 gives "avoidjam", and type 8 with subType 5 gives null.
        if (isRouteSwitchOrAvoidJamTts(doNavTts)) {
            if (doNavTts.subType == 1) {
                return CARD_TYPE_FAST_ROUTE;
            } else if (doNavTts.subType == 2) {
                return CARD_TYPE_JAM_ROUTE;
            } else if (doNavTts.subType == 3) {
                return CARD_TYPE_CHARGE;
            } else if (doNavTts.subType == 4) {
                return CARD_TYPE_TRY_AVOID;
            }
        }

        return null;
    }

    /**
     * 通过筛选条件获取行程类型
     *
     * @param textParam 筛选条件
     * @return 行程类型
     */
    public static int getTripTypeFromTextParams(DynamicRouteListener.TextParam textParam) {
        // Null params count as a consistent scene and return 1; only an inconsistent scene returns
        // 0.
        if (textParam == null) {
            return 1;
        }

        if (textParam.isInconsistentScence) {
            return 0;
        } else {
            return 1;
        }
    }

    // 窗口类型转卡片类型
    public static String mapWindowType2CardType(int type) {
        // Window types 1, 2 and 4 map to faster, avoidjam and avoidevent; any other value,
        // including 3 and 0, falls through to charge.
        switch (type) {
            case 1:
                return CARD_TYPE_FAST_ROUTE;
            case 2:
                return CARD_TYPE_JAM_ROUTE;
            case 4:
                return CARD_TYPE_TRY_AVOID;
            default:
                return CARD_TYPE_CHARGE;
        }
    }
}
