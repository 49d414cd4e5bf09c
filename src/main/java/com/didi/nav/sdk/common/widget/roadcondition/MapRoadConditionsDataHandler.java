/*
 * Maps navigation data onto fractions 0..1 along a route for a traffic bar. selectRoute stores a
 * route and precomputes the cumulative distance at each point. requestCalcTraffic and
 * getTrafficIconPosScale then turn traffic segments and event icons, each located by point index
 * plus offset, into fractional positions, and both return null until a route is selected.
 * getActuelyPercent compares the driven distance with the route's own progress and keeps the
 * surplus in mOldDrivedDistance, which the other two add to every position and to the total
 * length. stopNavi resets that surplus and clear drops the route.
 */
package com.didi.nav.sdk.common.widget.roadcondition;

import android.graphics.RectF;
import android.text.TextUtils;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapDrawMarker;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.fenrano.api.AccidentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapRoadConditionsDataHandler {

    private static final String TAG = "lcyMRCModel";
    private RouteInfo mRouteInfo;
    /**
     * Driven distance that the current point list does not account for, set by getActuelyPercent
     * and placed in front of the route when scales are computed; 0 until set and again after
     * stopNavi.
     */
    private float mOldDrivedDistance;

    public MapRoadConditionsDataHandler() {
    }

    public void stopNavi() {
        mOldDrivedDistance = 0;
        LoggerD("stopNavi");
    }

    public void clear() {
        LoggerD("clear");
        if (mRouteInfo != null) {
            mRouteInfo = null;
        }
    }

    /**
     * Returns true only when a new route is installed; empty input, or the id of the current
     * route, returns false and keeps the existing route and its offsets.
     */
    public boolean selectRoute(String routeId, List<LatLng> pointList) {
        if (TextUtils.isEmpty(routeId) || pointList == null || pointList.size() == 0) {
            LoggerE("resetRoute TextUtils.isEmpty(routeId) || pointList == null || pointList.size() == 0");
            return false;
        }

        MR2Log.i(TAG, "selectRoute routeId " + routeId + ", " + pointList.size());

        if (mRouteInfo != null) {
            MR2Log.i(TAG, "selectRoute oldroute:" + mRouteInfo.routeId);

            if (routeId.equals(mRouteInfo.routeId)) {
                return false;
            }
        }

        // A fresh RouteInfo replaces the old one, so color blocks and traffic from the previous
        // route are dropped.
        RouteInfo routeInfo = new RouteInfo(routeId, pointList);
        mRouteInfo = routeInfo;
        calcRouteInfo(routeInfo);
        return true;
    }

    //计算每个点距离起点的累计距离
    private void calcRouteInfo(RouteInfo routeInfo) {
        if (routeInfo == null) {
            return;
        }

        // offsetArray[i] is the distance along the route from the first point to point i, e.g.
        // gaps of 100 and 50 between three points give [0, 100, 150]; selectRoute guarantees at
        // least one point.
        routeInfo.offsetArray = new float[routeInfo.pointList.size()];
        routeInfo.offsetArray[0] = 0;

        for (int i = 1; i < routeInfo.pointList.size(); i++) {
            routeInfo.offsetArray[i] = routeInfo.offsetArray[i - 1] + (float) UtilsFunction
                    .calcdistance(routeInfo.pointList.get(i - 1), routeInfo.pointList.get(i));
        }

        MR2Log.i(TAG, "calcRouteInfo:routeInfo.offsetArray[" + (routeInfo.pointList.size() - 1) + "]=" + routeInfo.offsetArray[routeInfo.pointList.size() - 1]);
    }

    public List<ColorBlock> requestCalcTraffic(NavigationTrafficResult trafficResult) {
        if (trafficResult == null) {
            MR2Log.e(TAG, "requestCalcTraffic return trafficResult == null");
            return null;
        }

        if (TextUtils.isEmpty(trafficResult.routeId) || trafficResult.navigationTraffics == null) {
            MR2Log.e(TAG, "requestCalcTraffic return trafficResult.routeId=" + trafficResult.routeId +
                    ", trafficResult.navigationTraffics = " + trafficResult.navigationTraffics);
            return null;
        }

        if (mRouteInfo == null) {
            MR2Log.e(TAG, "requestCalcTraffic return mRouteInfo == null");
            return null;
        }

        // Traffic for another route is rejected, because its point indices would not match
        // offsetArray.
        if (!trafficResult.routeId.equals(mRouteInfo.routeId)) {
            MR2Log.e(TAG, "requestCalcTraffic return trafficResult.routeId="
                    + trafficResult.routeId + "，but mRouteInfo.routeId = " + mRouteInfo.routeId);
            return null;
        }

        MR2Log.i(TAG, "requestCalcTraffic, trafficResult.routeId="
                + trafficResult.routeId + " trafficResult=" + trafficResult.navigationTraffics);
        // The blocks are kept on the route, and the same list object is returned to the caller.
        mRouteInfo.trafficResult = trafficResult;
        transferFromTrafficResultToColorBlocks(mRouteInfo);
        return mRouteInfo.colorBlocks;
    }

    private void transferFromTrafficResultToColorBlocks(RouteInfo routeInfo) {
        if (routeInfo == null || routeInfo.offsetArray == null || routeInfo.offsetArray.length <= 0) {
            LoggerE("transferFromTrafficResultToColorBlocks routeInfo == null || routeInfo.offsetArray == null");
            return;
        }

        float[] offsetArray = routeInfo.offsetArray;

        // Room for one block per segment plus the leading block for the already-driven part.
        routeInfo.colorBlocks = new ArrayList<>(routeInfo.trafficResult.navigationTraffics.size() + 1);
        // The total includes the surplus, so the route's own points fill the scale after
        // mOldDrivedDistance / allLength.
        float allLength = offsetArray[offsetArray.length - 1] + mOldDrivedDistance;

        // Leading block from 0 to the surplus fraction with colorIndex 0; e.g. route length 150
        // and surplus 50 give allLength 200 and a block from 0 to 0.25.
        ColorBlock beginColorBlock = new ColorBlock();
        beginColorBlock.colorIndex = 0;
        beginColorBlock.bottomScale = 0;
        beginColorBlock.topScale = mOldDrivedDistance / allLength;
        beginColorBlock.rectF = new RectF(1, 1, 1, 1);
        routeInfo.colorBlocks.add(beginColorBlock);

        for (NavigationTrafficResult.NavigationTraffic traffic : routeInfo.trafficResult.navigationTraffics) {
            // A segment whose start or end index falls outside the point list is skipped, not
            // clamped.
            if (traffic.startCoorIndex < 0 || traffic.startCoorIndex >= offsetArray.length || traffic.endCoorIndex < 0 || traffic.endCoorIndex >= offsetArray.length) {
                continue;

            }

            ColorBlock colorBlock = new ColorBlock();
            colorBlock.colorIndex = traffic.status;
            // Position = (cumulative distance at the point + offset past it + surplus) /
            // allLength; continuing the example, index 1 with offset 10 gives (100 + 10 + 50) /
            // 200 = 0.8.
            colorBlock.bottomScale = (offsetArray[traffic.startCoorIndex] + traffic.startShapeOffset + mOldDrivedDistance) / allLength;
            colorBlock.topScale = (offsetArray[traffic.endCoorIndex] + traffic.endShapeOffset + mOldDrivedDistance) / allLength;
            colorBlock.rectF = new RectF(1, 1, 1, 1);
            routeInfo.colorBlocks.add(colorBlock);
        }

        MR2Log.i(TAG, "transferFromTrafficResultToColorBlocks:mOldDrivedDistance="
                + mOldDrivedDistance + ", allLength="
                + allLength + ", colorsize=" + routeInfo.colorBlocks.size());

    }

    /**
     * Returns null when no route is selected; events that are null or whose point index lies
     * outside the route are left out.
     */
    public List<WithTrafficIcon> getTrafficIconPosScale(List<AccidentEvent> trafficIcons) {
        if (mRouteInfo == null) {
            MR2Log.e(TAG, "getTrafficIconPosScale, mRouteInfo == null");
            return null;
        }

        if (mRouteInfo.offsetArray == null) {
            MR2Log.e(TAG, "getTrafficIconPosScale, mRouteInfo.offsetArray == null");
            return null;
        }

        List<WithTrafficIcon> trafficIconInfos = new ArrayList<>();

        float[] offsetArray = mRouteInfo.offsetArray;
        float allLength = offsetArray[offsetArray.length - 1] + mOldDrivedDistance;

        for (int i = 0; i < trafficIcons.size(); i++) {

            AccidentEvent trafficIcon = trafficIcons.get(i);

            if (trafficIcon != null && trafficIcon.getCoorIndex() >= 0 && trafficIcon.getCoorIndex() < offsetArray.length) {
                // MapDrawMarker picks the icon resource from the event type; the sort below
                // compares these resource ids.
                int resId = MapDrawMarker.getTrafficIconOnTrafficBar(trafficIcon.getType());
                // Uses the same formula as the traffic color blocks, so icons line up with
                // segments computed with the same surplus.
                float scale = ((offsetArray[trafficIcon.getCoorIndex()] + trafficIcon.getShapeOffset() + mOldDrivedDistance) / allLength);
                WithTrafficIcon trafficIconInfo = new WithTrafficIcon(resId, scale, trafficIcon);
                trafficIconInfos.add(trafficIconInfo);
            }
        }

        // Orders by icon type only, not by position; Collections.sort is stable, so icons of the
        // same type keep their input order.
        Collections.sort(trafficIconInfos, new Comparator() {
            public int compare(Object object1, Object object2) {// 实现接口中的方法
                WithTrafficIcon p1 = (WithTrafficIcon) object1; // 强制转换
                WithTrafficIcon p2 = (WithTrafficIcon) object2;
                return compareIcons(p1, p2);
            }

            // A positive result puts icon1 after icon2: snow after anything else, control after
            // all but snow, accident after all but control and snow, work after all but control,
            // accident and snow. Other types come before these; equal types, or two other types, give 0.
            private int compareIcons(WithTrafficIcon icon1, WithTrafficIcon icon2) {

                if (icon1.resID == icon2.resID) {
                    return 0;
                }

                if (icon1.resID == R.drawable.trafficbar_report_snow) {
                    return 1;
                }

                if (icon1.resID == R.drawable.trafficbar_report_control) {
                    if (icon2.resID == R.drawable.trafficbar_report_snow) {
                        return -1;
                    }

                    return 1;
                }

                if (icon1.resID == R.drawable.trafficbar_report_accident) {
                    if (icon2.resID == R.drawable.trafficbar_report_control || icon2.resID == R.drawable.trafficbar_report_snow) {
                        return -1;
                    }

                    return 1;
                }

                if (icon1.resID == R.drawable.trafficbar_report_work) {
                    if (icon2.resID == R.drawable.trafficbar_report_control || icon2.resID == R.drawable.trafficbar_report_accident
                            || icon2.resID == R.drawable.trafficbar_report_snow) {
                        return -1;
                    }

                    return 1;
                }

                if (icon2.resID == R.drawable.trafficbar_report_snow || icon2.resID == R.drawable.trafficbar_report_control
                        || icon2.resID == R.drawable.trafficbar_report_accident || icon2.resID == R.drawable.trafficbar_report_work) {
                    return -1;
                }

                return 0;
            }

        });

        return trafficIconInfos;
    }

    /**
     * percent is the covered fraction of the current route and drivedDistance the total driven;
     * when the driven distance exceeds the route's own progress, the surplus is stored and the
     * fraction is recomputed over the enlarged length, otherwise percent comes back unchanged.
     */
    public float getActuelyPercent(float percent, float drivedDistance) {


        // Zero or negative distance also clears the surplus, so later scales use only the route's
        // own length.
        if (drivedDistance <= 0) {
            MR2Log.e(TAG, "getActuelyPercent drivedDistance:" + drivedDistance + " < 0s");
            mOldDrivedDistance = 0;
            return percent;
        }

        // Without a route the surplus is left as it was.
        if (mRouteInfo == null || mRouteInfo.offsetArray == null || mRouteInfo.offsetArray.length == 0) {
            MR2Log.e(TAG, "getActuelyPercent return mRouteInfo null");
            return percent;
        }

        float[] offsetArray = mRouteInfo.offsetArray;
        float allLength = offsetArray[offsetArray.length - 1];

        float nowprogress = percent * allLength;

        // Route progress ahead of the driven distance leaves no surplus, so it is cleared and
        // percent returned.
        if (nowprogress > drivedDistance) {
            MR2Log.i(TAG, "percent,p=" + percent + ",d=" + drivedDistance + ",a=" + offsetArray[offsetArray.length - 1] + "" + ",currentRoadDrivedDistance=" + nowprogress + ",fail");
            mOldDrivedDistance = 0;
            return percent;
        }

        // E.g. route length 1000, percent 0.3 and driven 500 give nowprogress 300, surplus 200 and
        // 500 / 1200 ≈ 0.417.
        mOldDrivedDistance = drivedDistance - nowprogress;

        float actualPercent = drivedDistance / (allLength + mOldDrivedDistance);
        MR2Log.i(TAG, "percent,p=" + percent + ",d=" + drivedDistance +
                ",a=" + offsetArray[offsetArray.length - 1] + ""
                + ",r=" + actualPercent);
        return actualPercent;
    }

    /**
     * Per-route state held by the handler; offsetArray has one entry per point in pointList.
     */
    static class RouteInfo {
        public String routeId;
        public List<LatLng> pointList;
        public float[] offsetArray;
        public List<ColorBlock> colorBlocks;
        public NavigationTrafficResult trafficResult;

        public RouteInfo(String routeId, List<LatLng> pointList) {
            this.routeId = routeId;
            this.pointList = pointList;
        }
    }

    public static class ColorBlock {
        /**
         * 0 for the leading driven block, otherwise the traffic status of the segment.
         */
        public int colorIndex;
        /**
         * Start and end as fractions of the total length at the time the blocks were built.
         */
        public float bottomScale;
        public float topScale;
        public RectF rectF;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("colorIndex #");
            sb.append(colorIndex);


            sb.append(", bottomScale #");
            sb.append(bottomScale);

            sb.append(", topScale # ");
            sb.append(topScale);

            sb.append(", rectF # ");
            sb.append(rectF);
            return sb.toString();
        }
    }

    private void LoggerD(String msg) {
        MR2Log.d(TAG, msg);
    }

    private void LoggerE(String msg) {
        MR2Log.e(TAG, msg);

    }

}
