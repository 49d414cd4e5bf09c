/*
 * Builds the tracking-report JSON by hand from the overlay's four screen corners, the route's
 * interaction and next-turn data, the matched speed and several mode flags. It returns "{}" when
 * the overlay, the route query, four corners or the interaction data is missing.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;

/**
 * Description : 处理给后台发送的打点参数 bestViewParam
 */
public final class BestViewParamBuilder {
    /**
     * Returned in place of a report whenever a required input is missing.
     */
    private static final String EMPTY_JSON = "{}";

    private BestViewParamBuilder() {
    }

    /**
     * 构建打点参数
     * <p> eg : {"bestVisionDist":0,"trackingMode":1,"visionMode":0,"curSpeed":17.629999160766602,
     * "timestamp":1645589974,"nextTurnDist":0,"repairRoute":1}
     * </p>
     *
     * @param overlay          提供四个顶点坐标
     * @param routeManager     路线信息
     * @param isInTrackingMode 是否在车惯模式
     * @param submitParams     提交给后台的数据
     * @param matchedLocation  当前坐标
     * @return 构造后的json字符串
     */
    public static String buildBestViewParam(NavigationOverlay overlay
            , NavRouteQuery routeManager
            , boolean isInTrackingMode, NaviParams submitParams, MatchedLocation matchedLocation) {
        if (overlay == null) {
            return EMPTY_JSON;
        }
        if (routeManager == null) {
            return EMPTY_JSON;
        }

        LatLng[] vertexes = overlay.getScreenCorners();
        // The interaction query takes exactly four corners, so a shorter array gives no report.
        if (vertexes == null || vertexes.length < 4) {
            return EMPTY_JSON;
        }
        final ApiVersion.InteractionInfo interactionData = routeManager.getInteraction(vertexes[0], vertexes[1], vertexes[2]
                , vertexes[3]);

        ApiVersion.TurnInfo currentTurnInfo = routeManager.getNextTurn();

        if (interactionData == null) {
            return EMPTY_JSON;
        }
        //冗余处理，假如定位信息是null,给个速度0
        float currSpeed = matchedLocation == null ? 0 : matchedLocation.getVelocity();
        StringBuilder bestViewParamBuilder = new StringBuilder();
        // Distances are reported as 0 when there is no interaction or no next turn. trackingMode
        // is inverted, 0 while in tracking mode and 1 otherwise. visionMode is 1 only when both
        // the vision type and the vision state are 1.
        bestViewParamBuilder.append("{\"bestVisionDist\":")
                .append(interactionData.isInteract ? interactionData.distance : 0)
                .append(",\"trackingMode\":")
                .append(isInTrackingMode ? 0 : 1)
                .append(",\"visionMode\":")
                .append((submitParams.getVisionType() == 1 && submitParams.getVisionState() == 1) ? 1 : 0)
                .append(",\"curSpeed\":")
                .append(currSpeed)
                .append(",\"timestamp\":")
                .append(HWSystem.currentTime() / 1000)
                .append(",\"nextTurnDist\":")
                .append(currentTurnInfo != null ? currentTurnInfo.distance : 0)
                .append(",\"repairRoute\":")
                .append(NaviFeatureFlags.isSessionRepair() ? 1 : 0);
        bestViewParamBuilder.append("}");

        HWLog.i("BestViewParam", "interaction=" + interactionData.pos + ", isInteract="
                + interactionData.isInteract + ", nextTurnDist=" + (currentTurnInfo == null ? "null" :
                String.valueOf(currentTurnInfo.distance)));
        return bestViewParamBuilder.toString();
    }
}
