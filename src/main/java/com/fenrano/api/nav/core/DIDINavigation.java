/*
 * Bridges a navigation engine to this API's listener model by wrapping a NavigationAdapter for
 * guidance and a RoutePlanningManager for route calculation. Route requests go to the planner,
 * whose success or failure results are forwarded to every registered DMapNaviListener. startNavi
 * attaches an engine callback and a TTS listener and then starts guidance on the planner's current
 * route. Engine callbacks write their data into one shared CachedNavigationData and, for most
 * events, rebuild a navi-info snapshot from that cache and fan it out to the listeners.
 * Parallel-road updates go to a separate listener list, and stopNavi detaches every engine
 * listener again.
 */
package com.fenrano.api.nav.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.collection.LongSparseArray;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.navigation.ReqParam;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.PageType;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCongestionData;
import com.fenrano.api.NaviController;
import com.fenrano.api.NavigationAttachResult;
import com.fenrano.api.NavigationCameraDescriptor;
import com.fenrano.api.MatchedPoint;
import com.fenrano.api.NavigationLaneDescriptor;
import com.fenrano.api.NaviRoute;
import com.fenrano.api.NaviEventDescriptor;
import com.fenrano.api.TtsText;
import com.fenrano.api.TtsListener;
import com.fenrano.api.maps.DiMap;
import com.fenrano.api.maps.NavigationAdapter;
import com.fenrano.api.nav.DMapNaviListener;
import com.fenrano.api.nav.IDMapNavi;
import com.fenrano.api.nav.ParallelRoadListener;
import com.fenrano.api.nav.enums.DMapNaviParallelRoadStatus;
import com.fenrano.api.nav.enums.ViewMode;
import com.fenrano.api.nav.model.DMapCalcRouteResult;
import com.fenrano.api.nav.model.DMapCarInfo;
import com.fenrano.api.nav.model.DMapLaneInfo;
import com.fenrano.api.nav.model.DMapNaviCameraInfo;
import com.fenrano.api.nav.model.DMapNaviCross;
import com.fenrano.api.nav.model.DMapNaviLocation;
import com.fenrano.api.nav.model.DMapNaviPath;
import com.fenrano.api.nav.model.DMapServiceAreaInfo;
import com.fenrano.api.nav.model.NaviCongestionInfo;
import com.fenrano.api.nav.model.NaviPoi;
import com.fenrano.api.nav.utils.MR2Log;
import com.fenrano.api.nav.utils.RouteStrategyUtils;
import com.fenrano.api.RequestIdUtil;
import com.fenrano.api.AccidentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DIDINavigation implements IDMapNavi {
    private static final String TAG = "DIDINavigation";

    private static final String DIDI_NATIVE = "didi-native";

    /**
     * Created once in the constructor and shared with the route planner, so planning and guidance
     * act on the same engine instance.
     */
    private final NavigationAdapter mNavigationAdapter;
    private final RoutePlanningManager mRoutePlanningManager;
    /**
     * Loads the small and big turn-arrow bitmaps by file name for the turn callbacks.
     */
    private final TurnIcon turnIcon;

    private final Context mContext;
    /**
     * Set by the highway push-message callbacks. It is true while the last pushed text was
     * non-null, and it makes onTurnDirection choose "去往" instead of "进入".
     */
    private boolean isHighWayShow = false;
    private static final String SELF_NAVI_TICKET = "YOUR_NAVI_TICKET";
    /**
     * One crossing-enlargement holder that is reused for the whole session. It is created on the
     * first non-null drawable, and later calls only swap its drawable.
     */
    private BigViewData cachedBigViewData;
    /**
     * Holds the path converted from the first route of the latest onRouteUpdated. Until that
     * callback runs it is null, and it is what congestion indexes are mapped against.
     */
    private DMapNaviPath dMapNaviPath;
    /**
     * With -1, onSetDistanceTotalLeft keeps the engine-reported total. Any other value makes it
     * ask the adapter for the remaining distance to that point. The same value is always passed to
     * getRemainTime.
     */
    private int nextPointIndex = -1;
    /**
     * Single mutable snapshot of the current guidance state. Many callbacks only update it, and
     * the update callbacks convert the whole of it to navi info, so later dispatches carry the
     * fields stored by earlier calls.
     */
    private final CachedNavigationData cachedNavigationData = new CachedNavigationData();

    public DIDINavigation(Context context, DiMap map) {
        // The steps run in order because each depends on the one before. The global context and
        // ticket are set first so the engine can initialise. The adapter is built before the
        // RoutePlanningManager that takes it. The planning listener is wired last so that results
        // are forwarded to the DMapNaviListeners.
        mContext = context;
        //全局设置
        HWContextProvider.setContextIfNecessary(context);
        NavigationGlobalInfo.getInstance().setUserTicket(SELF_NAVI_TICKET);
        mNavigationAdapter = createNavigationAdapter(map);//sdk实例化
        turnIcon = new TurnIcon(context);
        mRoutePlanningManager = new RoutePlanningManager(context, mNavigationAdapter);
        initRoutePlanningManager();
    }

    private static final int SOURCE_TYPE = 9007;
    private static final int BIZ_TYPE = 1000;

    /**
     * Builds the engine's request parameters with auto navigation off, the native engine selected,
     * empty order and passenger ids, and a freshly generated trip id for each adapter. A null map
     * is accepted: the zoom and compass controls are only switched off when a map is present, and
     * the adapter is then built with the null map.
     */
    private NavigationAdapter createNavigationAdapter(DiMap map) {
        ReqParam navOptionInfo = new ReqParam.ReqParamBuilder()
                .autoNav(false)
                .naviEngine(DIDI_NATIVE)
                .orderId("")//订单号
                .passengerTraceId("")//乘车id
                .source(SOURCE_TYPE)
                .bizType(BIZ_TYPE)
                .requestExtendData(false)
                .isDolphin(true)
                .yawResidentialEnable(false)
                .newAccidentBubbleEnable(true)
                .newVecEnlargeMapEnable(false)
                .tripId(RequestIdUtil.generateRequestId())
                .naviPage(1)
                .pageType(PageType.UNKNOWN)
                .build();
        if (map != null) {
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
        }
        return new NavigationAdapter(mContext, map, navOptionInfo);
    }

    /**
     * Forwards each planning outcome unchanged to every registered navi listener. Callers of
     * calculateDriveRoute therefore learn the result through onCalculateRouteSuccess or
     * onCalculateRouteFailure, not only from the boolean return value.
     */
    private void initRoutePlanningManager() {
        mRoutePlanningManager.setNaviRoutePlanningListener(new RoutePlanningManager.INaviRoutePlanningListener() {
            @Override
            public void onSearchSuccess(DMapCalcRouteResult dMapCalcRouteResult) {
                dispatchNaviInfo(listener -> listener.onCalculateRouteSuccess(dMapCalcRouteResult));
            }

            @Override
            public void onSearchFailed(DMapCalcRouteResult dMapCalcRouteResult) {
                dispatchNaviInfo(listener -> listener.onCalculateRouteFailure(dMapCalcRouteResult));

            }
        });
    }

    @Override
    public void setCarInfo(DMapCarInfo carInfo) {
        mNavigationAdapter.setCarInfo(carInfo);
    }

    @Override
    public boolean calculateDriveRoute(List<com.fenrano.api.maps.model.LatLng> startLatLngs,
            List<com.fenrano.api.maps.model.LatLng> endLatLngs, int strategy) {
        // All three overloads delegate to the planner. The boolean they return comes from the
        // planner and is separate from the later asynchronous success or failure callback.
        return mRoutePlanningManager.calculateDriveRoute(startLatLngs, endLatLngs, strategy);
    }


    @Override
    public boolean calculateDriveRoute(List<com.fenrano.api.maps.model.LatLng> startLatLngs,
            List<com.fenrano.api.maps.model.LatLng> endLatLngs, List<com.fenrano.api.maps.model.LatLng> wayPoints,
            int strategy) {
        return mRoutePlanningManager.calculateDriveRoute(startLatLngs, endLatLngs, wayPoints, strategy);
    }

    @Override
    public boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints, int strategy) {
        return mRoutePlanningManager.calculateDriveRoute(from, to, wayPoints, strategy);
    }

    @Override
    public int strategyConvert(boolean congestion, boolean avoidHighway, boolean costFirst, boolean highWaysFirst, boolean littleFee, boolean avoidFee, boolean notUseWay) {
        // Pure helper that folds the seven preference flags into the engine's strategy integer,
        // which can then be passed to calculateDriveRoute.
        return RouteStrategyUtils.strategyConvert(congestion, avoidHighway, costFirst, highWaysFirst, littleFee, avoidFee, notUseWay);
    }

    @Override
    public boolean selectRouteId(long routeId) {
        // Chooses which of the calculated routes the planner will later return from getNaviRoute,
        // and therefore which route startNavi will guide.
        return mRoutePlanningManager.selectRouteId(routeId);
    }

    @Override
    public boolean startNavi(int type) {
        // When the planner has no route, nothing is attached, no onStartNavi is sent, and false is
        // returned.
        NaviRoute naviRoute = mRoutePlanningManager.getNaviRoute();
        if (naviRoute != null) {
            // The callback and the TTS listener are attached before the engine starts, so the
            // engine's first guidance events already reach this class.
            mNavigationAdapter.setNavigationListener(navigationCallback);
            mNavigationAdapter.setTtsListener(ttsListener);
            mNavigationAdapter.startNavi(naviRoute);
            dispatchNaviInfo(listener -> listener.onStartNavi(type));
            return true;
        }
        return false;
    }

    private final ArrayList<ParallelRoadListener> parallelRoadListener = new ArrayList<>();

    @Override
    public void addParallelRoadListener(ParallelRoadListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified at most once per
        // event. Removing a listener that is not registered does nothing.
        if (listener != null && !parallelRoadListener.contains(listener)) {
            parallelRoadListener.add(listener);
        }
    }

    @Override
    public void removeParallelRoadListener(ParallelRoadListener listener) {
        parallelRoadListener.remove(listener);
    }

    /**
     * Builds a new status object for each listener from the same ParallelRoadInfo.
     */
    private void dispatchParallelRoadInfo(ParallelRoadInfo parallelRoadInfo) {
        for (ParallelRoadListener listener : parallelRoadListener) {
            listener.notifyParallelRoad(new DMapNaviParallelRoadStatus(parallelRoadInfo));
        }
    }

    private final ArrayList<DMapNaviListener> dMapNaviListeners = new ArrayList<>();

    @Override
    public void addDMapNaviListener(DMapNaviListener listener) {
        if (listener != null && !dMapNaviListeners.contains(listener)) {
            dMapNaviListeners.add(listener);
        }
    }

    @Override
    public void removeDMapNaviListener(DMapNaviListener listener) {
        dMapNaviListeners.remove(listener);
    }

    /**
     * Lets every dispatch site pass one lambda that is applied to each listener in registration
     * order.
     */
    interface ListenerAction<T> {
        void apply(T listener);
    }

    private void dispatchNaviInfo(DIDINavigation.ListenerAction<DMapNaviListener> action) {
        for (DMapNaviListener dMapNaviListener : dMapNaviListeners) {
            action.apply(dMapNaviListener);
        }
    }

    @Override
    public void switchParallelRoad(int action) {
        // Acts only on the parallel-road info cached by onParallelRoadInfoChanged. Before the
        // first such callback this call does nothing.
        ParallelRoadInfo parallelRoadInfo = cachedNavigationData.getParallelRoadInfo();
        if (parallelRoadInfo == null) {
            return;
        }
        // Action 1 switches between the main road and the serving road: road types 3 and 6 lead to
        // the serving road, and every other type leads to the main road. Action 2 switches between
        // levels: type 1 leads downstairs, and every other type leads upstairs. Any other action
        // is ignored.
        switch (action) {
            case 1:
                if (parallelRoadInfo.getRoadType() == 3 || parallelRoadInfo.getRoadType() == 6) {
                    //到辅路
                    mNavigationAdapter.switchToRoadType(NavigationAdapter.RoadType.SERVING_ROAD);
                } else {
                    //到主路
                    mNavigationAdapter.switchToRoadType(NavigationAdapter.RoadType.MAIN_ROAD);
                }
                break;
            case 2:
                if (parallelRoadInfo.getRoadType() == 1) {
                    //到下
                    mNavigationAdapter.switchToRoadType(NavigationAdapter.RoadType.DOWNSTAIRS);
                } else {
                    //到上
                    mNavigationAdapter.switchToRoadType(NavigationAdapter.RoadType.UPSTAIRS);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public DMapNaviPath getNaviPath() {
        return mRoutePlanningManager.getNaviPath();
    }

    @Override
    public LongSparseArray<DMapNaviPath> getNaviPaths() {
        return mRoutePlanningManager.getNaviPaths();
    }

    @Override
    public void stopNavi() {
        // The engine is stopped first, then listeners get onStopNavi, and only after that are all
        // five engine listeners detached. After this, later engine events no longer reach the
        // cache or the listeners until startNavi attaches them again.
        mNavigationAdapter.stopNavi();
        dispatchNaviInfo(DMapNaviListener::onStopNavi);
        mNavigationAdapter.setNavigationListener(null);
        mNavigationAdapter.setNavigationLostListener(null);
        mNavigationAdapter.setDynamicRouteListener(null);
        mNavigationAdapter.setNaviMissionListener(null);
        mNavigationAdapter.setTtsListener(null);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void changeViewMode(ViewMode viewMode) {
        if (mNavigationAdapter != null) {
            // Passes the enum's integer value through to the engine's view-model switch.
            mNavigationAdapter.changeNavigationViewModel(viewMode.value());
        }
    }

    //播报类接口的回调
    private final TtsListener ttsListener = new TtsListener() {
        @Override
        public void onInitTts() {
            MR2Log.i(TAG, " initTts");
        }

        @Override
        public void textToSpeech(TtsText text) {
            MR2Log.i(TAG, " textToSpeech:" + text);
            // A null text is logged and then dropped. A non-null text is forwarded with its type
            // and extra info, so listeners receive the type, text and extra info of every
            // broadcast.
            if (text == null) {
                return;
            }
            dispatchNaviInfo(listener -> listener.onGetNavigationText(text.type, text.text, text.extraInfo));
        }

        @Override
        public void postTtsStrToAiServer(String text) {
            MR2Log.i(TAG, " postTtsStrToAiServer:" + text);
        }

    };

    /**
     * These values match the state argument of onLaneDescriptorChanged. SHOW and UPDATE are
     * handled the same way, and HIDE clears the cached lane.
     */
    static final int STATE_LANE_LINE_SHOW = 0;//小车道线出现
    static final int STATE_LANE_LINE_HIDE = 1;//小车道线隐藏
    static final int STATE_LANE_LINE_UPDATE = 2;//小车道线更新


    /**
     * Extends the empty callback so that only the overridden events are handled. Many overrides
     * are left empty and consume their event without any effect.
     */
    private final NaviController.NaviCallback navigationCallback = new NaviController.EmptyNaviCallback() {
        @Override
        public void onTrafficCongestionChanged(TrafficCongestionData trafficCongestionData) {
            MR2Log.i(TAG, "onTrafficCongestionChanged " + trafficCongestionData);
            // The engine's start and end coordinate indexes are mapped against the path stored by
            // onRouteUpdated. The returned array must hold at least four entries, because index[0]
            // to index[3] become the congestion segment fields.
            int[] index = Converter.findCongestionIndex(dMapNaviPath,
                    trafficCongestionData.startCoorIdx, trafficCongestionData.endCoorIdx);
            boolean isSmooth = false;
            // The flag is set when the last attached point's prePointIndex lies inside the
            // inclusive range from start to end. For example, with start 10 and end 20, an attach
            // index of 15 gives true and 21 gives false. When no attach result is cached, the flag
            // stays false.
            if (cachedNavigationData.getNavigationAttachResult() != null) {
                int attachIndex = cachedNavigationData.getNavigationAttachResult().prePointIndex;
                if (attachIndex >= trafficCongestionData.startCoorIdx && attachIndex <= trafficCongestionData.endCoorIdx) {
                    isSmooth = true;
                }
            }

            NaviCongestionInfo naviCongestionInfo = new NaviCongestionInfo(index[0], index[1], index[2], index[3], isSmooth, trafficCongestionData.eta, trafficCongestionData.eda, trafficCongestionData.status);
            dispatchNaviInfo(listener -> listener.onUpdateTmcStatus(naviCongestionInfo));
        }

        @Override
        public void onVoiceBroadcast(String voiceStr) {
        }

        @Override
        public void onOffRoute(int mOffType) {
            //偏航重新算路
            dispatchNaviInfo(DMapNaviListener::onReCalculateRouteForYaw);
        }

        @Override
        public void onCarPositionChanged(LatLng latLng) {
        }

        @Override
        public void onArriveBasicRouteDest() {

        }

        @Override
        public void onArriveDestination(NavArrivedEventBackInfo navArrivedEventBackInfo) {
            // Arrival at the final destination. Reaching a waypoint is reported separately through
            // onPassPassed.
            dispatchNaviInfo(DMapNaviListener::onArriveDestination);
        }


        @Override
        public void onTurnDirection(int i, long[] longs) {
            MR2Log.i(TAG, "onTurnDirection " + i + " " + Arrays.toString(longs));
            //转向图标
            cachedNavigationData.setTurnDirectionIndex(i);
            cachedNavigationData.setTurnDirectionIndexs(longs);
            //有数组的情况下取数组0的值，否则取int i的值
            int index = -1;
            if (longs != null && longs.length > 0) {
                index = (int) longs[0];
            } else {
                index = i;
            }
            String fileName = String.valueOf(index);
            //60、61、62使用终点图标
            if (index == 60 || index == 61 || index == 62) {
                fileName = "nav_icon_end";
            }
            // Both sizes of the icon are cached, so the converted navi info can offer either one.
            Bitmap bitmapSmall = turnIcon.getNormalTurnIcon(fileName);
            Bitmap bitmapBig = turnIcon.getBigTurnIcon(fileName);
            cachedNavigationData.setBigStateIcon(bitmapBig);
            cachedNavigationData.setNormalStateIcon(bitmapSmall);
            //转向文字
            String directText;
            // Codes 60, 61 and 62 get the arrival text "到达". Any other code gets text that depends
            // on whether a highway message is currently shown.
            switch (index) {
                case 60:
                case 61:
                case 62:
                    directText = "到达";
                    break;
                default:
                    directText = isHighWayShow ? "去往" : "进入";
                    break;
            }
            cachedNavigationData.setDirectionText(directText);
            // Each turn update sends a full snapshot built from the cache, which also includes the
            // distances and names stored by earlier callbacks.
            dispatchNaviInfo(listener -> listener.onNaviInfoUpdate(Converter.convertToNaviInfo(cachedNavigationData)));
        }

        @Override
        public void onContinueTurnDirection(long leftIndex, String nextRoadName) {
            MR2Log.i(TAG, "onContinueTurnDirection " + leftIndex + " " + nextRoadName);
            // The raw index is cached first. A value of zero or below then clears the next road
            // name and the follow-on icon, so the snapshot stops showing a second turn.
            cachedNavigationData.setNextDirectionIndex(leftIndex);
            //下一路口转向图标，leftIndex <= 0时清空
            if (leftIndex <= 0) {
                cachedNavigationData.setNextDirectionRoadname("");
                cachedNavigationData.setContinueTurnIcon(null);
            } else {
                cachedNavigationData.setNextDirectionRoadname(nextRoadName);
                // Only the big icon is loaded for the follow-on turn. Codes 60 to 62 use the end
                // icon here as well.
                String fileName = String.valueOf(leftIndex);
                //60、61、62使用终点图标
                if (leftIndex == 60 || leftIndex == 61 || leftIndex == 62) {
                    fileName = "nav_icon_end";
                }
                Bitmap bitmapBig = turnIcon.getBigTurnIcon(fileName);
                cachedNavigationData.setContinueTurnIcon(bitmapBig);
            }
            dispatchNaviInfo(listener -> listener.onNaviInfoUpdate(Converter.convertToNaviInfo(cachedNavigationData)));
        }

        @Override
        public void onSetDistanceToNextEvent(int distance) {
            MR2Log.i(TAG, "onSetDistanceToNextEvent " + distance);
            // Caches the new distance and pushes a fresh snapshot right away, because this
            // distance changes often as the car moves.
            cachedNavigationData.setDistanceToNextEvent(distance);
            dispatchNaviInfo(listener -> listener.onNaviInfoUpdate(Converter.convertToNaviInfo(cachedNavigationData)));
        }

        @Override
        public void onSetDistanceTotalLeft(int i) {
            MR2Log.i(TAG, "onSetDistanceTotalLeft " + i);
            //设置了nextPointIndex时取到该点的剩余距离
            int distance = i;
            // When nextPointIndex is set, the distance reported by the engine is replaced with the
            // adapter's remaining distance to that point.
            if (nextPointIndex != -1) {
                distance = mNavigationAdapter.getRemainDistance(nextPointIndex);
            }

            //如果存在途径点，则缓存所有途径点信息
            int wayPointSize = 0;
            // The waypoint list is read from the adapter on each call, and the per-waypoint
            // figures are rebuilt from scratch.
            if (mNavigationAdapter.getWayPoints() != null) {
                wayPointSize = mNavigationAdapter.getWayPoints().size();
            }

            if (wayPointSize > 0) {
                // Each waypoint gets its index and the adapter's remaining distance, time and
                // traffic-light count for that index. For example, two waypoints produce entries
                // with viaIndex 0 and 1. If any query throws, the error is logged and the
                // previously cached list is kept.
                try {
                    List<CachedNavigationData.WayPointInfo> wayPointInfoList = new ArrayList<>();
                    for (int index = 0; index < wayPointSize; index++) {
                        CachedNavigationData.WayPointInfo wayPointInfo = new CachedNavigationData.WayPointInfo();
                        wayPointInfo.viaIndex = index;
                        wayPointInfo.distance = mNavigationAdapter.getRemainDistance(index);
                        wayPointInfo.time = mNavigationAdapter.getRemainTime(index);
                        wayPointInfo.trafficLightNum = mNavigationAdapter.getRemainingTrafficLightCnt(index);
                        wayPointInfoList.add(wayPointInfo);
                    }
                    cachedNavigationData.setWayPointInfo(wayPointInfoList);
                } catch (Exception e) {
                    MR2Log.e(TAG, "generate WayPointInfo error:" + e.getMessage());
                }
            }

            cachedNavigationData.setDistanceTotalLeft(distance);

            // The remaining time is always queried with nextPointIndex, even when it is -1.
            int timeTotalLeft = mNavigationAdapter.getRemainTime(nextPointIndex);
            cachedNavigationData.setTimeTotalLeft(timeTotalLeft);
            dispatchNaviInfo(listener -> listener.onNaviInfoUpdate(Converter.convertToNaviInfo(cachedNavigationData)));
        }


        @Override
        public void onSetLightLeftCnt(int count) {
            MR2Log.i(TAG, "onSetLightLeftCnt " + count);
            // Light count, next road name and current road name are only cached here. They reach
            // listeners in the next snapshot sent by a turn or distance update.
            cachedNavigationData.setLightLeftCnt(count);
        }

        @Override
        public void onSetNextRoadName(String nextRoadName) {
            //更新下一条路的路名
            MR2Log.i(TAG, "onSetNextRoadName " + nextRoadName);
            cachedNavigationData.setNextRoadName(nextRoadName);
        }

        @Override
        public void onShowCrossingEnlargement(String roadName, Drawable bitmap, int bigViewType) {
            MR2Log.i(TAG, "onShowCrossingEnlargement");
            // A null drawable is logged and ignored, so the crossing view shown earlier stays
            // unchanged.
            if (bitmap == null) {
                MR2Log.i(TAG, "onShowCrossingEnlargement, drawable is null");
                return;
            }

            // After the first creation only the drawable is replaced, so every DMapNaviCross sent
            // wraps the same BigViewData object.
            if (cachedBigViewData == null) {
                cachedBigViewData = new BigViewData(bitmap);
            } else {
                cachedBigViewData.getBigViewType();
                cachedBigViewData.setDrawable(bitmap);
            }

            dispatchNaviInfo(listener -> listener.onShowCross(new DMapNaviCross(cachedBigViewData)));
        }

        @Override
        public void onHideCrossingEnlargement() {
            //hide big view
            MR2Log.i(TAG, "onHideCrossingEnlargement");
            // Hiding is dispatched without clearing the cached BigViewData, which a later show
            // then reuses.
            dispatchNaviInfo(DMapNaviListener::onHideCross);

        }

        @Override
        public void onPushStatusChanged(boolean isPush) {

        }

        @Override
        public void onVisibilityChanged(boolean show) {

        }

        @Override
        public void onLightStatusChanged(boolean lightOn) {

        }

        @Override
        public void onSpeedLimitChanged(String speedSlim) {

        }

        @Override
        public void onSpeedLimitTypeChanged(int SpeedLimitType) {

        }

        @Override
        public void onNotifyNewOverviewMapShow(boolean new_overview_map_show) {
            MR2Log.i(TAG, "onNotifyNewEnlargeMapShow isV4:" + new_overview_map_show);
        }

        @Override
        public void onNotifyNewEnlargeMapShow(boolean isEnlargeMap) {
            MR2Log.i(TAG, "onNotifyNewEnlargeMapShow isV4:" + isEnlargeMap);
        }

        @Override
        public void onLaneDescriptorChanged(int state, NavigationLaneDescriptor navigationLaneDescriptor) {
            // A null descriptor ends the call before any state change. An unknown state is also
            // ignored.
            if (navigationLaneDescriptor == null) {
                return;
            }
            switch (state) {
                case STATE_LANE_LINE_SHOW:
                case STATE_LANE_LINE_UPDATE:
                    // The state and descriptor are cached so the snapshot reflects the lane
                    // display, and listeners get a lane object built with the context.
                    cachedNavigationData.setLaneState(state);
                    cachedNavigationData.setLaneInfo(navigationLaneDescriptor);
                    dispatchNaviInfo(listener -> listener.onShowLaneInfo(new DMapLaneInfo(state, navigationLaneDescriptor, mContext)));
                    break;
                case STATE_LANE_LINE_HIDE:
                    cachedNavigationData.setLaneState(state);
                    // Hiding clears the cached descriptor but keeps the cached lane string.
                    cachedNavigationData.setLaneInfo(null);
                    dispatchNaviInfo(DMapNaviListener::onHideLaneInfo);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLaneStringChanged(String drawable, NavigationLaneDescriptor navigationLaneDescriptor) {
            if (navigationLaneDescriptor == null) {
                return;
            }
            cachedNavigationData.setLaneString(drawable);
            cachedNavigationData.setLaneInfo(navigationLaneDescriptor);
            // Always dispatched with state 0, which has the same value as STATE_LANE_LINE_SHOW.
            // The lane drawable string is cached alongside the descriptor.
            dispatchNaviInfo(listener -> listener.onShowLaneInfo(new DMapLaneInfo(0, navigationLaneDescriptor, mContext)));
        }


        @Override
        public void onHideLane(int leftRight, int laneTotalNum, long laneBack) {
            // Unlike the HIDE state, this clears both the descriptor and the lane string. The lane
            // state is left unchanged.
            cachedNavigationData.setLaneInfo(null);
            cachedNavigationData.setLaneString(null);
            dispatchNaviInfo(DMapNaviListener::onHideLaneInfo);
        }

        @Override
        public void onNaviEventReceived(NaviEventDescriptor eventDescriptor) {
        }

        @Override
        public void onResetState() {

        }


        @Override
        public void onNaviMessage(int type, String desc) {

        }

        @Override
        public void onHideCamera() {
            // A null camera array tells listeners that the ordinary camera display is gone. No
            // separate clear is sent for the interval cameras.
            dispatchNaviInfo(listener -> listener.updateCameraInfo(null));
        }


        @Override
        public void onShowCamera(String roadName, ArrayList<NavigationCameraDescriptor> navigationCameraDescriptor) {
            // Both arrays are sized to the full input and trimmed later. Pressed descriptors go to
            // the interval array and the rest go to the warning array. For example, three
            // descriptors with one pressed give an interval array of length 1 and a warning array
            // of length 2.
            DMapNaviCameraInfo[] yawCameraArray = new DMapNaviCameraInfo[navigationCameraDescriptor.size()];
            DMapNaviCameraInfo[] cityWarnCameraArray = new DMapNaviCameraInfo[navigationCameraDescriptor.size()];
            boolean yawCameraStatus = false;
            boolean cityWarnCameraStatus = false;
            int yawCameraCount = 0;
            int cityWarnCameraCount = 0;
            for (int i = 0; i < navigationCameraDescriptor.size(); i++) {
                NavigationCameraDescriptor cameraDescriptor = navigationCameraDescriptor.get(i);
                if (cameraDescriptor.pressedFlag) {
                    DMapNaviCameraInfo cameraInfo = new DMapNaviCameraInfo(
                            cameraDescriptor.eyeType,
                            cameraDescriptor.speed,
                            new com.fenrano.api.maps.model.LatLng(cameraDescriptor.mapPoint.latitude, cameraDescriptor.mapPoint.longitude));
                    cameraInfo.setDistance(cameraDescriptor.distance);
                    yawCameraArray[yawCameraCount++] = cameraInfo;
                    yawCameraStatus = true;
                } else {
                    DMapNaviCameraInfo cameraInfo = new DMapNaviCameraInfo(
                            cameraDescriptor.eyeType,
                            cameraDescriptor.speed,
                            new com.fenrano.api.maps.model.LatLng(cameraDescriptor.mapPoint.latitude, cameraDescriptor.mapPoint.longitude));
                    cameraInfo.setDistance(cameraDescriptor.distance);
                    cityWarnCameraArray[cityWarnCameraCount++] = cameraInfo;
                    cityWarnCameraStatus = true;
                }
            }
            //电子眼 两种通知
            if (yawCameraStatus) {
                DMapNaviCameraInfo[] yawCameras = Arrays.copyOf(yawCameraArray, yawCameraCount);
                dispatchNaviInfo(listener -> listener.updateIntervalCameraInfo(yawCameras));
            }

            if (cityWarnCameraStatus) {
                DMapNaviCameraInfo[] cityWarnCameras = Arrays.copyOf(cityWarnCameraArray, cityWarnCameraCount);
                dispatchNaviInfo(listener -> listener.updateCameraInfo(cityWarnCameras));
            }
        }

        @Override
        public void onSetCurrentRoadName(String currentRoadName) {
            //更新当前正在行驶的路的路名
            cachedNavigationData.setCurrentRoadName(currentRoadName);
        }

        @Override
        public void onUpdateMapView(String tmcBars, NavigationAttachResult navigationAttachResult, MatchedPoint matchedPoint) {
            MR2Log.i(TAG, "onUpdateMapView " + tmcBars + " " + navigationAttachResult + " " + matchedPoint);
            // The attach result is cached first, because onTrafficCongestionChanged reads its
            // prePointIndex to set the flag.
            cachedNavigationData.setNavigationAttachResult(navigationAttachResult);
            cachedNavigationData.navigationEventDescriptor(matchedPoint);
            //将附加点转换为接口LatLng
            DMapNaviLocation dMapNaviLocation = new DMapNaviLocation(
                    new com.fenrano.api.maps.model.LatLng(navigationAttachResult.location.latitude, navigationAttachResult.location.longitude),
                    navigationAttachResult.locationAccuracy,
                    0.0,
                    navigationAttachResult.direction,
                    0,
                    navigationAttachResult.velocity,
                    navigationAttachResult.isValidAttach,
                    navigationAttachResult.localTime);
            dispatchNaviInfo(listener -> listener.onLocationChange(dMapNaviLocation));
        }


        @Override
        public void onTrafficGetFinish(NavigationTrafficResult trafficResult) {
            // Only a signal is sent to listeners. The traffic result object itself is not
            // forwarded.
            dispatchNaviInfo(DMapNaviListener::onTrafficStatusUpdate);
        }

        @Override
        public void onSetRouteId(String routeId, List<LatLng> points) {
            // Only the route id is kept. The point list is not used.
            cachedNavigationData.setRouteId(routeId);
        }

        @Override
        public void onPassPassed(String s, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            // Listeners receive the engine's destination number for the waypoint that was passed.
            dispatchNaviInfo(listener -> listener.onArrivedWayPoint(navArrivedEventBackInfo.getDestNo()));
        }

        @Override
        public void onPostLostVoicesInfo(NavLostVoicesInfo lostVoicesInfo) {

        }

        @Override
        public void onRouteChangeNaviInner(NaviRoute naviRoute) {

        }

        @Override
        public void onRouteUpdated(String reason, List<NaviRoute> list, int focusIndex) {
            // The base behaviour runs first. Null or empty lists then leave the stored path
            // unchanged. Only the first route is converted, whatever focusIndex is.
            super.onRouteUpdated(reason, list, focusIndex);
            if (list == null || list.isEmpty()) {
                return;
            }
            dMapNaviPath = Converter.convert2NaviPath(list.get(0));
        }

        @Override
        public void onAccidentEvent(AccidentEvent accidentEvent) {

        }

        @Override
        public void onOptionalRouteIdsChanged(List<Long> list) {

        }

        @Override
        public void onShowPassPointVerify() {

        }

        @Override
        public void onHidePassPointVerify() {

        }

        @Override
        public void onShowEnlargementImage(String roadName, Drawable drawable) {
        }

        @Override
        public void onUpdateEnlargementImage(String roadName, Drawable drawable) {
        }

        @Override
        public void onRoutePointsUpdated(ArrayList<Integer> indexes, ArrayList<LatLng> points) {

        }

        @Override
        public void onCameraTextChanged(String cameraText, String eyeType) {

        }

        @Override
        public void onHighwayShowChanged(boolean isShowHighway) {

        }

        @Override
        public void onEnlargeMapChecked(boolean isEnlargeMapChecked) {

        }

        @Override
        public void onGpsLevelChanged(int gpsLevel) {
            // The engine's integer GPS level is mapped to the API's enum before dispatch.
            dispatchNaviInfo(listener -> listener.onGpsSignalChanged((Converter.convertToGpsEnum(gpsLevel))));
        }


        @Override
        public void onDisplayStatusChanged(boolean isShow) {

        }

        @Override
        public void onSwitchStatusChanged(boolean toOn) {

        }

        @Override
        public void onUpdateSpeedInfo(int type, double value, float ratio) {

        }

        @Override
        public void onUpdateCamera(ArrayList<NavigationCameraDescriptor> list) {

        }

        @Override
        public void onNavPushMessage(String s, String s1) {
            // The string is stored with the entry flag set to true, and isHighWayShow follows
            // whether the string is non-null.
            cachedNavigationData.setHighWayEntry(true);
            cachedNavigationData.setHighWayString(s);
            isHighWayShow = (s != null);
        }

        @Override
        public void onNavPushMessageShown(String s, String s1) {
            // Same as onNavPushMessage but with the entry flag set to false. A null string here
            // turns the highway wording off for the next turn update.
            cachedNavigationData.setHighWayEntry(false);
            cachedNavigationData.setHighWayString(s);
            isHighWayShow = (s != null);
        }

        @Override
        public void onNaviInitialized() {

        }

        @Override
        public void onRouteSearchStart() {

        }

        @Override
        public void onRouteSearchEnd() {

        }

        @Override
        public void onRouteSearchCancel() {

        }

        @Override
        public boolean hasPendingState() {
            // Reports to the engine that this callback never has a pending state.
            return false;
        }

        @Override
        public void onMultiRouteOffRoute() {

        }

        @Override
        public void onCarPositionMoved() {

        }

        @Override
        public void onEnterTunnel() {

        }

        @Override
        public void onExitTunnel() {

        }

        @Override
        public void onEnterParking() {

        }

        @Override
        public void onExitParking() {

        }

        @Override
        public void onGpsWeak() {

        }

        @Override
        public void onGpsRecovered() {

        }

        @Override
        public void onRouteExpired() {

        }

        @Override
        public void onSilentRouteUpdated() {

        }

        @Override
        public void onRouteRecovered() {

        }

        @Override
        public void onNaviPaused() {

        }

        @Override
        public void onNaviResumed() {

        }

        @Override
        public void onParallelRoadInfoChanged(ParallelRoadInfo parallelRoadInfo) {
            // The info is cached for switchParallelRoad before it is sent to the parallel-road
            // listeners.
            cachedNavigationData.setParallelRoadInfo(parallelRoadInfo);
            dispatchParallelRoadInfo(parallelRoadInfo);
        }

        @Override
        public void onNavSpeedInfoChanged(NavSpeedInfo navSpeedInfo) {
            // Only cached for the snapshot. Nothing is dispatched.
            cachedNavigationData.setNavSpeedInfo(navSpeedInfo);
        }

        @Override
        public void onOperationStatus(boolean isStart) {
            dispatchNaviInfo(listener -> listener.onOperationStatus(isStart));
        }

        @Override
        public void onShowHighwayFacility(ArrayList<NavHighwayFacility> arrayList) {
            // The list is cached even when it is null or empty, but listeners are only notified
            // when it has entries. Each facility becomes one DMapServiceAreaInfo in the same
            // order.
            cachedNavigationData.setHighwayFacilityList(arrayList);
            if (arrayList == null || arrayList.isEmpty()) {
                return;
            }
            List<NavHighwayFacility> infoList = arrayList;
            DMapServiceAreaInfo[] serviceAreaInfoArray = new DMapServiceAreaInfo[infoList.size()];
            for (int i = 0; i < infoList.size(); i++) {
                DMapServiceAreaInfo serviceAreaInfo = new DMapServiceAreaInfo(infoList.get(i));
                serviceAreaInfoArray[i] = serviceAreaInfo;
            }
            dispatchNaviInfo(listener -> listener.onServiceAreaUpdate(serviceAreaInfoArray));
        }

        @Override
        public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> arrayList) {
            // Handled exactly like onShowHighwayFacility: the list is cached first, and listeners
            // are notified only when it is non-empty.
            cachedNavigationData.setHighwayFacilityList(arrayList);
            if (arrayList == null || arrayList.isEmpty()) {
                return;
            }
            List<NavHighwayFacility> infoList = arrayList;
            DMapServiceAreaInfo[] serviceAreaInfoArray = new DMapServiceAreaInfo[infoList.size()];
            for (int i = 0; i < infoList.size(); i++) {
                DMapServiceAreaInfo serviceAreaInfo = new DMapServiceAreaInfo(infoList.get(i));
                serviceAreaInfoArray[i] = serviceAreaInfo;
            }
            dispatchNaviInfo(listener -> listener.onServiceAreaUpdate(serviceAreaInfoArray));
        }

        @Override
        public void onHideHighwayFacility() {
            // Clears the cached facilities without telling listeners, so they keep the last
            // service-area array they received.
            cachedNavigationData.setHighwayFacilityList(null);
        }

    };

}
