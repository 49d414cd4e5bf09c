/*
 * Places, moves and removes navigation markers on two map surfaces. Start, end and car markers are
 * Marker objects on the DiMap (the "open" fields), while bind-road, toll, traffic, live-view and
 * pass-point markers are MapMarker objects on the DidiMap, alongside a collision-group hint
 * bubble. Most show methods reuse their stored marker when one exists and only move it; otherwise
 * they create one through addMarker or addOpenMarker, so icon choices apply only at creation. The
 * car marker is placed by addCarMarker and then slid between location updates by
 * animationCarMarker, which keeps lastCarPosition and lastBearing as the start of the next
 * animation. removeAllMarkers removes every stored marker, cancels the animation and nulls the
 * references.
 */
package com.didi.nav.sdk.common.utils;

import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.didi.hawaii.mapsdkv2.jni.NativeSpeedUp;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CollisionGroup;
import com.didi.map.outer.model.CollisionGroupOption;
import com.didi.map.outer.model.CollisionMarker;
import com.didi.map.outer.model.CollisionMarkerOption;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.data.DiDiMarkerPoint;
import com.didi.nav.sdk.common.marker.WaitGuideMarkerView;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;
import com.fenrano.api.ImageScaleUtils;
import com.fenrano.api.DidiLocation;
import com.fenrano.api.AnimEvaluators;
import com.fenrano.api.maps.Converter;
import com.fenrano.api.maps.DiMap;
import com.fenrano.api.maps.model.BitmapDescriptor;
import com.fenrano.api.maps.model.BitmapDescriptorFactory;
import com.fenrano.api.maps.model.MarkerAccessor;
import com.fenrano.api.maps.model.Marker;
import com.fenrano.api.maps.model.MarkerOptions;
import com.fenrano.api.CarMarkerBitmap;
import com.fenrano.api.BitmapDescriptorFactory2;
import com.fenrano.api.MapMarker;
import com.fenrano.api.MapMarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:地图绘制Marker的工具类
 */
public final class MapDrawMarker {

    public static final String TAG = "MapDrawMarker";

    /**
     * Markers created on diMap through addOpenMarker; each is reused by its show method and nulled
     * only in removeAllMarkers.
     */
    private Marker openStartMarker = null;
    private Marker openEndMarker = null;
    /**经过点*/
    private List<Marker> openPassPointMarkers = new ArrayList<>();
    /**
     * Car marker on diMap, created by addCarMarker and moved by the two animation listeners, which
     * check it for null because removeAllMarkers can clear it while an animation is pending.
     */
    private Marker openCarMarker = null;

    /**
     * Optional icons that replace the built-in drawables. The start and end icons are read only
     * when those markers are first created, so a change reaches them only after they are removed
     * and rebuilt. Way-point icons apply on the next addPassPointMarkers call, because that call
     * always rebuilds the markers.
     */
    public CarMarkerBitmap openEndPointIcon;
    public CarMarkerBitmap openNormalWayPointDescriptor;
    public CarMarkerBitmap openStartWayPointDescriptor;
    public CarMarkerBitmap openEndWayPointDescriptor;
    public CarMarkerBitmap openStartPointDescriptor;

    /**
     * 设置车标资源文件
     */
    public CarMarkerBitmap mCustomCarMarkerRes;

    /**
     * The MapMarker fields below live on didiMap and are created through addMarker.
     */
    private MapMarker startMarker = null;

    private MapMarker liveViewMarker = null;

    private MapMarker selfDrivingBindRoadStartMarker = null;

    private MapMarker endMarker = null;

    private MapMarker endETAMarker = null;

    private MapMarker carMarker = null;

    private MapMarker trafficMarker = null;

    private MapMarker tollStationMarker = null;

    private MapMarker bindRoadEndMarker;

    /**
     * Hint bubble and its collision group, built together by showWaitGuideMarker and removed
     * together by removeWaitGuideMarker.
     */
    private CollisionMarker waitGuideMarker = null;

    private CollisionGroup waitGuideCollisionGroup = null;

    /**
     * 设置路过点
     */
    private List<MapMarker> mPassPointMarkers = new ArrayList<>();

    /**
     * Fixed z-index used by addTrafficMarker for both display level and z-index.
     */
    private static final int TRAFFIC_MARKER_ZINDEX = 10;

    /**交通事故*/
    public static final int TRAFFIC_REPORT_TYPE_ACCIDENT  = 1;
    /**施工*/
    public static final int TRAFFIC_REPORT_TYPE_WORK      = 2;
    /**封路*/
    public static final int TRAFFIC_REPORT_TYPE_CLOSE     = 3;
    /**积水*/
    public static final int TRAFFIC_REPORT_TYPE_PONDING   = 4;
    /**拥堵*/
    public static final int TRAFFIC_REPORT_TYPE_JAM       = 5;
    /**交通管制*/
    public static final int TRAFFIC_REPORT_TYPE_CONTROL   = 6;
    /**雨天陷车*/
    public static final int TRAFFIC_REPORT_TYPE_RISE_MIRY = 7;
    /**雨天狭窄*/
    public static final int TRAFFIC_REPORT_TYPE_RISE_NARROW = 8;
    /**雨天暗渠*/
    public static final int TRAFFIC_REPORT_TYPE_RISE_DARK = 9;
    /**雪天结冰*/
    public static final int TRAFFIC_REPORT_TYPE_SNOW = 10;


    /**雨天陷车*/
    public static final int RAW_TRAFFIC_REPORT_TYPE_RISE_MIRY = 1001;
    /**雨天狭窄*/
    public static final int RAW_TRAFFIC_REPORT_TYPE_RISE_NARROW = 1002;
    /**雨天暗渠*/
    public static final int RAW_TRAFFIC_REPORT_TYPE_RISE_DARK = 1003;
    /**雪天结冰*/
    public static final int RAW_TRAFFIC_REPORT_TYPE_SNOW = 1000;



    /**
     * didiMap backs the MapMarker and collision APIs and diMap backs the Marker API. Either may be
     * null, and each creation path through addMarker or addOpenMarker checks the one it needs.
     */
    private DidiMap didiMap;
    private DiMap diMap;

    /**
     * Used to decode resources, inflate the live-view layout, render views and start Glide loads.
     */
    private final Context context;

    /**
     * Stores a custom car icon. diMap stays null here, so start, end and car markers cannot be
     * created until setDiMap is called.
     */
    public MapDrawMarker(Context context, DidiMap didiMap, CarMarkerBitmap bitmapDescriptor) {
        this(context, didiMap);
        mCustomCarMarkerRes = bitmapDescriptor;
    }

    /**
     * Leaves diMap and the custom car icon null. The car marker then falls back to the built-in
     * drawable once a diMap is set.
     */
    public MapDrawMarker(Context context, DidiMap didiMap) {
        this.context = context;
        this.didiMap = didiMap;
    }

    /**
     * 地图与车标分层自定义车标添加
     * @param context
     * @param didiMap
     * @param diMap
     * @param bitmapDescriptor
     */
    public MapDrawMarker(Context context, DidiMap didiMap, DiMap diMap, CarMarkerBitmap bitmapDescriptor) {
        // Delegates context and didiMap to the two-argument constructor, then adds the diMap that
        // the open-marker methods require.
        this(context, didiMap);
        this.diMap = diMap;
        mCustomCarMarkerRes = bitmapDescriptor;
    }

    /**
     * Clears the info window adapter and click listener before removal so the removed marker keeps
     * no callbacks. Null is ignored, which lets callers pass any field without checking it.
     */
    private static void safeRemove(MapMarker marker) {
        if (marker != null) {
            marker.setInnerInfoWindowAdapter(null);
            marker.setOnClickListener(null);
            marker.remove();
        }
    }

    /**
     * Marker counterpart of the method above. It has no click listener to clear.
     */
    private static void safeRemove(Marker marker) {
        if (marker != null) {
            marker.setInfoWindowAdapter(null);
            marker.remove();
        }
    }

    /**
     * 设置通勤的起点
     */
    public void showStartMarker(LatLng latLng, int zIndex) {
        // Uses the default start drawable when no explicit resource is given.
        showStartMarker(latLng, R.drawable.nav_start_marker_icon, zIndex);
    }

    public void showStartMarker(LatLng latLng, int drawable, int zIndex) {
        if (latLng == null) {
            MR2Log.e(TAG, "showStartMarker,fail,cause null");
            return;
        }
        // A coordinate that is exactly 0 rejects the point, e.g. (0, 116.4) is logged and ignored,
        // so the equator and prime meridian cannot be marked.
        if (Double.compare(latLng.latitude, 0) == 0 ||
                Double.compare(latLng.longitude, 0) == 0) {
            MR2Log.e(TAG, "showStartMarker,fail,cause 0:" + latLng);
            return;
        }

        // An existing marker is only moved, re-layered and unrotated; its icon stays as first
        // created.
        if (openStartMarker != null) {
            openStartMarker.setPosition(Converter.convertFromDidiLatLng(latLng));
            openStartMarker.setZIndex(zIndex);
            openStartMarker.setRotateAngle(0.0f);
        } else {
            // A new marker is bottom-centre anchored (0.5, 1.0) so its tip sits on the point. It
            // uses openStartPointDescriptor when set, else the drawable id, which goes through
            // bitmapResize.
            if (openStartPointDescriptor != null) {
                openStartMarker = addOpenMarker(openStartPointDescriptor, latLng, 0.0f, 0.5f,
                        1.0f, zIndex, false);
            } else {
                openStartMarker = addOpenMarker(drawable, latLng, 0.0f, 0.5f, 1.0f, zIndex);
            }
        }
    }

    /**
     * Only later creations use the new map; markers already stored are not touched.
     */
    public void setDidiMap(DidiMap didiMap) {
        this.didiMap = didiMap;
    }

    public void setDiMap(DiMap diMap) {
        this.diMap = diMap;
    }

    /**
     * 设置起点位置
     *
     * @param latLng
     */
    public void showSelfDrivingBingRoadStartMarker(LatLng latLng, int zIndex) {
        // Needs didiMap. The marker is centre anchored (0.5, 0.5) and later calls only move it.
        if (didiMap == null) {
            return;
        }
        if (selfDrivingBindRoadStartMarker != null) {
            selfDrivingBindRoadStartMarker.setPosition(latLng);
            selfDrivingBindRoadStartMarker.setZIndex(zIndex);
            selfDrivingBindRoadStartMarker.setRotateAngle(0.0f);
        } else {
            selfDrivingBindRoadStartMarker = addMarker(R.drawable.nav_selfdriving_start_marker_icon, latLng, 0.0f,
                    0.5f, 0.5f, zIndex);
        }
    }

    public MapMarker getSelfDrivingBindRoadStartMarker() {
        return selfDrivingBindRoadStartMarker;
    }

    /**
     * 设置通勤的终点
     *
     * @param latLng
     */
    public void showEndMarker(LatLng latLng, int zIndex) {
        // Uses the default end drawable when no explicit resource is given.
        showEndMarker(latLng, zIndex, R.drawable.nav_end_marker_icon);
    }

    /**
     * 设置通勤的终点
     *
     * @param latLng
     */
    public void showEndMarker(LatLng latLng, int zIndex, int drawable) {
        if (latLng == null) {
            MR2Log.e(TAG, "showEndMarker,fail,cause null");
            return;
        }
        // Same zero-coordinate rejection as showStartMarker.
        if (Double.compare(latLng.latitude, 0) == 0 ||
                Double.compare(latLng.longitude, 0) == 0) {
            MR2Log.e(TAG, "showEndMarker,fail,cause 0:" + latLng);
            return;
        }
        // Reuses the stored end marker; openEndPointIcon takes precedence over the drawable only
        // at creation.
        if (openEndMarker != null) {
            openEndMarker.setPosition(Converter.convertFromDidiLatLng(latLng));
            openEndMarker.setZIndex(zIndex);
            openEndMarker.setRotateAngle(0.0f);
        } else {
            if (openEndPointIcon != null) {
                openEndMarker = addOpenMarker(openEndPointIcon, latLng, 0.0f, 0.5f,
                        1.0f, zIndex, false);
            } else {
                openEndMarker = addOpenMarker(drawable, latLng, 0.0f, 0.5f,
                        1.0f, zIndex);
            }
        }
    }

    /**
     * z-index is fixed at 14 on both creation and reuse, and the marker is centre anchored.
     */
    public void showBindRoadEndMarker(LatLng latLng) {
        if (didiMap == null) {
            return;
        }
        if (bindRoadEndMarker != null) {
            bindRoadEndMarker.setPosition(latLng);
            bindRoadEndMarker.setZIndex(14);
            bindRoadEndMarker.setRotateAngle(0.0f);
        } else {
            bindRoadEndMarker = addMarker(R.drawable.nav_route_end_marker, latLng, 0.0f,
                    0.5f, 0.5f, 14);
        }
    }

    public MapMarker showTollStationMarker(LatLng latLng, int zIndex) {
        return showTollStationMarker(latLng, zIndex, R.drawable.self_toll_station);
    }

    /**
     * Anchor (0, 1) puts the icon's bottom-left corner on the position. Returns the stored marker,
     * or null when didiMap is missing; a resId passed on a later call is ignored because the
     * existing marker is only moved.
     */
    public MapMarker showTollStationMarker(LatLng latLng, int zIndex, int resId) {
        if (didiMap == null) {
            return null;
        }
        if (tollStationMarker != null) {
            tollStationMarker.setPosition(latLng);
            tollStationMarker.setZIndex(zIndex);
            tollStationMarker.setRotateAngle(0f);
        } else {
            tollStationMarker = addMarker(resId, latLng, 0f, 0f, 1f, zIndex);
        }
        return tollStationMarker;
    }

    /**
     * Start point and bearing of the next car animation, written by addCarMarker and
     * animationCarMarker.
     */
    private LatLng lastCarPosition = null;
    private float lastBearing;

    /**
     * 添加车的marker
     *
     * @param position
     * @param bearing
     */
    public void addCarMarker(LatLng position, float bearing, int zIndex) {
        // Requires diMap. Both branches record the position and bearing so a later
        // animationCarMarker starts from here.
        if (diMap == null) {
            return;
        }
        if (openCarMarker != null) {
            lastCarPosition = position;
            lastBearing = bearing;
            openCarMarker.setPosition(Converter.convertFromDidiLatLng(position));
            openCarMarker.setZIndex(zIndex);
            openCarMarker.setRotateAngle(bearing);
        } else {
            lastCarPosition = position;
            lastBearing = bearing;
            // Falls back to the built-in car drawable when no custom icon was supplied. The marker
            // is centre anchored and rotated to the bearing.
            openCarMarker = addOpenMarker(mCustomCarMarkerRes != null ?
                    mCustomCarMarkerRes : BitmapDescriptorFactory2.fromResource(R.drawable.nav_car_marker_icon), position, bearing, 0.5f, 0.5f, zIndex, false);
        }
    }

    public void updateStartMarkerBitmap(Bitmap bitmap, DidiMap.OnMarkerClickListener clickListener) {
        // Acts only when startMarker and bitmap are both non-null. The marker is clickable exactly
        // when a listener is given.
        if (startMarker != null && bitmap != null) {
            startMarker.setIcon(BitmapDescriptorFactory2.fromBitmap(bitmap));
            startMarker.setOnClickListener(clickListener);
            startMarker.setClickable(clickListener == null ? false : true);
        }
    }

    /**
     * 添加路况报告的marker
     *
     * @param latlng     位置
     * @param eventLevel 上报的具体类型
     * @see #TRAFFIC_REPORT_TYPE_ACCIDENT
     * @see #TRAFFIC_REPORT_TYPE_WORK
     * @see #TRAFFIC_REPORT_TYPE_CLOSE
     * @see #TRAFFIC_REPORT_TYPE_PONDING
     * @see #TRAFFIC_REPORT_TYPE_JAM
     * @see #TRAFFIC_REPORT_TYPE_CONTROL
     */
    public MapMarker addTrafficMarker(LatLng latlng, int eventLevel) {
        // The argument goes through getTrafficIcon, so it is treated as a raw report code (e.g.
        // 101), not a TRAFFIC_REPORT_TYPE value. The stored reference then points at the newest
        // marker for removeTrafficMarker.
        int resId = getTrafficIcon(eventLevel);
        trafficMarker = addMarker(resId, latlng, 0f, 0.5f, 1.0f, TRAFFIC_MARKER_ZINDEX);
        return trafficMarker;
    }

    /**
     * 根据不同类型获取marker的icon
     *
     * @param rawTrafficType
     * @return 返回路况类型对应的图片资源
     */
    public static int getTrafficIcon(int rawTrafficType) {
        // Two-step lookup from raw code to report type to drawable. For example, 305 maps to
        // TRAFFIC_REPORT_TYPE_CONTROL and the control icon, and 1002 maps to RISE_NARROW, which
        // shares the risk_miry icon with the other two rain types. Any unmatched type gets the jam
        // icon.
        int trafficType = getTrafficReportType(rawTrafficType);
        int resId = R.drawable.traffic_report_jam;
        switch (trafficType) {
            case TRAFFIC_REPORT_TYPE_ACCIDENT:
                resId = R.drawable.traffic_report_accident;
                break;
            case TRAFFIC_REPORT_TYPE_WORK:
                resId = R.drawable.traffic_report_work;
                break;
            case TRAFFIC_REPORT_TYPE_CLOSE:
                resId = R.drawable.traffic_report_close;
                break;
            case TRAFFIC_REPORT_TYPE_PONDING:
                resId = R.drawable.traffic_report_ponding;
                break;
            case TRAFFIC_REPORT_TYPE_RISE_MIRY:
            case TRAFFIC_REPORT_TYPE_RISE_NARROW:
            case TRAFFIC_REPORT_TYPE_RISE_DARK:
                resId = R.drawable.traffic_report_risk_miry;
                break;
            case TRAFFIC_REPORT_TYPE_JAM:
                resId = R.drawable.traffic_report_jam;
                break;
            case TRAFFIC_REPORT_TYPE_CONTROL:
                resId = R.drawable.traffic_report_control;
                break;
            case TRAFFIC_REPORT_TYPE_SNOW:
                resId = R.drawable.traffic_report_snow;
                break;
            default:
                resId = R.drawable.traffic_report_jam;
                break;
        }
        return resId;
    }

    /**
     * Coarser mapping for the traffic bar, where only work, control and snow have their own icons.
     * Every other type, jam and ponding included, gets the accident icon; for example, 501 maps to
     * PONDING and then to the accident bar icon.
     */
    public static int getTrafficIconOnTrafficBar(int rawTrafficType) {
        int trafficType = getTrafficReportType(rawTrafficType);
        int resId = R.drawable.trafficbar_report_accident;
        switch (trafficType) {
            case TRAFFIC_REPORT_TYPE_WORK:
                resId = R.drawable.trafficbar_report_work;
                break;
            case TRAFFIC_REPORT_TYPE_CONTROL:
                resId = R.drawable.trafficbar_report_control;
                break;
            case TRAFFIC_REPORT_TYPE_SNOW:
                resId = R.drawable.trafficbar_report_snow;
                break;
            case TRAFFIC_REPORT_TYPE_ACCIDENT:
            default:
                resId = R.drawable.trafficbar_report_accident;
        }
        return resId;
    }

    public static int getTrafficReportType(int rawTrafficType) {

        // Exact codes are tested first, then the 300–399 range, and anything else, such as 600 or
        // a negative value, counts as jam. Examples: 402 gives CLOSE, 350 gives CONTROL and 1000
        // gives SNOW.
        if (rawTrafficType == 100 || rawTrafficType == 101
                || rawTrafficType == 102 || rawTrafficType == 103) {
            //事故上报
            return TRAFFIC_REPORT_TYPE_ACCIDENT;
        } else if (rawTrafficType == 200 || rawTrafficType == 201
                || rawTrafficType == 202) {
            //施工上报
            return TRAFFIC_REPORT_TYPE_WORK;
        } else if (rawTrafficType == 400 || rawTrafficType == 401
                || rawTrafficType == 402 || rawTrafficType == 403) {
            //封路上报
            return TRAFFIC_REPORT_TYPE_CLOSE;
        } else if (rawTrafficType == 500 || rawTrafficType == 501
                || rawTrafficType == 502) {
            //积水
            return TRAFFIC_REPORT_TYPE_PONDING;
        } else if (rawTrafficType == RAW_TRAFFIC_REPORT_TYPE_RISE_MIRY) {
            //雨天陷车
            return TRAFFIC_REPORT_TYPE_RISE_MIRY;
        } else if (rawTrafficType == RAW_TRAFFIC_REPORT_TYPE_RISE_NARROW) {
            //雨天狭窄
            return TRAFFIC_REPORT_TYPE_RISE_NARROW;
        } else if (rawTrafficType == RAW_TRAFFIC_REPORT_TYPE_RISE_DARK) {
            //雨天暗渠
            return TRAFFIC_REPORT_TYPE_RISE_DARK;
        } else if (rawTrafficType == RAW_TRAFFIC_REPORT_TYPE_SNOW) {
            //雪天结冰
            return TRAFFIC_REPORT_TYPE_SNOW;
        } else if (rawTrafficType >= 300 && rawTrafficType < 400) {
            //管制上报
           return TRAFFIC_REPORT_TYPE_CONTROL;
        } else {
            //拥堵
            return TRAFFIC_REPORT_TYPE_JAM;
        }
    }


    /**
     * 移除路况报告的marker
     */
    public void removeTrafficMarker() {
        // Safe when nothing is shown; the field is nulled so the next addTrafficMarker starts
        // clean.
        safeRemove(trafficMarker);
        trafficMarker = null;
    }

    /**
     * 移除收费站Marker
     */
    public void removeTollStationMarker() {
        // Nulls the field so the next showTollStationMarker creates a marker instead of moving the
        // removed one.
        safeRemove(tollStationMarker);
        tollStationMarker = null;
    }

    /**
     * 显示直行引导处的提示点
     *
     * @param waitGuidePoints   提示点
     * @param intersectionInfo  提示点的强引导信息
     */
    public boolean showWaitGuideMarker(List<LatLng> waitGuidePoints, RouteIntersectionInfo intersectionInfo, Rect rectPadding) {
        // Returns false without touching a hint already shown when didiMap is null.
        if (didiMap == null) {
            return false;
        }

        // The old hint is cleared before the inputs are checked, so every later false return also
        // leaves no hint on the map.
        removeWaitGuideMarker();

        // Needs route points, a target position and a non-empty description. The description
        // becomes the bubble text after the 即将 prefix.
        if (waitGuidePoints == null ||
                intersectionInfo == null ||
                intersectionInfo.targetPosition == null ||
                TextUtils.isEmpty(intersectionInfo.intersectionDes)) {
            return false;
        }

        int drawableId = parseWaitGuideDirectionRes(intersectionInfo.intersectionCode);
        // -1 means the intersection code has no direction icon, so no hint is drawn.
        if (drawableId == -1) {//不支持的图案类型
            return false;
        }

        String title = "即将" + intersectionInfo.intersectionDes;

        CollisionGroupOption collisionGroupOption = new CollisionGroupOption();
        // Screen padding is applied to the group only when given; otherwise the option keeps its
        // defaults.
        if (rectPadding != null) {
            collisionGroupOption.setScreenPadding(rectPadding);
        }

        // The group is created first because the hint marker is added through it rather than
        // directly to the map.
        waitGuideCollisionGroup = didiMap.addCollisionGroup(collisionGroupOption);
        CollisionMarkerOption option = new CollisionMarkerOption(intersectionInfo.targetPosition);
        option.setType(32768);
        option.is3D(false);
        WaitGuideMarkerView waitGuideMarkerView;
        //右上
        waitGuideMarkerView = new WaitGuideMarkerView(context);
        waitGuideMarkerView.setDirectionInfo(R.drawable.wait_guide_marker_bg_topright, drawableId, title);
        option.addAnchorBitmap(BitmapDescriptorFactory2.fromAnchorBitmap(BitmapRadiusUtils.convertViewToBitmap(waitGuideMarkerView), 0.04f, 0.92f));
        //左上
        waitGuideMarkerView = new WaitGuideMarkerView(context);
        waitGuideMarkerView.setDirectionInfo(R.drawable.wait_guide_marker_bg_topleft, drawableId, title);
        option.addAnchorBitmap(BitmapDescriptorFactory2.fromAnchorBitmap(BitmapRadiusUtils.convertViewToBitmap(waitGuideMarkerView), 0.96f, 0.92f));

        //右下
        waitGuideMarkerView = new WaitGuideMarkerView(context);
        waitGuideMarkerView.setDirectionInfo(R.drawable.wait_guide_marker_bg_bottomright, drawableId, title);
        option.addAnchorBitmap(BitmapDescriptorFactory2.fromAnchorBitmap(BitmapRadiusUtils.convertViewToBitmap(waitGuideMarkerView), 0.04f, 0.04f));
        //左下
        waitGuideMarkerView = new WaitGuideMarkerView(context);
        waitGuideMarkerView.setDirectionInfo(R.drawable.wait_guide_marker_bg_bottomleft, drawableId, title);
        option.addAnchorBitmap(BitmapDescriptorFactory2.fromAnchorBitmap(BitmapRadiusUtils.convertViewToBitmap(waitGuideMarkerView), 0.96f, 0.04f));

        // The option with its four anchored bitmaps becomes one collision marker in the group,
        // with a fixed z-index of 62.
        waitGuideMarker = waitGuideCollisionGroup.addCollisionOverlay(option);
        waitGuideMarker.setZIndex(62);

        // Previously registered route points are cleared before the new ones are added, and a
        // collision pass is then requested for the group.
        waitGuideCollisionGroup.clearRoute4Collision();
        waitGuideCollisionGroup.addRoute4Collision(waitGuidePoints);
        waitGuideCollisionGroup.requestCollision();
        return true;
    }

    /**
     * 根据路口转向码获取提示点的方向图标，不支持时返回-1
     */
    private int parseWaitGuideDirectionRes(int intersectionCode) {
        // Several codes share an icon; for example, 2 and 32 through 36 all give direction_2. A
        // code outside the listed cases, such as 5, returns -1.
        int directionRes = -1;
        switch (intersectionCode) {
            case 2:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                directionRes = R.drawable.wait_guide_direction_2;
                break;

            case 3:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                directionRes = R.drawable.wait_guide_direction_3;
                break;

            case 4:
                directionRes = R.drawable.wait_guide_direction_4;
                break;

            case 6:
            case 10:
            case 11:
            case 37:
            case 38:
                directionRes = R.drawable.wait_guide_direction_10;
                break;

            case 7:
            case 20:
            case 21:
            case 47:
            case 48:
                directionRes = R.drawable.wait_guide_direction_20;
                break;

            case 30:
            case 31:
                directionRes = R.drawable.wait_guide_direction_30;
                break;

            case 40:
            case 41:
                directionRes = R.drawable.wait_guide_direction_40;
                break;

            default:
                break;
        }
        return directionRes;
    }

    /**
     * 移除提示点
     * @return
     */
    public boolean removeWaitGuideMarker() {
        // The marker is detached and removed first, then its group. True is returned only when a
        // group existed, so the result says whether a hint was present.
        if (waitGuideMarker != null) {
            waitGuideMarker.setOnClickListener(null);
            waitGuideMarker.remove();
            waitGuideMarker = null;
        }

        if (waitGuideCollisionGroup != null) {
            waitGuideCollisionGroup.remove();
            waitGuideCollisionGroup = null;
            return true;
        }
        return false;
    }

    /**
     * 获取提示点位置，可用于相机展示
     * @return
     */
    public LatLng getWaitGuideMarkerPos() {
        // Returns null when no hint is shown.
        return waitGuideMarker != null ? waitGuideMarker.getPosition() : null;
    }

    /**
     * 移除所有的mark
     */
    public void removeAllMarkers() {
        // Removes the diMap markers and then the didiMap markers, the pass points and the hint.
        // Every removal tolerates null, so the call works whatever is currently shown.
        safeRemove(openCarMarker);
        safeRemove(openStartMarker);
        safeRemove(openEndMarker);

        safeRemove(startMarker);
        safeRemove(endMarker);
        safeRemove(liveViewMarker);
        safeRemove(bindRoadEndMarker);
        safeRemove(selfDrivingBindRoadStartMarker);//自驾路由用于吸附的mark

        // Cancels the car animation so its listeners stop driving the car marker that has just
        // been removed.
        clearAnimation();

        safeRemove(carMarker);
        safeRemove(trafficMarker);

        safeRemove(tollStationMarker);
        removePassPointMarkers();

        removeWaitGuideMarker();

        // References are nulled so the next show call creates fresh markers instead of moving
        // removed ones. lastCarPosition and lastBearing are kept.
        openEndMarker = null;
        openStartMarker = null;
        openCarMarker = null;

        tollStationMarker = null;

        selfDrivingBindRoadStartMarker = null;
        trafficMarker = null;
        carMarker = null;
        endMarker = null;
        startMarker = null;
        liveViewMarker = null;
        bindRoadEndMarker = null;
    }

    /**
     * 移除指定Marker
     */
    public void removeMarker(MapMarker marker) {
        // Removes any MapMarker without clearing the stored fields.
        safeRemove(marker);
    }


    /**
     * 添加一个marker
     *
     * @param drawable
     * @param position
     * @param rotateAngle
     * @param anchorU
     * @param anchorV
     * @param zIndex
     * @return
     */
    public MapMarker addMarker(int drawable, LatLng position, float rotateAngle, float anchorU, float anchorV,
                               int zIndex) {
        // Resource path: the drawable is decoded and scaled by bitmapResize, and zIndex is used
        // for both display level and z-index. The marker is made non-clickable, and the method
        // returns null when didiMap is missing.
        if (didiMap == null) {
            return null;
        }
        CarMarkerBitmap iconDescriptor = BitmapDescriptorFactory2.fromResource(drawable);
        Bitmap bitmap = iconDescriptor.getBitmap(context);
        bitmap = bitmapResize(bitmap);
        MapMarkerOptions options = new MapMarkerOptions(position).anchor(anchorU, anchorV)
                .icon(BitmapDescriptorFactory2.fromBitmap(bitmap)).rotation(rotateAngle)
                .flat(false).displayLevel(zIndex).zIndex(zIndex);
        MapMarker marker = didiMap.addMarker(options);
        marker.setClickable(false);
        return marker;
    }

    /**
     * 添加一个marker
     *
     * @param descriptor
     * @param position
     * @param rotateAngle
     * @param anchorU
     * @param anchorV
     * @param zIndex
     * @return
     */
    public MapMarker addMarker(CarMarkerBitmap descriptor, LatLng position, float rotateAngle, float anchorU, float anchorV,
                               int zIndex, boolean clickable) {
        // Unlike the resource overload, the descriptor's bitmap is used unscaled and no display
        // level is set. A null descriptor or position returns null.
        if (didiMap == null) {
            return null;
        }
        if (descriptor != null && position != null) {
            MapMarkerOptions options = new MapMarkerOptions(position).anchor(anchorU, anchorV)
                    .icon(descriptor).rotation(rotateAngle)
                    .flat(false).zIndex(zIndex);
            MapMarker marker = didiMap.addMarker(options);
            marker.setClickable(clickable);
            return marker;
        } else {
            return null;
        }
    }

    /**
     * MAP + CAR 分离后，创建Marker“图标+点”
     *
     * @param drawable
     * @param position
     * @param rotateAngle
     * @param anchorU
     * @param anchorV
     * @param zIndex
     * @return
     */
    public Marker addOpenMarker(int drawable, LatLng position, float rotateAngle, float anchorU, float anchorV,
                                int zIndex) {
        // Requires diMap and a position; otherwise it logs and returns null. The icon is decoded
        // and scaled as in addMarker, the position is converted with
        // Converter.convertFromDidiLatLng, and z-index is set on the created marker rather than in
        // the options.
        if (diMap == null) {
            MR2Log.e(TAG, "addOpenMarker1 diMap = null");
            return null;
        }
        if (position == null) {
            MR2Log.e(TAG, "addOpenMarker1 bitmapDescriptor = null");
            return null;
        }
        BitmapDescriptor iconDescriptor = BitmapDescriptorFactory.fromResource(context, drawable);
        Bitmap bitmap = iconDescriptor.getBitmap();
        bitmap = bitmapResize(bitmap);
        MarkerOptions options = new MarkerOptions().position(Converter.convertFromDidiLatLng(position))
                .anchor(anchorU, anchorV).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .flat(false).rotation(rotateAngle);
        Marker marker = diMap.addMarker(options);
        marker.setZIndex(zIndex);
        marker.setClickable(false);
        return marker;
    }

    /**
     * MAP + CAR 分离后，创建Marker车
     *
     * @param descriptor
     * @param position
     * @param rotateAngle
     * @param anchorU
     * @param anchorV
     * @param zIndex
     * @return
     */
    public Marker addOpenMarker(CarMarkerBitmap descriptor, LatLng position, float rotateAngle, float anchorU, float anchorV,
                               int zIndex, boolean clickable) {
        if (diMap == null) {
            MR2Log.e(TAG, "addOpenMarker diMap = null");
            return null;
        }
        if (descriptor != null && position != null) {
            // The descriptor is rendered through context into a bitmap without bitmapResize, so
            // custom icons keep their own size.
            BitmapDescriptor iconDescriptor = BitmapDescriptorFactory.fromBitmap(descriptor.getBitmap(context));
            MarkerOptions options = new MarkerOptions().position(Converter.convertFromDidiLatLng(position))
                    .anchor(anchorU, anchorV).icon(iconDescriptor)
                    .flat(false).rotation(rotateAngle);

            Marker marker = diMap.addMarker(options);
            marker.setZIndex(zIndex);
            marker.setClickable(clickable);
            return marker;
        } else {
            MR2Log.e(TAG, "addOpenMarker bitmapDescriptor or position = null");
            return null;
        }
    }


    /**
     * 根据屏幕密度适配图标大小
     * @param bitmap
     * @return
     */
    public Bitmap bitmapResize(Bitmap bitmap) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scale is screen density divided by 3. For example, density 2.0 gives 0.667 and turns a
        // 90×90 bitmap into 60×60, while density 3.0 gives exactly 1 and returns the same bitmap
        // object.
        float scale = displayMetrics.density / 3;
        if (scale == 1f) {
            return bitmap;
        } else {
            bitmap = ImageScaleUtils.scaleBitmap(bitmap,
                    bitmap.getWidth() * scale,
                    bitmap.getHeight() * scale,
                    ImageView.ScaleType.CENTER_CROP,
                    true);
            return bitmap;
        }
    }

    /**
     * The running car animation, kept so the next update or removeAllMarkers can cancel it.
     */
    private AnimatorSet carAnimationSet;

    /**
     * 动画移动车车
     *
     * @param location
     */
    public void animationCarMarker(DidiLocation location) {
        // Null locations, and locations that UtilsFunction.isLatLngValid rejects, are ignored.
        if (location == null) {
            return;
        }
        LatLng carLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (!UtilsFunction.isLatLngValid(carLatLng)) {
            return;
        }
        if (openCarMarker != null) {
            // Any running animation is cancelled. The new one starts from lastCarPosition, the
            // previous location update, not from the point where the cancelled animation stopped.
            clearAnimation();
            carAnimationSet = new AnimatorSet();
            LatLng newPosition = new LatLng(location.getLatitude(), location.getLongitude());
            float bearing = location.getBearing();
            ValueAnimator carLatLngAnimator = ValueAnimator.ofObject(new LatLngEvaluator(),
                    lastCarPosition, newPosition);
            ValueAnimator carRotateAngleAnimator = ValueAnimator.ofObject(AnimEvaluators.FLOAT_EVALUATOR,
                    lastBearing, bearing);
            // Position and bearing run together for 950 ms with a linear interpolator, and the
            // listeners push each frame onto openCarMarker.
            carAnimationSet.setDuration(950);
            carAnimationSet.setInterpolator(new LinearInterpolator());
            carLatLngAnimator.addUpdateListener(carLatLngAnimationUpdateListener);
            carRotateAngleAnimator.addUpdateListener(carRotateAngleAnimationUpdateListener);
            carAnimationSet.play(carLatLngAnimator).with(carRotateAngleAnimator);
            carAnimationSet.start();
            // Stored at once as the start of the next animation, before this one finishes.
            lastCarPosition = newPosition;
            lastBearing = bearing;
            openCarMarker.setZIndex(65);
        } else {
            // Without a car marker, one is created at this location with z-index 65. This needs
            // diMap; the position and bearing are stored even when creation fails.
            lastCarPosition = new LatLng(location.getLatitude(), location.getLongitude());
            lastBearing = location.getBearing();
            addCarMarker(lastCarPosition, lastBearing, 65);
        }
    }

    /**
     * Reports the outcome of an asynchronous live-view image load, together with the URL that was
     * requested.
     */
    public interface OnLiveViewCallBack {
        void onShowLiveView(boolean isSuccess, String url);
    }

    /**
     * Shows a clickable image marker loaded from url. An invalid position removes the current
     * marker, and an existing marker is only moved. Otherwise the image is loaded with Glide, and
     * the marker is built when the load completes.
     */
    public void showLiveViewMarker(LatLng position, final String url, final int zIndex, final DidiMap.OnMarkerClickListener clickListener, final OnLiveViewCallBack callback) {
        if (didiMap == null) {
            return;
        }
        // A null or zero-coordinate position removes any current live-view marker.
        if (position == null) {
            safeRemove(liveViewMarker);
            liveViewMarker = null;
            MR2Log.e(TAG, "showLiveViewMarker, fail, cause null");
            return;
        }
        if (Double.compare(position.latitude, 0) == 0 ||
                Double.compare(position.longitude, 0) == 0) {
            safeRemove(liveViewMarker);
            liveViewMarker = null;
            MR2Log.e(TAG, "showLiveViewMarker, fail,cause 0:" + position);
            return;
        }
        // The existing marker is only moved, and url and callback are ignored. Showing a different
        // image needs the marker removed first, by a null position or removeAllMarkers.
        if (liveViewMarker != null) {
            liveViewMarker.setPosition(position);
            liveViewMarker.setZIndex(zIndex);
            liveViewMarker.setRotateAngle(0.0f);
            MR2Log.e(TAG, "showLiveViewMarker, liveViewMarker is ready, setPosition");
            return;
        }
        // Empty URLs and URLs ending in webp are rejected before any load.
        if (TextUtils.isEmpty(url) || url.endsWith("webp")) {
            safeRemove(liveViewMarker);
            MR2Log.e(TAG, "showLiveViewMarker, fail, url is null");
            return;
        }
        try {
            // These callbacks run after the load completes. They read liveViewMarker at that
            // moment and replace whatever marker is stored then.
            DLiveMarkerTarget.ResourceCallback resourceCallback = new DLiveMarkerTarget.ResourceCallback() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (bitmap == null) {
                        safeRemove(liveViewMarker);
                        if (callback != null) {
                            callback.onShowLiveView(false, url);
                        }
                        MR2Log.e(TAG, "showLiveViewMarker, fail, bitmap is null");
                    } else {//成功回调
                        // The old marker is removed before the new one is created.
                        safeRemove(liveViewMarker);
                        View view = LayoutInflater.from(context).inflate(R.layout.nav_live_view_marker, null);
                        ImageView imgUrlView = (ImageView) view.findViewById(R.id.img_url_live_view_marker);
                        // The image is rounded with radius 16 and placed into the inflated layout,
                        // which is then rendered as a single bitmap for the marker.
                        bitmap = BitmapRadiusUtils.getRoundedCornerBitmap(bitmap, 16);
                        if (bitmap != null) {
                            imgUrlView.setImageBitmap(bitmap);
                        }
                        CarMarkerBitmap carMarkerBitmap = BitmapDescriptorFactory2
                                .fromBitmap(BitmapRadiusUtils.convertViewToBitmap(view));
                        // Anchor u of 1.1316 lies past the bitmap's width, so the image is offset
                        // sideways from the position rather than centred on it.
                        liveViewMarker = addMarker(carMarkerBitmap, position, 0f, 1.1316f, 0.7976f, zIndex, true);
                        //添加失败
                        if (liveViewMarker == null) {
                            // When creation fails, the method returns without calling the
                            // callback.
                            return;
                        }
                        liveViewMarker.setOnClickListener(clickListener);
                        liveViewMarker.setClickable(true);
                        if (callback != null) {
                            callback.onShowLiveView(true, url);
                        }
                        MR2Log.e(TAG, "showLiveViewMarker, success");
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {//加载失败回调
                    // A failed load removes the current marker and reports false.
                    safeRemove(liveViewMarker);
                    if (callback != null) {
                        callback.onShowLiveView(false, url);
                    }
                    MR2Log.e(TAG, "showLiveViewMarker, fail, onLoadCleared");
                }

                // Clearing leaves the marker as it is.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            };

            DLiveMarkerTarget target = new DLiveMarkerTarget(resourceCallback);

            // Loads the URL as a bitmap without disk caching into the target that forwards to the
            // callbacks above.
            Glide.with(context).
                    asBitmap().
                    load(url).
                    diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(target);
        } catch (Exception e) {
            // Any exception while starting the load is reported as failure through the callback.
            safeRemove(liveViewMarker);
            if (callback != null) {
                callback.onShowLiveView(false, url);
            }
            MR2Log.e(TAG, "loadLiveViewMarker, fail, cause exception:" + e.getMessage());
        }
    }

    /**
     * Cancels and drops the animation set; calling it with no animation running does nothing.
     */
    private void clearAnimation() {
        if (carAnimationSet != null) {
            carAnimationSet.cancel();
            carAnimationSet = null;
        }
    }

    /**
     * Receives the LatLng produced by LatLngEvaluator, converts it and moves the car marker each
     * frame.
     */
    private ValueAnimator.AnimatorUpdateListener carLatLngAnimationUpdateListener
            = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (openCarMarker != null) {
                LatLng position = (LatLng) animation.getAnimatedValue();
                openCarMarker.setPosition(Converter.convertFromDidiLatLng(position));
            }
        }
    };
    /**
     * Applies the animated bearing to the car marker each frame.
     */
    private ValueAnimator.AnimatorUpdateListener carRotateAngleAnimationUpdateListener
            = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (openCarMarker != null) {
                float angle = (float) animation.getAnimatedValue();
                openCarMarker.setRotateAngle(angle);
            }
        }
    };

    /**
     * Raw TypeEvaluator passed to ValueAnimator.ofObject for car positions. Its private
     * constructor is reachable from the enclosing class.
     */
    class LatLngEvaluator implements TypeEvaluator {
        private LatLngEvaluator() {
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {

            return interpolateLatLng(fraction, (LatLng) startValue,
                    (LatLng) endValue);// 此方法用来返回update()中animation.getAnimatedValue()的值
        }

        public LatLng interpolateLatLng(float fraction, LatLng startPoint,
                                        LatLng endPoint) {
            // Each coordinate is evaluated separately from start, end and fraction. Start is
            // non-null because lastCarPosition is set whenever openCarMarker is created.
            double longitude = NativeSpeedUp.doubleEvaluateNative(startPoint.longitude, endPoint.longitude, fraction);
            double latitude = NativeSpeedUp.doubleEvaluateNative(startPoint.latitude, endPoint.latitude, fraction);
            return new LatLng(latitude, longitude);
        }
    }

    public MapMarker getEndMarker() {
        // The didiMap marker wins when both exist. Otherwise the engine marker behind the diMap
        // marker is returned.
        return (endMarker == null) ?
                ((openEndMarker != null) ? MarkerAccessor.getInnerMarker(openEndMarker) : null) : endMarker;
    }

    /**
     * Same precedence as getEndMarker: the didiMap field first, then the engine marker behind the
     * diMap one.
     */
    public MapMarker getStartMarker() {
        return (startMarker == null) ?
                ((openStartMarker != null) ? MarkerAccessor.getInnerMarker(openStartMarker) : null) : startMarker;
    }

    /**
     * Same precedence as getEndMarker, applied to the car marker.
     */
    public MapMarker getCarMarker() {
        return (carMarker == null) ?
                ((openCarMarker != null) ? MarkerAccessor.getInnerMarker(openCarMarker) : null) : carMarker;
    }

    public void addCarpoolPassPointMarkers(List<LatLng> latLngs, int baseZIndex, int[] types) {
        // Nothing is removed when the list is null or empty; otherwise existing pass points are
        // replaced. types is read at the same index as latLngs, so it needs at least as many
        // entries.
        if (latLngs != null && latLngs.size() > 0) {
            removePassPointMarkers();
            for (int i = 0; i < latLngs.size(); i++) {
                LatLng latLng = latLngs.get(i);
                if (latLng != null) {
                    // z-index falls with the index, so baseZIndex 30 gives 30, 29, 28 and earlier
                    // points draw above later ones.
                    MapMarker marker = addMarker(getCarpoolPassPointResId(types[i]), latLng, 0f, 0.5f, 1.f, baseZIndex - i);
                    if (marker != null) {
                        mPassPointMarkers.add(marker);
                    }
                }
            }
        }
    }

    /**
     * 添加通勤路由规划的通勤点
     *
     * @param didiMarkerPoints
     * @return
     */
    public List<MapMarker> addPassPointMarkers(List<DiDiMarkerPoint> didiMarkerPoints) {
        // Existing pass points are removed first, even when the new list is null or empty.
        removePassPointMarkers();
        if (didiMarkerPoints != null && didiMarkerPoints.size() > 0) {
            for (int i = 0; i < didiMarkerPoints.size(); i++) {
                DiDiMarkerPoint point = didiMarkerPoints.get(i);
                if (point != null) {
                    // The icon is chosen by point.modes, and z-index is point.zIndex minus the
                    // list index, so three points with zIndex 20 get 20, 19, 18. Null points are
                    // skipped, so list indices and marker positions can differ.
                    MapMarker marker = addMarker(getWayPointResId(point.modes), point.position, 0f, 0.5f, 1.f, point.zIndex - i, false);
                    if (marker != null) {
                        mPassPointMarkers.add(marker);
                    }
                }
            }
        }
        // Returns the internal list, the same object getPassPointMarkers returns, which is cleared
        // in place on the next removal.
        return mPassPointMarkers;
    }

    /**
     * Returns the first created pass point, or null when none exist.
     */
    public MapMarker getNextPassPointMarker() {
        if (mPassPointMarkers != null && mPassPointMarkers.size() > 0) {
            return mPassPointMarkers.get(0);
        }
        return null;
    }

    /**
     * Removes each marker in both pass-point lists, then clears the lists in place.
     */
    public void removePassPointMarkers() {
        if (mPassPointMarkers != null && mPassPointMarkers.size() > 0) {
            for(MapMarker marker : mPassPointMarkers) {
                safeRemove(marker);
            }
            mPassPointMarkers.clear();
        }

        if(openPassPointMarkers != null && !openPassPointMarkers.isEmpty()){
            for(Marker marker : openPassPointMarkers) {
                safeRemove(marker);
            }
            openPassPointMarkers.clear();
        }
    }

    public List<MapMarker> getPassPointMarkers() {
        return mPassPointMarkers;
    }

    /**
     * Mode 0, mode 1 and every other value each take the matching configured descriptor when it is
     * set, else a built-in drawable.
     */
    private CarMarkerBitmap getWayPointResId(int wayPointType) {
        switch (wayPointType) {
            case 0:
                return openStartWayPointDescriptor == null ? BitmapDescriptorFactory2.fromResource(R.drawable.nav_pass_point_on)
                        : openStartWayPointDescriptor;

            case 1:
                return openEndWayPointDescriptor == null ? BitmapDescriptorFactory2.fromResource(R.drawable.nav_pass_point_off)
                        : openEndWayPointDescriptor;

            default:
                return openNormalWayPointDescriptor == null ? BitmapDescriptorFactory2.fromResource(R.drawable.nav_default_pass_point)
                        : openNormalWayPointDescriptor;
        }
    }

    /**
     * Same three-way split as getWayPointResId, but always returns built-in drawable ids, which
     * addMarker scales through bitmapResize.
     */
    private int getCarpoolPassPointResId(int type) {
        switch (type) {
            case 0:
                return R.drawable.nav_pass_point_on;
            case 1:
                return R.drawable.nav_pass_point_off;
            default:
                return R.drawable.nav_default_pass_point;
        }
    }

    private int getPassPointResId(int index) {
        // Index 2 gives the second icon; 1 and every other value give the first.
        switch (index) {
            case 1:
                return R.drawable.nav_pass_point_one;

            case 2:
                return R.drawable.nav_pass_point_two;

            default:
                return R.drawable.nav_pass_point_one;
        }
    }

    public MapMarker getTollMarker() {
        return tollStationMarker;
    }
}
