/*
 * Keeps the navigation map camera framing the car and the coming maneuver. Position updates enter
 * through updateRoute, which chooses between animating and jumping from how far the car moved, and
 * then updateRouteWithMode sends them to updateCamera (automatic zoom) or updateCamera3D (fixed
 * view). updateCamera tracks the current and previous intersections and picks a stage from the
 * distance to the next intersection. From that stage it derives the map rotation, a tilt value
 * (offsetX) and a zoom level that fits the car, target points and optional markers inside the
 * screen area left by margin2D and margin3D. moveOrAnimateCamera then either sets the camera
 * directly or has the car marker control animate along the route or rotate into place. lastLevel,
 * baseLevel, viewStage, lastBindIndex and the smoothed angle carry over between calls, so updates
 * are expected in order within one session, and resetStatus, refresh, removeMarkers and stopNavi
 * each clear part of that state.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.hawaii.basic.NetConfig;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * BestViewHelper 最佳视野控制帮助类
 */
final class BestViewHelper {
    /**
     * Read once when the class loads. The first value turns on the animate-or-jump choice in
     * updateRoute, and the second is the distance between two consecutive car positions below
     * which the update is animated.
     */
    private static final Pair<Boolean, Integer> bestViewConfig = NaviFeatureFlags.getViewOutJumpConfig();
    private static final int MAX_ACTION_LENGTH = 35;//最大动作长度
    private static final int DEFAULT_MARGIN = 20;
    private static final int DEFAULT_MAX_SCALE = 18;//地图默认最大级别
    private static final float ANGLE_RATIO_LOW = (float) 0.25;
    private static final float ANGLE_RATIO_HIGH = (float) 1.5;
    /**
     * Static, so setDefaultSmoothFactor changes it for every instance; updateCamera3D passes this
     * value rather than the instance smoothFactor.
     */
    private static float defaultSmoothFactor = 0.5f;//平移和缩放的默认平滑系数
    private static final String TAG = "BestView";
    private static final float MIN_DISTANCE = 100f;
    private static final float MID_DISTANCE_MIN = 500f;
    private static final float MID_DISTANCE_MAX = 3000f;
    private static final float FAR_DISTANCE = 200;
    private static final float NEAR_DISTANCE = 100;
    private static final int DEFAULT_EXTRA_LENGTH = 30;
    private static final int DEFAULT_EXTRA_SCALE = 30;

    private static final int STAGE_DRIVE = 1;           //驾驶轮
    private static final int STAGE_PREPARE = 2;      //准备轮
    private static final int STAGE_EXECUTE = 3;       //执行轮
    private static final int STAGE_TURN = 4;            //匝道

    private static final int SHORT_ROUTE_DISTANCE = 300;//近距离特殊路口判定距离
    /**
     * Read once at class load; it gates all debug logging and the on-screen DebugOverlay,
     * including inside the nested class.
     */
    private static final boolean debugEnabled = ApolloHawaii.isBestViewDebug();

    /**
     * 贝塞尔插值器（0.0，0.5，1.0，0.5）
     */
    private static final PathInterpolator smoothInterpolator =
            new PathInterpolator(0f, 0.5f, 1f, 0.5f);

    /**
     * Stored at the end of updateCamera and reset to STAGE_DRIVE by resetStatus; a far-distance
     * update keeps it unless the car has moved clear of the previous maneuver.
     */
    private int viewStage;             //当前最佳视野阶段
    /**
     * Intersection from the previous updateCamera call; compared with the new one to detect a
     * change of maneuver.
     */
    private ApiVersion.Intersection lastIntersection;             //上一次的当前路口
    /**
     * Set to lastIntersection when the target changes, or taken from the route query while still
     * null; its actionLength and target index decide whether the car has left the previous
     * maneuver.
     */
    private ApiVersion.BaseIntersection previousIntersection;         //上一个路口
    private final NavigationOverlay mapHolder;   //MapView提供对象
    private final NavRouteQuery navProvider;

    /**
     * Last tilt value (offsetX) sent by an automatic update; reused on ramps and when automatic
     * framing is off.
     */
    private float baseLevel;                      //上次视口偏移
    /**
     * Last zoom level; reused on ramps and when framing is off, and passed to the map's level
     * calculation as the previous level. The mid-distance rotation choice in updateCamera runs
     * only while this is below DEFAULT_MAX_SCALE.
     */
    private float lastLevel ;                      //上次级别
    /**
     * All four sides start at Integer.MIN_VALUE, which isRectValid treats as not yet set;
     * setMargin2D fills them.
     */
    private final Rect margin2D = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    //2D信息卡片区域
    private final Rect margin3D = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    //3D偏移区域
    private float mapAngle = 0;                     //地图旋转角度
    private LatLng lastTarget;//上次路口目标点
    private NavigationAttachResult lastCar;

    private boolean endOffsetActive = false; // 是否处于偏移阶段（执行轮且目标点位于屏幕中心区域）

    private boolean pendingStart = false;                   //刚进入偏移阶段，首次动画不切换导航模式

    private float smoothFactor = defaultSmoothFactor;      //移动和缩放的平滑系数

    /**
     * -1 means not yet computed; computeRotateAngle stores its first successful result here and
     * returns it on later calls.
     */
    private float cachedMaxAngle = -1;
    private NaviRoute currentRoute;
    private double shapeOffset;
    /**
     * Route shape index of the current car position; together with lastBindIndex it bounds the
     * shape points that the route animation walks.
     */
    private int currentBindIndex;

    private final DebugOverlay debugOverlay = new DebugOverlay();

    private boolean longRamp = false;
    private float maxScale = DEFAULT_MAX_SCALE;

    private boolean bigMode = false;          //地图是否大屏
    private boolean endViewMode = false;          //是否转入终点观览模式

    private boolean landscapeMode = false;
    private final StringBuilder debugLog = new StringBuilder();
    private float stableAngle = 0f;                    // 平滑之后稳定的目标角度
    private float lastAngle = 0f;                      // 上一次的原始角度
    private boolean angleInitialized = false;          // 是否已经初始化过角度
    private int stableCount = 0;                       // 连续相同角度计数器

    private int paddingLeft = 10;
    private int paddingRight = 10;

    private boolean startView = true;//起点视角

    /**
     * 参与终点视野计算的marker及其距终点的最大距离
     */
    private Map<RouteElement, Integer> markerMap = null;
    /**
     * Left and right padding in pixels (20 dp after construction) used when markers are part of
     * the zoom fit.
     */
    private int markerMargin = DEFAULT_MARGIN;

    /**
     * Replaced in shouldStartView by the start-point config; its scale is the zoom used while
     * startView is true.
     */
    private TrafficLightDisplayConfig debugConfig = new TrafficLightDisplayConfig();

    /**
     * -1 means no previous index is known, which disables the route-following animation in
     * moveOrAnimateCamera; it is cleared on route change, refresh, removeMarkers, stopNavi and
     * resetStatus.
     */
    private int lastBindIndex = -1;

    /**
     * 根据当前车辆与路口地址，更新视角
     */
    void updateRoute(boolean autoZoom, NavigationAttachResult matchData, NaviRoute route, ApiVersion.Intersection intersection) {
        // The jump check needs a previous fix, so on the first call (no lastCar) the update is not
        // animated. Example with a threshold of 50: a car that moved 20 since the last fix is
        // animated, and one that moved 80 jumps.
        Pair<Boolean, Integer> config = bestViewConfig;
        if (config.first && matchData != null && lastCar != null) {
            double distance = GreatCircleUtils.distance(matchData.location, lastCar.location);
            if (distance < config.second) {
                updateRouteWithMode(autoZoom, matchData, true, route, intersection);
            } else {
                updateRouteWithMode(autoZoom, matchData, false, route, intersection);
            }
        } else {
            updateRouteWithMode(autoZoom, matchData, false, route, intersection);
        }
    }

    /**
     * mode is the animate flag passed to updateCamera; updateCamera3D does not use it.
     */
    void updateRouteWithMode(boolean autoZoom, NavigationAttachResult matchData, boolean mode, NaviRoute route, ApiVersion.Intersection intersection) {
        if (route != null) {
            checkRouteChanged(route);
        }
        // Stored before the camera update so moveOrAnimateCamera can compare it with
        // lastBindIndex, which still holds the previous update's index during that call.
        currentBindIndex = matchData.prePointIndex;
        shapeOffset = matchData.shapeOffset;
        if (autoZoom) {
            updateCamera(matchData, mode, intersection);
        } else {
            updateCamera3D(matchData);
        }
        // Updated only after the camera work; moving these two lines above it would make the route
        // animation see no progress.
        lastBindIndex = currentBindIndex;
        lastCar = matchData;
    }

    /**
     * Detaches the debug views and forgets the route, so checkRouteChanged adopts the next route
     * fresh and no animation walks from an old index.
     */
    void stopNavi() {
        debugOverlay.clearDebugViews(mapHolder.getDidiMap() == null ? null : mapHolder.getDidiMap().cV());
        lastBindIndex = -1;
        currentRoute = null;
    }

    /**
     * resetStatus runs first. The starting tilt is MAX_ACTION_LENGTH (35), the starting zoom is
     * DEFAULT_MAX_SCALE (18), and the paddings are converted from dp to pixels for the current
     * screen density.
     */
    BestViewHelper(final NavigationOverlay mapProvider, NavRouteQuery navProvider) {
        this.mapHolder = mapProvider;
        this.navProvider = navProvider;
        resetStatus();
        baseLevel = MAX_ACTION_LENGTH;
        lastLevel = DEFAULT_MAX_SCALE;

        Context context = navProvider.getContext();
        paddingLeft = DisplayUtils.dip2px(context, 68);
        paddingRight = DisplayUtils.dip2px(context, 55);
        markerMargin = DisplayUtils.dip2px(context, 20);
    }

    /**
     * Divides half the visible width by the height from the top occlusion to the screen center and
     * returns the result as an angle in degrees. It returns -1 while the map or margin2D is
     * unavailable, and caches the first successful result.
     */
    private float computeRotateAngle() {
        if (cachedMaxAngle != -1) {
            return cachedMaxAngle;
        }
        DidiMap wrapper = mapHolder.getDidiMap();
        if (wrapper == null) {
            return -1;
        }
        if (!isRectValid(margin2D)) {
            return -1;
        }
        final float middleY = wrapper.getScreenCenterY();
        int topMargin = 0;
        if (isRectValid(margin3D) && isRectValid(margin2D)) {
            topMargin = margin3D.top + margin2D.top;
        }
        // Example: a width of 1080 with zero side margins gives 540, and a center Y of 1200 minus
        // a top of 200 gives 1000, so atan(0.54) is about 28.4 degrees. The width is halved with
        // integer division.
        double radians = Math.atan(((isRectValid(margin2D) ? wrapper.getWidth() - margin2D.right - margin2D.left :
                wrapper.getWidth()) / 2) / (middleY - topMargin));
        return cachedMaxAngle = (float) (radians * 180 / Math.PI);
    }

    /**
     * Chooses between the bearing toward the target (smallViewAngle) and the car heading angle
     * (needAngle); it falls back to the car angle whenever the limit angle or the map is
     * unavailable.
     */
    private float chooseAngle(float smallViewAngle, float needAngle) {
        float maxAngle = computeRotateAngle();
        if (maxAngle == -1) {
            return needAngle;
        }
        DidiMap map = mapHolder.getDidiMap();
        if (map == null) {
            return needAngle;
        }
        double angle = Math.abs(AngleUtils.angleDelta(smallViewAngle, needAngle));
        // Only a moderate difference qualifies. With a limit of 28.4 degrees, differences from
        // about 7.1 to 42.6 degrees are considered, and smaller or larger ones keep the car angle.
        if (angle < ANGLE_RATIO_LOW * maxAngle || angle > ANGLE_RATIO_HIGH * maxAngle) {
            return needAngle;
        }
        double smallToCar = Math.abs(AngleUtils.angleDelta(mapAngle, needAngle));
        double smallToPoint = Math.abs(AngleUtils.angleDelta(mapAngle, smallViewAngle));
        // Takes whichever candidate is closer to the current map angle, so the map does not swing
        // further than needed; a tie keeps the car angle.
        return smallToCar > smallToPoint ? smallViewAngle : needAngle;
    }

    /**
     * 目标点是否位于屏幕中心附近的启发区域
     */
    private boolean isTargetInCenter(ApiVersion.Intersection intersection) {
        // Only short maneuvers (actionLength under 35) of action type 4 or 85 to 89 are tested;
        // any other intersection returns false.
        if (intersection.actionLength < MAX_ACTION_LENGTH && isIgnoredType(intersection.actionType)) {
            DidiMap map = mapHolder.getDidiMap();

            Point point = ((DidiMapExt) map).toScreenLocation(intersection.targetPos);
            if (point == null) {
                return false;
            }
            float top = 0;
            if (isRectValid(margin2D)) {
                top += margin2D.top;
            }
            if (isRectValid(margin3D)) {
                top += margin3D.top;
            }
            float center = map.getScreenCenterY();
            float bottom = center + 1;
            // The vertical band runs from halfway between the top occlusion and the center down to
            // one pixel below the center. With a top of 300 and a center of 1000, the target must
            // lie between y 650 and 1001.
            if (point.y < top + (center - top) / 2 || point.y > bottom) {
                return false;
            }
            float cX = map.getScreenCenterX();
            // The allowed horizontal half-width narrows as the target nears the center. At y 900
            // it is (1001 - 900) / 2 = 50.5, capped to 50; at y 995 it is 3, raised to 5.
            float half = (bottom - point.y) / 2;
            half = Math.min(50, Math.max(5, half));//内点最小5px，最大50px
            float left = Math.max(0, cX - half);
            float right = cX + half;
            if (point.x < left || point.x > right) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 视野渲染车
     */
    private void updateCamera3D(NavigationAttachResult matchData) {
        // Fixed-view path used when autoZoom is off: tilt 0, the map rotated by the car heading,
        // and the zoom fitted to the car and the current target, using the default smoothing
        // factor.
        DidiMap map = mapHolder.getDidiMap();
        if (debugEnabled) {
            debugLog.setLength(0);
            debugLog.append("\n----Best View 3D----\n");
        }
        if (map == null || matchData == null || matchData.location == null || !(map instanceof DidiMapExt)) {
            return;
        }
        ApiVersion.Intersection curIntersection = navProvider.getCurrentIntersection();
        if (curIntersection == null) {
            return;
        }
        DidiMapExt baiduMap = (DidiMapExt) map;
        final LatLng car = new LatLng(matchData.location);
        final LatLng target = new LatLng(curIntersection.targetPos);
        // The map rotation is 360 minus the car direction; moveOrAnimateCamera turns it back into
        // the direction for the car marker.
        float rotateAngle = 360 - matchData.direction;
        float level = calcLevelBetweenPoints(5, baiduMap, car, target, 0, rotateAngle, false, false);
        mapHolder.onLevelChanged(level);
        this.moveOrAnimateCamera(baiduMap, car, rotateAngle, rotateAngle, 0, level, defaultSmoothFactor, endOffsetActive, mapHolder.isAnimateEnabled(), curIntersection);
        // Stored so the next level calculation and a later updateCamera start from this zoom.
        lastLevel = level;
        if (debugEnabled) {
            HWLog.i(TAG, debugLog.toString());
        }
    }

    /**
     * The first route is adopted as is. A route with a different id also clears lastBindIndex,
     * because the old route's shape indexes mean nothing on the new one; the same id leaves the
     * state untouched.
     */
    private void checkRouteChanged(NaviRoute route) {
        if (currentRoute == null) {
            currentRoute = route;
            return;
        }
        if (!currentRoute.getRouteId().equals(route.getRouteId())) {
            currentRoute = route;
            lastBindIndex = -1;
            return;
        }
    }

    /**
     * 根据当前车辆与路口地址，更新视角
     *
     * @param matchData  车辆信息
     * @param intersection 下一个路口
     * @param animate    是否以动画方式更新视野
     */
    private void updateCamera(NavigationAttachResult matchData, boolean animate, ApiVersion.Intersection intersection) {
        DidiMap map = mapHolder.getDidiMap();
        if (debugEnabled) {
            debugLog.setLength(0);
            debugLog.append("\n----Best View 3D----\n");
        }
        // Automatic framing runs only when the map supports the extended interface and neither car
        // coordinate equals -1.
        if (matchData != null && matchData.location != null && map instanceof DidiMapExt && matchData.location.longitude != -1  && matchData.location.latitude != -1) {
            DidiMapExt baiduMap = (DidiMapExt) map;
            // find current intersection
            ApiVersion.Intersection intersection1 = intersection;
            // A passed-in intersection takes precedence over the one from navProvider; with
            // neither, the update is skipped.
            if (intersection1 == null) {
                intersection1 = navProvider.getCurrentIntersection();
            }
            ApiVersion.Intersection currIntersection = intersection1;
            if (currIntersection == null) {
                return;
            }
            //判断是否在起点
            if (startView) {
                // Evaluated only while true, so once the car leaves the start area startView stays
                // false; notifyBigShow also clears it.
                startView = shouldStartView(currIntersection, matchData);
            }
            if (debugEnabled) {
                debugLog.append("startView=").append(startView).append("\n");
            }
            //是否处于长岔道
            if (currIntersection.connectionLength > NEAR_DISTANCE) {
                longRamp = true;
            } else {
                longRamp = false;
            }
            // Rotation that keeps the car heading up; used as the marker angle and as the default
            // map rotation.
            final float carAngle = 360 - matchData.direction;

            final LatLng carPos = new LatLng(matchData.location.latitude, matchData.location.longitude);
            GeoPoint carG = MapUtil.getGeoPointFromLatLng(carPos);
            //当前路口目标点
            final LatLng curTarget = new LatLng(currIntersection.targetPos);
            // Compared before lastTarget and lastIntersection are overwritten below. A change of
            // target position or target shape index moves the old intersection into
            // previousIntersection.
            if (lastTarget != null && (!lastTarget.equals(currIntersection.targetPos) || lastIntersection.targetCoorIndex != currIntersection.targetCoorIndex)) {
                //路口变化时记录上一个路口
                previousIntersection = lastIntersection;
            }
            this.lastTarget = currIntersection.targetPos;
            lastIntersection = currIntersection;
            //上一个路口为空时，使用RG算的路口
            if (previousIntersection == null) {
                // Only used until a target change has been seen; resetStatus clears
                // previousIntersection so the route query is asked again.
                previousIntersection = navProvider.getPreviousIntersection();
                if (previousIntersection != null) {
                    HWLog.i("BestView", "previous intersection " + previousIntersection.targetPos + "," + previousIntersection.actionLength + ", " + previousIntersection.targetShapeOffset);
                    if (debugEnabled) {
                        debugLog.append("use RG's previous intersection: actionLength=").append(previousIntersection.actionLength)
                                .append(", connectionLength=").append(previousIntersection.connectionLength)
                                .append(", targetPos=").append(previousIntersection.targetPos)
                                .append(", targetCoorIndex=").append(previousIntersection.targetCoorIndex);
                    }
                }
            }

            // Length of the previous maneuver, or 0 without one; it sets how far past that
            // maneuver the car must be to return to STAGE_DRIVE.
            int actionLength = previousIntersection == null ? 0 : previousIntersection.actionLength;
            double disToNext = currIntersection.distanceToNext;
            if (debugEnabled) {
                debugLog.append("disToNext=").append(disToNext).append("\n");
            }
            //前方有拥堵且距离下一路口较远
            boolean hasJam = false;
            // A jam changes the framing only when the next intersection is more than 800 away and
            // the intersection reports a jam.
            if (disToNext > 800 && currIntersection.trafficJam) {
                hasJam = true;
            }
            //确定视野中途点
            boolean useFurthestPos = false;
            LatLng bestViewPoint;
            // Point to frame: in end-view mode the destination (or the target if there is none),
            // with a jam the jam point, and otherwise the furthest point of the route arrow. If
            // that point is null or has a -1 coordinate, the target is used instead.
            if(endViewMode){
                bestViewPoint = mapHolder.getDestination();
                if(bestViewPoint == null){
                    bestViewPoint = curTarget;
                }
            }else if (hasJam){
                bestViewPoint = currIntersection.jamPoint;
            }else{
                bestViewPoint = baiduMap.getRouteArrowFurthestPoint();
                if (!isValidLatLng(bestViewPoint)){
                    bestViewPoint = curTarget;
                }else {
                    useFurthestPos = true;
                }
            }
            if (debugEnabled) {
                debugLog.append("Curr Intersection: actionLength=").append(currIntersection.actionLength)
                        .append(", connectionLength=").append(currIntersection.connectionLength)
                        .append(", targetPos=").append(currIntersection.targetPos)
                        .append(", targetCoorIndex=").append(currIntersection.targetCoorIndex)
                        .append("\n");
                if (previousIntersection != null) {
                    debugLog.append("Last Intersection: actionLength=").append(previousIntersection.actionLength)
                            .append(", connectionLength=").append(previousIntersection.connectionLength)
                            .append(", targetPos=").append(previousIntersection.targetPos)
                            .append(", targetCoorIndex=").append(previousIntersection.targetCoorIndex)
                            .append("\n");
                }
                debugLog.append("Car: pos=").append(carPos)
                        .append(", direction=").append(matchData.direction)
                        .append(", coorIndex=").append(matchData.prePointIndex)
                        .append(", attachValid=").append(matchData.isValidAttach)
                        .append(", shapeOffset=").append(matchData.shapeOffset)
                        .append("\n")
                        .append("useFurthestPos=").append(useFurthestPos)
                        .append(", bestViewPoint=").append(bestViewPoint)
                        .append("\n");
            }
            // Both shape indexes must lie inside the route point list; otherwise this whole block,
            // including the camera move and the stage update, is skipped for this position.
            if (matchData.prePointIndex <(navProvider.getCurrentRoute().routePoints.size()) && (previousIntersection == null ? 0 : previousIntersection.targetCoorIndex) < (navProvider.getCurrentRoute().routePoints.size())) {
                double disFromLast = DistanceUtils.calculateDistance(navProvider.getCurrentRoute().routePoints, matchData.prePointIndex,
                        previousIntersection == null ? 0 : previousIntersection.targetCoorIndex, matchData.shapeOffset,
                        previousIntersection == null ? 0 : previousIntersection.targetShapeOffset);
                boolean onRamp = false;
                if (debugEnabled) {
                    debugLog.append("disFromLast=").append(disFromLast)
                            .append(", onRamp=").append(onRamp)
                            .append(", mLongRamp=").append(longRamp)
                            .append("\n");
                }
                //更新阶段
                int calcMode;
                // Stage by distance to the next intersection: above 200 the stage is kept, between
                // 100 and 200 it is STAGE_PREPARE, and below 100 it is STAGE_EXECUTE.
                if (disToNext > FAR_DISTANCE) {
                    //远距离阶段
                    calcMode = viewStage;
                    // Example: a previous maneuver 40 long gives 70. At 80 past it the stage drops
                    // back to STAGE_DRIVE; at 60, an earlier STAGE_EXECUTE counts as being on a
                    // ramp and the last tilt and zoom are reused.
                    int realLength = actionLength + DEFAULT_EXTRA_LENGTH;
                    if (disFromLast > realLength) {
                        onRamp = false;
                        calcMode = STAGE_DRIVE;
                    } else if (viewStage == STAGE_EXECUTE) {
                        //仍在执行轮且未远离上一个路口，视为在岔道上
                        onRamp = true;
                    }
                } else if (disToNext < FAR_DISTANCE && disToNext > NEAR_DISTANCE) {
                    //进入准备阶段
                    calcMode = STAGE_PREPARE;
                } else if (disToNext < NEAR_DISTANCE) {
                    //进入执行阶段
                    calcMode = STAGE_EXECUTE;
                } else {
                    // Reached only at exactly 100 or 200, where the previous stage is kept.
                    calcMode = viewStage;
                }
                if (debugEnabled) {
                    switch (calcMode) {
                        case STAGE_DRIVE: {
                            debugLog.append("Enter 驾驶轮 ").append("\n");
                            break;
                        }
                        case STAGE_PREPARE: {
                            debugLog.append("Enter 准备轮 ").append("\n");
                            break;
                        }
                        case STAGE_EXECUTE: {
                            debugLog.append("Enter 执行轮 ").append("\n");
                            break;
                        }
                        case STAGE_TURN: {
                            debugLog.append("Enter 匝道").append("\n");
                            break;
                        }
                    }
                }
                // 执行轮且目标点位于屏幕中心区域时进入偏移阶段
                if (calcMode == STAGE_EXECUTE && isTargetInCenter(currIntersection)) {
                    if (!endOffsetActive) {//刚进入阈值，标记pendingStart为true
                        pendingStart = true;
                    }
                    endOffsetActive = true;
                } else {
                    // Leaving the execute stage or the center region ends the offset phase, so the
                    // next entry sets pendingStart again.
                    endOffsetActive = false;
                }

                float offsetX = 0;
                float rotateAngle = 360 - matchData.direction;
                // 中距离时根据路口方向选择地图角度
                if (disToNext > MID_DISTANCE_MIN && disToNext < MID_DISTANCE_MAX && lastLevel < DEFAULT_MAX_SCALE) {
                    float nextRotateAngle = (float) (360 - AngleUtils.bearing(matchData.location, curTarget));
                    rotateAngle = chooseAngle(nextRotateAngle, rotateAngle);
                    if (debugEnabled) {
                        debugLog.append("Enter S: baseAngle=").append(nextRotateAngle)
                                .append(", carAngle=").append(carAngle)
                                .append(", mapAngle=").append(rotateAngle)
                                .append("\n");
                    }
                }
                // Saved so the next chooseAngle measures both candidates against the rotation
                // chosen now.
                mapAngle = rotateAngle;
                boolean animateEnabled = mapHolder.isAnimateEnabled();
                // With animation disabled on the holder, the map is set to the car position and
                // rotation at once, and the else branch below moves the camera without animation.
                if (!mapHolder.isAnimateEnabled()) {
                    baiduMap.l(carG.getLatitudeE6(), carG.getLongitudeE6());
                    baiduMap.setRotateAngle(rotateAngle);
                    baiduMap.a(carG);
                }
                // Automatic framing needs both the holder's animation switch and the caller's
                // animate flag; otherwise the last zoom and tilt are reused.
                if (animateEnabled && animate) {
                    // 计算视口偏移
                    if (startView) {//起点视角
                        offsetX = 0;
                    } else {//常规
                        if (onRamp) {
                            // 岔道上沿用上次偏移
                            offsetX = baseLevel;
                        } else {
                            offsetX = calcScaleByDistance(calcMode,disToNext);
                        }
                    }

                    // Smoothed before the zoom calculation so that the zoom is fitted for the
                    // rotation that will actually be shown.
                    float angle = smoothAngle(rotateAngle, calcMode);
                    float level = lastLevel;
                    if (startView) {
                        // Zoom choice, in order: the start view uses the configured start scale, a
                        // ramp keeps the last zoom, a jam fits the car and the jam point within
                        // the jam-view zoom limits, and otherwise the car and a list of route
                        // points are fitted.
                        level = debugConfig.scale;
                    } else if (onRamp) {
                        // 岔道上沿用上次级别
                        level = lastLevel;
                    } else if (hasJam){//拥堵场景，按照当前点和拥堵点计算级别
                        level = calcLevelBetweenPoints(calcMode, baiduMap, carPos, bestViewPoint, offsetX, angle, false, true);
                        if (debugEnabled){
                            HWLog.i("traffic_jam", "level=" + level + ", jamPt=" +currIntersection.jamPoint);
                        }
                    } else {

                        final ApiVersion.Intersection nextIntersection = navProvider.getNextIntersection();
                        final boolean sameSection = isSameSection(currIntersection, nextIntersection);
                        boolean nearbyImportant = needsNearbyCheck(currIntersection, nextIntersection);
                        List<LatLng> posList = new ArrayList<>();
                        // The current target is framed only when distanceToNext is positive; the
                        // intersection end point is always included.
                        if (currIntersection.distanceToNext > 0) {
                            posList.add(currIntersection.targetPos);
                        }
                        if (useFurthestPos) {
                            posList.add(bestViewPoint);
                        }
                        posList.add(currIntersection.endPos);
                        // A nearby special intersection adds the end markers to the fit. Two close
                        // intersections outside big mode add the next intersection's target and
                        // end. Otherwise only the collected points are fitted.
                        if (nearbyImportant) {
                            //近距离特殊路口，加入终点附近marker计算
                            List<Pair<LatLng, RectF>> markerPoss = collectMarkerPoints();
                            level = calcLevelWithMarkers(baiduMap, carPos, posList, markerPoss, offsetX, angle);
                        } else if (!bigMode && sameSection) {
                            //非大屏时，如果当前路口和下一个路口距离较近，就进行连续转弯的计算
                            posList.add(nextIntersection.targetPos);
                            posList.add(nextIntersection.endPos);
                            long t1 = System.currentTimeMillis();
                            level = calcLevelWithMarkers(baiduMap, carPos, posList, null, offsetX, angle);
                            if (debugEnabled) {
                                HWLog.d(TAG, "continuous code, level=" + level + " duration =" + (System.currentTimeMillis() - t1));
                            }
                        } else {
                            level = calcLevelForPath(calcMode, baiduMap, carPos, posList, offsetX, angle, false);
                        }

                    }
                    // The raw car angle is passed along for the marker, while the smoothed angle
                    // rotates the map.
                    moveOrAnimateCamera(baiduMap, carPos, carAngle, angle, offsetX, level, smoothFactor, endOffsetActive, true, currIntersection);
                    mapHolder.onLevelChanged(level);
                    // Stored after the move so that ramp updates and non-automatic updates can
                    // reuse this tilt and zoom.
                    baseLevel = offsetX;
                    lastLevel = level;
                    debugOverlay.drawDebugInfo(baiduMap.cV(), level, offsetX, carAngle, false, useFurthestPos, (float) disToNext, smoothFactor, endOffsetActive, currIntersection.trafficJam, (float) disFromLast);
                } else {
                    //不做自动视野计算，沿用上次级别与偏移
                    final float scale2 = startView ? debugConfig.scale : lastLevel;
                    // In the start view the tilt is 0 and the zoom is the start scale, matching
                    // the automatic branch.
                    float baseOffsetX = startView ? 0 : baseLevel;
                    moveOrAnimateCamera(baiduMap, carPos, carAngle, rotateAngle,
                            baseOffsetX, scale2, smoothFactor, endOffsetActive, false, currIntersection);
                    debugOverlay.drawDebugInfo(baiduMap.cV(), scale2, baseOffsetX, carAngle, false,
                            useFurthestPos, (float) disToNext, smoothFactor, endOffsetActive, false, (float) disFromLast);
                }
                if (debugEnabled) {
                    HWLog.i(TAG, debugLog.toString());
                }
                // The stage is saved last, so during this call viewStage still holds the previous
                // stage that the ramp check reads.
                this.viewStage = calcMode;
            }
        }
    }


    //复位阶段
    void resetStatus() {
        if (debugEnabled) {
            HWLog.i(TAG, "resetStatus");
        }
        // Clears intersection tracking and the angle smoother and returns to STAGE_DRIVE; zoom,
        // tilt, startView and the offset phase are kept.
        lastTarget = null;
        lastIntersection = null;
        previousIntersection = null;
        viewStage = STAGE_DRIVE;
        lastBindIndex = -1;
        angleInitialized = false;
    }


    /**
     * The marker control is read from the map. With animate false the camera is set in one step;
     * otherwise the control animates, along the route points when the current target was among the
     * points just passed.
     */
    private void moveOrAnimateCamera(DidiMapExt baiduMap, LatLng newPos,
                                     float carAngle, float rotateAngle, float offsetX, float level, float smoothFactor, boolean endOffset, boolean animate, ApiVersion.Intersection intersection) {
        if (baiduMap == null) {
            return;
        }
        MapControlWrapper control = baiduMap.getCarMarker();
        // offsetX goes to the camera as tilt and rotateAngle as bearing.
        if (!animate) {
            // 直接移动并设置级别
            final DidiCameraPosition cp = DidiCameraPosition.builder().target(newPos)
                    .bearing(rotateAngle).tilt(offsetX).zoom(level).build();
            if (debugEnabled) {
                debugLog.append("MOVE:")
                        .append("level=").append(level)
                        .append(", skew=").append(offsetX)
                        .append(", angle=").append(carAngle);
            }
            baiduMap.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
            // The marker takes 360 minus carAngle, which is the raw car direction again: a
            // direction of 30 gives a carAngle of 330 and a marker angle of 30.
            if (control != null) {
                control.moveTo(newPos, 360 - carAngle);
            }
        } else {
            if (debugEnabled) {
                debugLog.append("ANIMATE:")
                        .append("level=").append(level)
                        .append(", skew=").append(offsetX)
                        .append(", angle=").append(carAngle);
            }
            // Route animation needs a known route, a previous index, progress since the last
            // update and a non-zero offset along the current segment.
            if (currentRoute != null && lastBindIndex != -1 && lastBindIndex < currentBindIndex && shapeOffset != 0) {
                HWLog.i(TAG, " lastBind=" + lastBindIndex + ", currentBindIndex=" + currentBindIndex + ",shapeOffset=" + shapeOffset);
                if (intersection != null) {
                    HWLog.i(TAG, "use new animation navigation, point = " + (currentBindIndex - lastBindIndex));
                    List<LatLng> latLng = currentRoute.getPoints();
                    LatLng intersectionEnd = new LatLng(intersection.targetPos);
                    boolean havePoint = false;
                    // Scans the shape points passed since the last update, from lastBindIndex + 1
                    // through currentBindIndex; with indexes 10 and 13 it checks points 11, 12 and
                    // 13 against the intersection target.
                    for (int i = lastBindIndex + 1; i < currentBindIndex + 1; i++) {
                        if (latLng.get(i).equals(intersectionEnd)) {
                            havePoint = true;
                            break;
                        }
                    }
                    if (havePoint && control != null) {
                        if (endOffset) {
                            control.setNaviMode(0);
                        } else {
                            control.setNaviMode(1);
                        }
                        // Returns here so that animateRotate below does not also run; pendingStart
                        // is left as it is on this path.
                        control.animateRoute(true, carAngle, rotateAngle, offsetX, level, smoothFactor, currentRoute.getPoints(), lastBindIndex + 1, currentBindIndex + 1, newPos);
                        return;
                    }
                }
            }
            if (control != null) {
                if (endOffset) {
                    // pendingStart is consumed here, so only the first rotate animation after
                    // entering the offset phase skips setting mode 0.
                    if (!pendingStart){
                        control.setNaviMode(0);
                    }
                    pendingStart = false;
                } else {
                    control.setNaviMode(1);
                }
                // 以渐变方式移动并设置级别
                control.animateRotate(true, newPos, carAngle, rotateAngle, level, offsetX);
            }
        }
    }

    /**
     * Fits the zoom so that the car and one target both lie in the screen area left by the
     * paddings, clamped to the scale limits. A locked zoom after the first update, or a missing
     * map or point, returns the maximum zoom.
     */
    private float calcLevelBetweenPoints(int calcType, DidiMap mapWrapper, LatLng center, LatLng target,
                                         float offsetX, float rotateAngle, boolean forceMax, boolean jamView) {
        float maxScale = ScaleLimits.maxScale;
        float minScale = ScaleLimits.minScale;
        if (bigMode) {
            maxScale = this.maxScale;
        }
        if (!mapHolder.isZoomLocked() || mapHolder.getUpdateCount() <= 1) {
            if (mapWrapper != null && center != null && target != null) {
                // forceMax would return the maximum, one level less on a long ramp; every call in
                // this class passes false.
                if (forceMax && longRamp) {
                    return maxScale - 1;
                } else if (forceMax) {
                    return maxScale;
                } else {
                    int top = 0;
                    if (isRectValid(margin3D) && isRectValid(margin2D)) {
                        top = margin3D.top + margin2D.top;
                    }
                    if (jamView) {
                        // A jam view replaces both limits with the jam-view values.
                        maxScale = ApolloHawaii.getJamViewMaxScale();
                        minScale = ApolloHawaii.getJamViewMinScale();
                    }
                    int left = bigMode ? paddingLeft : 10;
                    int right = bigMode ? paddingRight : 10;
                    // The Rect is used as four paddings: left and right are 10 px (or the big-mode
                    // paddings), top comes from both margins when both are set, and bottom comes
                    // from the holder. lastLevel is passed as the previous level.
                    float level = mapWrapper.calNaviLevel3(center, target, offsetX, rotateAngle, new Rect(left, top, right, mapHolder.getBottomPadding()), true, lastLevel);
                    return Math.min(maxScale, Math.max(level, minScale));
                }
            }
        }
        return maxScale;
    }

    /**
     * Same rules as calcLevelBetweenPoints, but fits a list of points, with no jam limits and no
     * markers.
     */
    private float calcLevelForPath(int calcType, DidiMap mapWrapper, LatLng center, List<LatLng> posList,
                                   float offsetX, float rotateAngle, boolean forceMax) {
        float maxScale = ScaleLimits.maxScale;
        float minScale = ScaleLimits.minScale;
        if (bigMode) {
            maxScale = this.maxScale;
        }
        if (!mapHolder.isZoomLocked() || mapHolder.getUpdateCount() <= 1) {
            if (mapWrapper != null && center != null && posList != null) {
                if (forceMax && longRamp) {
                    return maxScale - 1;
                } else if (forceMax) {
                    return maxScale;
                } else {
                    int top = 0;
                    if (isRectValid(margin3D) && isRectValid(margin2D)) {
                        top = margin3D.top + margin2D.top;
                    }
                    int left = bigMode ? paddingLeft : 10;
                    int right = bigMode ? paddingRight : 10;
                    final float level = mapWrapper.calcLevel(center, posList, null, offsetX, rotateAngle, new Rect(left, top, right, mapHolder.getBottomPadding()));
                    return Math.min(maxScale, Math.max(level, minScale));
                }
            }
        }
        return maxScale;
    }


    /**
     * Fits points plus marker rectangles, with markerMargin on both sides. Unlike the other two
     * level methods it does not check the zoom lock, and it needs a non-null map.
     */
    private float calcLevelWithMarkers(DidiMap mapWrapper, LatLng center, List<LatLng> posList, List<Pair<LatLng, RectF>> markerPos, float offsetX,
                                       float rotateAngle) {
        // 增加marker计算
        int top = 0;
        if (isRectValid(margin3D) && isRectValid(margin2D)) {
            top = margin3D.top + margin2D.top;
        }

        float maxScale = bigMode ? this.maxScale : ScaleLimits.maxScale;
        final float minScale = ScaleLimits.minScale;
        float level = Math.min(maxScale, Math.max(mapWrapper.calcLevel(center, posList, markerPos,
                offsetX, rotateAngle, new Rect(markerMargin, top, markerMargin, mapHolder.getBottomPadding())), minScale));
        return level;
    }

    /**
     * 根据阶段与距离计算地图视口偏移
     */

    private float calcScaleByDistance(int stage, double disToNext) {
        // Landscape mode always uses 30; STAGE_TURN gives 0; the execute stage eases from 35 down
        // to 0 as the intersection nears; other stages follow a decaying curve.
        if (this.landscapeMode) {
            return DEFAULT_EXTRA_SCALE;
        }
        // 计算地图视口偏移
        if (stage == STAGE_TURN) {
            return 0;
        } else if(stage == STAGE_EXECUTE){
            // The ratio is the distance over 100, clamped to 0..1, then eased: 100 or more gives
            // 35, 50 gives 17.5 because the curve passes through its midpoint, and 0 gives 0.
            float ratio = Math.max(0f, Math.min((float) (disToNext / NEAR_DISTANCE), 1f));
            return smoothInterpolator.getInterpolation(ratio) * MAX_ACTION_LENGTH;
        } else {
            //按距离指数拟合
            double value = Math.exp(-0.0004 * disToNext) * 54.746;
            // Clamped to 20..35: a distance of 1000 gives 36.7, capped to 35; 2000 gives 24.6;
            // 3000 gives 16.5, raised to 20. The curve crosses 35 near 1120 and 20 near 2520.
            return (float) Math.max(20, Math.min(MAX_ACTION_LENGTH, value));
        }
    }

    /**
     * 角度平滑：执行轮直接跟随；角度变化超过阈值（5°）时立刻更新并重置计数器
     */
    private float smoothAngle(float target, int stage) {
        // 执行轮：目标角度直接跟随
        if (stage == STAGE_EXECUTE) {
            // The execute stage returns the raw target and only records it as lastAngle;
            // stableAngle is not moved.
            lastAngle = target;
            return target;
        }

        // 规范化到 [0, 360)
        if (target >= 360f) target -= 360f;
        // One adjustment in each direction, which is enough for values from -360 up to just below
        // 720.
        if (target < 0f) target += 360f;

        // 初始化
        if (!angleInitialized) {
            // The first sample after construction or resetStatus is taken as is.
            angleInitialized = true;
            stableAngle = target;
            lastAngle = target;
            stableCount = 0;
            return target;
        }

        // 1. 角度突变
        float diff = AngleUtils.angleDistance(stableAngle, target);
        // A jump of more than 5 degrees from the stable angle is followed at once.
        if (diff > 5f) {
            stableAngle = target;
            stableCount = 0;
            lastAngle = target;
            return target;
        }

        // 2. 角度稳定：连续相同达到阈值
        float step = AngleUtils.angleDistance(target, lastAngle);
        // Small changes are held back, and the count restarts whenever a sample differs from the
        // one before. Example with a stable angle of 90 and samples of 92: the first 92 resets the
        // count, the next four raise it to 4, and only the fifth 92 moves the result to 92.
        if (step == 0) {
            stableCount++;
        } else {
            stableCount = 0;
        }
        // 连续4次角度没有变化时更新目标
        if (stableCount >= 4) {
            stableAngle = target;
        }

        lastAngle = target;
        return stableAngle;
    }



    /**
     * 设置2D地图遮挡边界
     *
     * @param l 左
     * @param r 右
     * @param t 上
     * @param b 下
     */
    void setMargin2D(int l, int r, int t, int b) {
        // The top margin feeds the zoom fits, the rotation limit and isTargetInCenter; the debug
        // lines move to the new edges.
        margin2D.left = l;
        margin2D.right = r;
        margin2D.top = t;
        margin2D.bottom = b;
        HWLog.i(TAG, "setMargin2D l=" + l + "|r=" + r + "|t=" + t + "|b=" + b);
        // Red line at the combined top of both margins, blue line at the 2D top.
        debugOverlay.setTopLineMargin(margin2D.top + margin3D.top);
        debugOverlay.setBottomLineMargin(margin2D.top);
    }

    /**
     * 设置3D地图偏移
     *
     * @param l 左
     * @param r 右
     * @param t 上
     * @param b 下
     */
    void setMargin3D(int l, int r, int t, int b) {
        // Only top is used by the fits here; all four sides are used by getScreenCorners.
        margin3D.left = l;
        margin3D.right = r;
        margin3D.top = t;
        margin3D.bottom = b;
        HWLog.i(TAG, "setMargin3DOffset l=" + l + "|r=" + r + "|t=" + t + "|b=" + b);
        debugOverlay.setTopLineMargin(margin2D.top + margin3D.top);
    }

    private static boolean isRectValid(Rect rect) {
        // Any side left at Integer.MIN_VALUE marks the rectangle as not yet set.
        return rect.top != Integer.MIN_VALUE
                && rect.bottom != Integer.MIN_VALUE
                && rect.left != Integer.MIN_VALUE
                && rect.right != Integer.MIN_VALUE;
    }

    private static boolean isValidLatLng(LatLng latLng) {
        // Coordinates of -1 are treated as no position.
        return latLng != null && latLng.longitude != -1 && latLng.latitude != -1;

    }

    Rect getMargin3D() {
        return margin3D;
    }


    /**
     * On-screen debug panel that shows the latest framing values and two one-pixel lines at the
     * occlusion edges. Every method returns at once unless debug mode is on, and the views are
     * created on the first draw.
     */
    static class DebugOverlay {
        private TextView debugText;
        private ImageView topLine, bottomLine;
        private int topLineMargin, bottomLineMargin;
        /**
         * Set when a margin changes, so drawDebugInfo updates the existing line's layout once.
         */
        private boolean topLineDirty = true, bottomLineDirty = true;
        private LinearLayout debugLayout;
        /**
         * Two-line timestamp for the panel, taken from the system time on each draw.
         */
        private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss.SSS", Locale.CHINA);

        public DebugOverlay() {
            NetConfig.init();
        }

        void setTopLineMargin(int top) {
            if (!debugEnabled) {
                return;
            }
            topLineMargin = top;
            topLineDirty = true;
        }

        void setBottomLineMargin(int top) {
            if (!debugEnabled) {
                return;
            }
            bottomLineMargin = top;
            bottomLineDirty = true;
        }

        void drawDebugInfo(FrameLayout container, float scale,
                           float offsetX, float mapAngle,
                           boolean longRamp,
                           boolean useFurthestPos, float distent, float factor,
                           boolean endOffset,
                           boolean isJamView, float disFromLast) {
            if (!debugEnabled) {
                return;
            }
            if (container == null) {
                return;
            }

            // Created on the first draw and placed 1000 px from the top of the map container; a
            // long toast announces the debug mode.
            if (debugLayout == null) {
                debugLayout = new LinearLayout(container.getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = 1000;
                debugLayout.setOrientation(LinearLayout.VERTICAL);
                debugLayout.setBackgroundColor(Color.parseColor("#80ffffff"));
                // Aligned right for one particular host package, left otherwise.
                if (HWSystem.getPackageName() != null && HWSystem.getPackageName().contains("com.example.hawaii")) {
                    lp.gravity = Gravity.RIGHT;
                }
                container.addView(debugLayout, lp);
                Toast.makeText(container.getContext(), "开启最佳View调试模式", Toast.LENGTH_LONG).show();
            }
            if (debugText == null) {
                debugText = new TextView(container.getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                debugText.setBackgroundColor(Color.parseColor("#dcffffff"));
                debugText.setPadding(5, 35, 5, 5);
                debugText.setTextSize(10f);
                debugText.setTextColor(Color.parseColor("#5b5b5b"));
                debugLayout.addView(debugText, lp);
            }
            // Values appear in the order of the format arguments, followed by the timestamp.
            if (debugText != null) {
                debugText.setText(String.format(Locale.CHINA,
                        "level=%4.2f\n" +
                                "skew=%4.2f\n" +
                                "rotate=%4.2f\n" +
                                "ramp=%s\n" +
                                "useAngle=%s\n" +
                                "disNext=%4.2f\n" +
                                "disFromLast=%4.2f\n" +
                                "offsetX=%4.2f\n" +
                                "moveCar=%s\n" +
                                "traffic=%s\n" +
                                "%s",
                        scale, offsetX, mapAngle, longRamp, useFurthestPos, distent, disFromLast, factor, endOffset, isJamView, format.format(new Date(HWSystem.currentTime()))));
            }
            // Each line is added on the first draw with the margin known at that moment; later
            // margin changes are applied through the dirty flag.
            if (topLine == null) {
                topLine = new ImageView(container.getContext());
                topLine.setBackgroundColor(Color.RED);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, 1);
                lp.topMargin = topLineMargin;
                container.addView(topLine, lp);
            } else if (topLineDirty) {
                ViewGroup.LayoutParams lp = topLine.getLayoutParams();
                if (lp != null && lp instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) lp).topMargin = topLineMargin;
                    lp.height = 1;
                }
                topLine.setLayoutParams(lp);
                topLineDirty = false;
            }
            if (bottomLine == null) {
                bottomLine = new ImageView(container.getContext());
                bottomLine.setBackgroundColor(Color.BLUE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, 1);
                lp.topMargin = bottomLineMargin;
                container.addView(bottomLine, lp);
            } else if (bottomLineDirty) {
                ViewGroup.LayoutParams lp = bottomLine.getLayoutParams();
                if (lp != null && lp instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) lp).topMargin = bottomLineMargin;
                    lp.height = 1;
                }
                bottomLine.setLayoutParams(lp);
                bottomLineDirty = false;
            }
        }

        /**
         * Without a container only the references are dropped; otherwise the text and the top line
         * are also removed from their parents.
         */
        void clearDebugViews(FrameLayout container) {
            if (!debugEnabled) {
                return;
            }
            if (container == null) {
                debugText = null;
                topLine = null;
                return;
            }
            if (debugText != null) {
                debugLayout.removeView(debugText);
                debugText = null;
            }
            if (topLine != null) {
                container.removeView(topLine);
                topLine = null;
            }
        }
    }

    /**
     * Each entry maps a route element to the largest distance it may lie from the last route point
     * and still be framed; only marker elements are used.
     */
    public void setMarkerMap(Map<RouteElement, Integer> markerMap) {
        this.markerMap = markerMap;
    }

    /**
     * 获取当前平滑系数
     */
    public float getSmoothFactor() {
        return smoothFactor;
    }

    /**
     * Used when there is no route: fixed tilt 35 and zoom 19, the map rotated by the car heading,
     * and navigation mode 0.
     */
    public void updateNullRoute(NavigationAttachResult matchData, boolean endOffset) {
        HWLog.i(TAG, "updateForNullRoute");
        DidiMapExt didiMap = (DidiMapExt) mapHolder.getDidiMap();
        if (didiMap == null) {
            return;
        }
        // These become the last tilt and zoom that later updates reuse.
        baseLevel = 35;
        lastLevel = 35 - 16;
        endOffsetActive = endOffset;
        float rotateAngle = 360 - matchData.direction;
        mapAngle = rotateAngle;
        MapControlWrapper control = didiMap.getCarMarker();
        if (control != null) {
            control.setNaviMode(0);
            control.animateRotate(true, matchData.location, rotateAngle, rotateAngle, lastLevel, baseLevel);
        }
    }

    /**
     * In big mode the zoom cap shrinks with the map's share of the screen height; every call also
     * ends the start view.
     */
    void notifyBigShow(boolean isBigMode, float mapHeightPercent) {// big mode
        bigMode = isBigMode;
        if (isBigMode && NaviFeatureFlags.isBestviewBigmodeMaxScale() && mapHeightPercent >= 0) {
            // Uses log2 of the height share. With an upper limit of 20, a share of 0.5 gives 19,
            // raised to the 19.5 floor; a share of 1 keeps 20; a share of 0 gives negative
            // infinity, also raised to 19.5.
            float maxScale = (float) (ScaleLimits.maxScale + (Math.log(mapHeightPercent) / Math.log(2)));
            maxScale = Math.max(DEFAULT_MAX_SCALE + 1.5f, Math.min(maxScale, ScaleLimits.maxScale));
            this.maxScale = maxScale;
        }
        startView = false;
        HWLog.i(TAG, "notifyBigShow " + isBigMode + ", mapHeightPercent " + mapHeightPercent + ", maxScaleInBigMode " + maxScale);
    }

    public void setLandScapeView(boolean landscapeMode) {
        HWLog.i(TAG, "setLandScapeView " + landscapeMode);
        this.landscapeMode = landscapeMode;
    }

    /**
     * End-view mode makes updateCamera frame the destination instead of the route arrow point.
     */
    void setEndViewMode(boolean on) {
        endViewMode = on;
    }

    /**
     * see {@link #margin2D},{@link #margin3D}
     */
    LatLng[] getScreenCorners() {
        // Screen corners of the unobscured area in map coordinates, in the order top-left,
        // top-right, bottom-left, bottom-right; null when the map is not available.
        final DidiMap map = mapHolder.getDidiMap();
        if (map == null) return null;
        int left = margin2D.left + margin3D.left;
        int top = margin2D.top + margin3D.top;
        int right = map.getWidth() - margin2D.right - margin3D.right;
        int bottom = map.getHeight() - margin2D.bottom - margin3D.bottom;
        return new LatLng[]{
                map.cs().fromScreenLocation(new Point(left, top)),
                map.cs().fromScreenLocation(new Point(right, top)),
                map.cs().fromScreenLocation(new Point(left, bottom)),
                map.cs().fromScreenLocation(new Point(right, bottom)),
        };
    }

    /**
     * Also updates the static default, which every helper instance and updateCamera3D read.
     */
    public void setDefaultSmoothFactor(float smoothFactor) {
        this.defaultSmoothFactor = smoothFactor;
        this.smoothFactor = smoothFactor;
    }

    /**
     * Action types 4 and 85 to 89; several checks use this to exclude or select intersections.
     */
    private static boolean isIgnoredType(int type) {
        return type == 4 || (type >= 85 && type <= 89);
    }

    /**
     * True when the next intersection's target is within 200 along the route of the current one,
     * or within 50 when the next is a special intersection. False for the excluded types or when
     * there is no next intersection.
     */
    private boolean isSameSection(ApiVersion.Intersection current, ApiVersion.Intersection next) {
        current.getId();

        if (isIgnoredType(current.actionType)) {
            return false;
        }

        if (next == null) {
            return false;
        }
        int[] dist = new int[1];
        // calculateRouteDistance writes its result into the one-element array.
        navProvider.calculateRouteDistance(current.targetCoorIndex, current.targetShapeOffset, current.targetPos, next.targetCoorIndex, next.targetShapeOffset, next.targetPos, dist);
        return dist[0] <= (isSpecialIntersection(next) ? 50 : 200);
    }


    private boolean isSpecialIntersection(ApiVersion.Intersection intersection) {
        if (intersection == null) {
            return false;
        }
        // Special intersections are action types 60, 61 and 62.
        return intersection.actionType == 60 || intersection.actionType == 61 || intersection.actionType == 62;
    }

    /**
     * 判断是否需要加入周边marker计算视野，特殊路口距离小于300m
     */
    private boolean needsNearbyCheck(ApiVersion.Intersection curr, ApiVersion.Intersection next) {
        // True when a special current intersection is under 300 from the one after it, or when a
        // special next intersection is under 300 from its own next, unless the current one is of
        // an excluded type.
        if (isSpecialIntersection(curr) && curr.distanceToNext < SHORT_ROUTE_DISTANCE) {
            return true;
        }
        if (!isIgnoredType(curr.actionType)) {
            //下一个路口也是特殊路口
            if (isSpecialIntersection(next)) {
                return next.distanceToNext < SHORT_ROUTE_DISTANCE;
            }
        }
        return false;
    }

    private void onTick(long delayMilli) {
    }

    /**
     * Compares straight-line distance to the last route point, not distance along the route; false
     * without route info or points.
     */
    private boolean isCloseToLast(LatLng car, int maxEnd) {
        RouteInfo2 routeInfo = navProvider.getRouteInfo();
        return routeInfo != null && !routeInfo.routePoints.isEmpty() &&
                GreatCircleUtils.distance(car, routeInfo.routePoints.get(routeInfo.routePoints.size() - 1)) < maxEnd;
    }

    /**
     * Collects each marker within its allowed distance of the route end, together with its pixel
     * rectangle; returns null when no map was set.
     */
    private List<Pair<LatLng, RectF>> collectMarkerPoints() {
        if (markerMap == null) {
            return null;
        }
        List<Pair<LatLng, RectF>> markerPos = new ArrayList<>();
        for (Map.Entry<RouteElement, Integer> e : markerMap.entrySet()) {
            RouteElement element = e.getKey();
            if (!(element instanceof MapMarker)) {
                //暂时只处理marker
                HWLog.i(TAG, "only marker supported in end view");
                continue;
            }
            MapMarker marker = (MapMarker) element;
            LatLng markPos = marker.getPosition();
            if (isCloseToLast(markPos, e.getValue())) {
                RectF markRect = marker.getPixelRect();
                markerPos.add(new Pair<>(markPos, markRect));
            } else {
                HWLog.i(TAG, "marker too far off end" + marker.hashCode());
                // A marker farther from the route end than its allowed distance is skipped; the
                // remaining entries are still considered.
                continue;
            }
        }
        return markerPos;
    }

    /**
     * The start view applies only when the first intersection is not of an excluded type, the
     * start-point config is enabled, and the route distance from the first route point to the car
     * is under the configured size.
     */
    private boolean shouldStartView(ApiVersion.Intersection intersection, NavigationAttachResult matchData) {
        if (isIgnoredType(intersection.actionType)) {
            return false;
        }
        // Refreshed on each check, so the start zoom in updateCamera comes from the latest config.
        debugConfig = NaviFeatureFlags.getStartingPointConfig();
        if (!debugConfig.enabled) {
            return false;
        }
        RouteInfo2 routeInfo = navProvider.getRouteInfo();
        if (CollectionsUtils.isEmpty(routeInfo.routePoints)) {
            return false;
        }
        LatLng start = routeInfo.routePoints.get(0);
        //当前点与路线起点距离
        int[] dist = new int[1];
        // Measured along the route from index 0 and offset 0 to the car's shape index and offset.
        navProvider.calculateRouteDistance(0, 0, start, matchData.prePointIndex, matchData.shapeOffset, matchData.location, dist);
        if (dist[0] < debugConfig.size) {
            return true;
        }
        return false;
    }

    void setDestinationAOI(Polygon2 aoi) {
    }

    /**
     * The main route was drawn anew: its shape indexes start over, so the route-following animation does not walk
     * from an index of the old drawing.
     */
    void refresh() {
        lastBindIndex = -1;
    }

    /**
     * The routes and their markers were taken off the map: the end view has no markers to frame, and there is no
     * route to follow until the next update.
     */
    void removeMarkers() {
        markerMap = null;
        currentRoute = null;
        lastBindIndex = -1;
    }
}
