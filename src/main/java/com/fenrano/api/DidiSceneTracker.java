/*
 * While an airport-entry scene is active, adjusts incoming locations: Wi-Fi or cell fixes are
 * pulled toward the previous location by linear interpolation, or dropped when the speed from the
 * latest GPS or scene point is too high. All state is static. updateScene opens or closes the
 * window, setOrderStatus and setLastGpsLocation supply inputs, and correctLocation reads and
 * updates them for each fix. The window closes on AIRPORT_OUT, when the scene outlives
 * timeThreshold, or when a GPS fix lies farther than distThreshold from the scene point.
 */
package com.fenrano.api;

import android.os.SystemClock;
import android.util.Log;

import java.util.Objects;

public class DidiSceneTracker {

    /**
     * Loaded on the first updateScene and never reloaded afterwards.
     */
    public static SceneApolloConfig sceneConfig;

    /**
     * Starts at -1; correction applies only while it equals sceneConfig.orderStatus.
     */
    public static int orderStatus = -1;

    private static boolean isOpen = false;

    /**
     * Last AIRPORT_IN scene; its creation time and point drive the timeout, distance and speed
     * checks.
     */
    public static DidiScene lastScene = null;

    /**
     * Anchor for interpolation: each fix that correctLocation passes on or corrects, so
     * consecutive corrected fixes build on one another.
     */
    public static DidiLocation lastLocation = null;

    private static DidiLocation lastGpsLocation = null;

    public static void updateScene(DidiScene locScene) {
        if (locScene == null) {
            LogUtil.forceLogBamai("updateLocScene: didiScene = null");
            return;
        }

        if (sceneConfig == null) {
            sceneConfig = LocsdkConfig.getLocSceneParams();
            LogUtil.forceLogBamai("didi scene apollo:" + sceneConfig.toString());
        }

        // With isAllow false every scene is ignored and isOpen keeps its current value.
        if (sceneConfig.isAllow) {
            if (locScene.getSceneType() == DidiScene.SceneType.AIRPORT_OUT) {
                isOpen = false;
            }
            if (locScene.getSceneType() == DidiScene.SceneType.AIRPORT_IN) {
                // lastLocation is reset only when the window was closed. A repeated AIRPORT_IN
                // keeps the anchor but replaces lastScene, which restarts the timeout from the new
                // createTime.
                if (!isOpen) {
                    lastLocation = null;
                }
                isOpen = true;
                lastScene = locScene;
            }
        }
    }

    public static void setOrderStatus(int orderState) {
        orderStatus = orderState;
    }

    public static void setLastGpsLocation(DidiLocation didiLocation) {
        // Fixes from other providers are ignored, and the previous GPS fix is kept.
        if (didiLocation != null && Objects.equals(didiLocation.getProvider(), "gps")) {
            lastGpsLocation = DidiLocation.copy(didiLocation);
        }
    }

    /**
     * Reports whether the scene window is open, not the config's isAllow.
     */
    public static boolean isAllow() {
        return isOpen;
    }

    /**
     * Returns the input unchanged, an interpolated copy, or null, which means the fix should be
     * dropped.
     */
    public static DidiLocation correctLocation(DidiLocation didiLocation) {
        if (!isOpen) {
            return didiLocation;
        }
        if (lastScene == null) {
            LogUtil.forceLogBamai("lastDIDIScene is null");
            return didiLocation;
        }
        if (sceneConfig == null) {
            LogUtil.forceLogBamai("didiSceneApollo is null");
            return didiLocation;
        }
        if (didiLocation == null) {
            LogUtil.forceLogBamai("didiLocation is null");
            return null;
        }
        // The first fix after the window opens is only recorded, because interpolation needs a
        // previous point.
        if (lastLocation == null) {
            // 记录第一个过来的点
            lastLocation = DidiLocation.copy(didiLocation);
            return didiLocation;
        }
        // 判断超时
        long timeDiff = SystemClock.uptimeMillis() - lastScene.getCreateTime();
        // For example, with timeThreshold 600000 the window closes on the first fix more than ten
        // minutes (uptime) after the scene was created.
        if (timeDiff > sceneConfig.timeThreshold) {
            LogUtil.forceLogBamai("lastDIDIScene timeout");
            isOpen = false;
            return didiLocation;
        }
        // 在场景处理时间阈值之内
        // 判断距离
        if (Objects.equals(didiLocation.getProvider(), "gps")) {
            DidiScene.SceneGeoPoint scenePoint = lastScene.getScenePoint();
            if (scenePoint != null && scenePoint.isValid()) {
                double dist = GeoUtils.calcdistance(didiLocation.getLongitude(), didiLocation.getLatitude(),
                        scenePoint.getLongitude(), scenePoint.getLatitude());
                if (dist > sceneConfig.distThreshold) {
                    LogUtil.forceLogBamai("dist > didiSceneApollo.distThreshold");
                    isOpen = false;
                    return didiLocation;
                }
            }
        }
        // 在距离阈值之内
        // 上一条位置是gps或wifi/cell，当前定位源来自wifi/cell，场景为AIRPORT_IN且订单状态匹配
        if (lastScene.getSceneType() == DidiScene.SceneType.AIRPORT_IN
                && (orderStatus == sceneConfig.orderStatus)
                && (Objects.equals(lastLocation.getProvider(), "gps")
                || Objects.equals(lastLocation.getSource(), DidiLocation.DIDI_WIFI_SOURCE)
                || Objects.equals(lastLocation.getSource(), DidiLocation.DIDI_CELL_SOURCE))
                && (Objects.equals(didiLocation.getSource(), DidiLocation.DIDI_WIFI_SOURCE)
                || Objects.equals(didiLocation.getSource(), DidiLocation.DIDI_CELL_SOURCE))) {
            // Reached only for AIRPORT_IN, a matching order status, a GPS, Wi-Fi or cell anchor,
            // and a current fix from Wi-Fi or cell.
            try {
                if (checkSpeed(didiLocation)) {
                    // Arguments and result are latitude first, hence coordinate[1] is longitude
                    // below. Example: anchor (30.0, 120.0), fix (30.1, 120.2), percent 0.3 gives
                    // (30.03, 120.06).
                    double[] coordinate = interpolatePoint(lastLocation.getLatitude(), lastLocation.getLongitude(),
                            didiLocation.getLatitude(),
                            didiLocation.getLongitude(), sceneConfig.percent);
                    LogUtil.forceLogBamai(
                            "interpolateGPS => " + lastLocation.getLongitude() + "," + lastLocation.getLatitude()
                                    + ";" + didiLocation.getLongitude() + "," + didiLocation.getLatitude()
                                    + ";" + coordinate[1] + "," + coordinate[0]
                    );
                    lastLocation = DidiLocation.copyWithCoordinates(didiLocation, coordinate[1], coordinate[0]);
                    return lastLocation;
                } else {
                    // The anchor is left unchanged, so the next fix is still interpolated from it.
                    return null;
                }
            } catch (IllegalArgumentException e) {
                // A non-positive time difference ends up here; the fix then falls through and
                // becomes the new anchor uncorrected.
                LogUtil.forceLogBamai(Log.getStackTraceString(e));
            }
        }


        // Every fix not corrected above, GPS included, becomes the new anchor.
        lastLocation = DidiLocation.copy(didiLocation);

        return didiLocation;
    }

    /**
     * 通过比较当前位置点与最近GPS点的距离和时间差, 计算速度, 若超过Apollo设置的速度阈值则不更新位置
     */
    private static boolean checkSpeed(DidiLocation didiLocation) throws IllegalArgumentException {
        // -1 marks "no reference point"; if any of the three stays -1, the speed check is skipped
        // and the fix is accepted.
        double lastGpsGeoPointLongitude = -1;
        double lastGpsGeoPointLatitude = -1;
        long lastGpsGeoPointTime = -1;
        // 优先使用lastScene点，再使用lastGpsLocation点
        if (lastScene != null && lastScene.getScenePoint() != null && lastScene.getScenePoint().isValid()) {
            lastGpsGeoPointLongitude = lastScene.getScenePoint().getLongitude();
            lastGpsGeoPointLatitude = lastScene.getScenePoint().getLatitude();
            lastGpsGeoPointTime = lastScene.getScenePoint().getTime();
        }
        // lastGpsLocation点时间戳大于lastScene.scenePoint点的点时间戳，选择时间戳较大的
        if (lastGpsLocation != null && lastGpsLocation.getTime() > lastGpsGeoPointTime) {
            lastGpsGeoPointLongitude = lastGpsLocation.getLongitude();
            lastGpsGeoPointLatitude = lastGpsLocation.getLatitude();
            lastGpsGeoPointTime = lastGpsLocation.getTime();
        }
        if (lastGpsGeoPointLongitude != -1 && lastGpsGeoPointLatitude != -1 && lastGpsGeoPointTime != -1) {
            double dist = GeoUtils.calcdistance(didiLocation.getLongitude(), didiLocation.getLatitude(),
                    lastGpsGeoPointLongitude, lastGpsGeoPointLatitude);
            long timeDiff = didiLocation.getTime() - lastGpsGeoPointTime;
            if (timeDiff < 0 || timeDiff == 0) {
                throw new IllegalArgumentException("Invalid timeDiff: time difference is negative or zero.");
            }
            // Example: distance 500 over timeDiff 10 gives speed 50, which passes a speedThreshold
            // of 60; a speed equal to the threshold fails.
            double speed = dist / timeDiff;
            if (sceneConfig == null) {
                throw new IllegalArgumentException("didiSceneApollo == null.");
            }
            return speed < sceneConfig.speedThreshold;
        }
        return true;
    }

    /**
     * Straight-line blend on raw degrees: percent 0 returns the first point, 1 the second.
     */
    public static double[] interpolatePoint(double lat1, double lon1, double lat2, double lon2, double percent) {
        double latInt = lat1 + (lat2 - lat1) * percent;
        double lonInt = lon1 + (lon2 - lon1) * percent;
        return new double[]{latInt, lonInt};
    }

    /**
     * Package-private fields filled from LocsdkConfig.getLocSceneParams; isAllow defaults to
     * false, which keeps every scene ignored.
     */
    public static class SceneApolloConfig {
        boolean isAllow = false;
        double percent;
        int distThreshold;
        int timeThreshold;
        int speedThreshold;
        int orderStatus;

        @Override
        public String toString() {
            return "distThreshold=" + distThreshold + "timeThreshold=" + timeThreshold + "speedThreshold=" + speedThreshold +
                    "orderStatus=" + orderStatus + "isAllow=" + isAllow + ", percent=" + percent;
        }
    }

}
