/*
 * Connects the navigation engine to the on-screen navigation view. The constructor builds a
 * NavigationAdapter, startNav registers the callback objects held in fields (guidance, off-route,
 * dynamic route proxy, mission, speech and request state) on it, and stopNav detaches and nulls
 * them. Engine callbacks write into cachedNavigationData and plain fields, then push the change to
 * navView and to whichever outer listeners are set; exchangePortrailAndLandscape and
 * setCurrentNavView replay that cache through the same callback object to repaint a fresh view.
 * NavStatusManager (page state: big picture, MJO, nav end, modify destination, voice assist) and
 * NavDialogWindowManager (which inner window is open) gate every popup, so opening one window
 * usually closes yaw, mission, vote or nav-end views first. Map padding is rebuilt from
 * topLineMargin, currentBottom and the side margins whenever a card, big picture or lane row
 * changes, then sent to the adapter and posted on EventBus.
 */
package com.didi.nav.sdk.common.navigation;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.data.DiDiTtsText;
import com.didi.nav.sdk.common.data.NavEndData;
import com.didi.nav.sdk.common.data.SimpleRoute;
import com.didi.nav.sdk.common.utils.DynamicRouteUtils;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.nav.sdk.common.utils.RouteFunction;
import com.didi.nav.sdk.common.utils.ToastHelper;
import com.didi.nav.sdk.common.utils.TrackTrafficIconHolder;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.fenrano.api.NaviRoute;
import java.util.ArrayList;
import java.util.List;
import com.didi.nav.sdk.common.navstate.NavDialogWindowManager;
import com.didi.nav.sdk.common.navstate.NavStatusManager;
import com.fenrano.api.CollectionUtils;
import com.fenrano.api.TtsText;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.didi.hawiinav.core.model.CrossingPicDrawable;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.nav.sdk.common.data.BigViewProgressData;
import com.didi.nav.sdk.common.data.MultiRouteEtaEdaInfo;
import com.fenrano.api.nav.core.TurnIcon;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsHolder;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.TrafficCongestionData;
import com.fenrano.api.AccidentEvent;
import com.fenrano.api.MatchedPoint;
import com.fenrano.api.NaviController;
import com.fenrano.api.NavigationAttachResult;
import com.fenrano.api.NavigationCameraDescriptor;
import com.fenrano.api.NavigationLaneDescriptor;
import com.fenrano.api.RouteExtraInfo;
import android.content.Context;
import com.didi.nav.sdk.common.utils.MapDrawMarker;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.fenrano.api.DriverRouteParamReq;
import android.widget.RelativeLayout;
import com.fenrano.api.DidiProjection;
import com.fenrano.api.RouteElement;
import com.didi.nav.sdk.common.utils.DidiNaviOmegaReport;
import com.didi.nav.sdk.common.test.MockNavEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.didi.nav.sdk.common.navigation.event.OnLineMarginChangedEvent;
import com.didi.nav.sdk.common.test.LineMarginChangedEvent;
import com.fenrano.api.DidiLocation;
import com.didi.nav.sdk.common.utils.DidiNaviPref;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.fenrano.api.NavigationNodeDescriptor;
import android.widget.Toast;
import android.graphics.PointF;
import org.json.JSONException;
import org.json.JSONObject;
import com.didi.map.base.TrafficEventRoutePoint;
import com.fenrano.api.RemainTrafficInfo;
import com.fenrano.api.CarMarkerBitmap;
import java.util.Map;
import com.fenrano.api.TtsListener;

/**
 * Presenter that receives dynamic-route and mission callbacks from the navigation engine, decides
 * whether a route card, fast-road view or mission may be shown, and forwards events to the outer
 * listeners when they are set.
 *
 * Presenter that turns navigation engine callbacks into view updates, listener notifications and
 * report events, and keeps the latest navigation state in cachedNavigationData so listeners always
 * receive a complete snapshot rather than a single changed field.
 *
 * Presenter that forwards navigation calls to the NavigationAdapter and keeps the current
 * INavigationView in step with cached data and navigation state. Most calls are silently ignored
 * while navigation or navView is null.
 *
 * This presenter sits between the navigation view and NavigationAdapter. It keeps the view mode,
 * margins and dynamic route state, and reports user actions.
 *
 * Presenter that connects the navigation engine adapter to the navigation view. It keeps margins,
 * full-screen bounds and cached navigation data so views can be restored after a mode change or a
 * screen rotation.
 *
 * Presenter that forwards most calls to the public NavigationAdapter field. Each forwarding method
 * checks it for null and otherwise does nothing, so calls made before it is set are dropped, not
 * queued.
 *
 * Presenter that forwards navigation calls to the NavigationAdapter and the view. It also keeps
 * the margin state (topLineMargin, currentBottom) that the bottom cards and the nav-end view
 * switch between. Most calls skip work when navigation or navView is null.
 *
 * Presenter between the navigation adapter and the navigation view. Most calls forward to the
 * adapter and quietly do nothing while it is null.
 */
public class DiDiNavigationV2 extends BasePresenter implements
        DiDiNavigationContract.INavigationPresenter {

    private static final String TAG = "DiDiNavigationV2";
    /**
     * 两次弹偏离失败提示的时间间隔
     */
    private static final long TOAST_INTERVAL = 12000L;
    /**
     * Milliseconds handleRoadYaw waits after it last showed the road yaw window for a
     * mid-confidence yaw before it may show it again; it is compared against
     * lastTimeCallYawRoadCon2, so the first yaw always passes because that field starts at 0.
     */
    private static final int CALLYAWROADCON2_TIME = 9000;

    /**
     * Lane line states passed to onLaneLinePicture and cached with the lane info. SHOW and UPDATE
     * both store laneInfo and mark a lane as showing, HIDE clears the stored info; only SHOW and
     * HIDE recompute the 3D line offset and refresh the overview, because UPDATE does not change
     * the lane height.
     */
    public static final int STATE_LANE_LINE_SHOW = 0;
    public static final int STATE_LANE_LINE_HIDE = 1;
    public static final int STATE_LANE_LINE_UPDATE = 2;

    //###################################################################################################################
    //#########################         InnerData
    // DidiNavigation
    public NavigationAdapter navigation;


    /**
     * Outer mission listener. Besides receiving engine mission events through naviMissionListener,
     * many window-opening paths (fast-road card, dynamic card, big picture, nav end) call its
     * needHideMission, so a mission card is taken down whenever one of those views takes the
     * screen.
     */
    private NaviMissionListener outNaviMissionListener;
    /**
     * Outer dynamic route listener. It hears onDynamicRouteFound only after the passway-dialog
     * veto, so it sees a found route even when the presenter's own card is later suppressed; the
     * switch, list, choose and search events are forwarded to it without any condition.
     */
    private DynamicRouteListener outDynamicRouteListener;


    //View
    private DiDiNavigationContract.INavigationView navView;
    /**
     * Optional local listener that gets big-view visibility changes and traffic dialog events from
     * the engine; every use checks it for null, so leaving it unset silently drops those
     * notifications.
     */
    private LocalNavigationListener localNavigationListener;

    /**
     * Handler bound to the looper of the thread that constructs the presenter; it runs the 30 ms
     * delayed overview switch and the timed test sequences, so those runnables execute on that
     * thread.
     */
    private Handler mHandler = new Handler();

    //需要回调给View的操作响应回调
    private DiDiNavigationContract.INavigationView.NavigationClickListener navigationClickListener;

    /**
     * Latest snapshot of guidance data. Engine callbacks fill it field by field,
     * navigationInfoListener receives the whole object on each change,
     * exchangePortrailAndLandscape and setCurrentNavView replay it into a new view, and only
     * stopNav clears it, so it survives view swaps and mode changes.
     */
    public CachedNavigationData cachedNavigationData = new CachedNavigationData();

    // 服务器错误监听
    // 服务端异常
    private DiDiNavigationContract.INavigationPresenter.OnServerErrorListener onServerErrorListener;

    /**
     * Set from outside through updateSendOffStatus; checkMultiRouteReady returns true only while
     * it is set, and the dynamic route card receives it as one of its display inputs.
     */
    private boolean isSendOffStatus = false;


    // 路线切换监听
    private OnRouteChangeNaviInnerListener onRouteChangeNaviInnerListener;

    /**
     * 边栏信息回调
     */
    // 对外监听
    private NavigationInfoListener navigationInfoListener;

    // 路程信息监听
    private EtaEdaInfoCallBack etaEdaInfoCallBack;

    /**
     * Remaining distance last computed by onSetDistanceTotalLeft, which uses the waypoint-based
     * distance when a next point index is set; it is sent with the live street view success
     * report.
     */
    private int mCurrentEda;

    private DidiProjection projection;


    /**
     * Receives the outcome of an off-route reroute from offSearchRouteCallback: success with the
     * new route, failure with the reason code, retry failure, parallel-road failure and the
     * parallel-road finish list.
     */
    private OffRouteListener offRouteListener;



    /**
     * Simplified copy of the engine's alternative routes, rebuilt on every onRouteChanged with a
     * non-empty list. Its size decides checkMultiRouteReady, which needs more than one route, and
     * stopNav sets it to null.
     */
    private List<SimpleRoute> currentRoutes;

    /**
     * 推荐路线
     */
    private DynamicRouteListener.RouteSimpleInfo recRoute;

    /**
     * 主路
     */
    private DynamicRouteListener.RouteSimpleInfo mainRoute;


    // 当前已经开始出现快速路入口点
    // true 高速入口， false 高速出口
    private boolean isHighWayEntry;


    /**
     * Bottom map padding given by setLineMargins. currentBottom is set back to it whenever a
     * bottom card (dynamic, fast-road, multi-route) closes or the zoom is reset, so it is the
     * resting value of the bottom edge.
     */
    private int defaultBottom;

    //是否是共享单
    private boolean isCarpool;
    //是否是拼车订单
    private boolean isCarpoolTrip = false;
    private boolean isDolphin = false;
    //动态路线线路解读  卡片 ID
    private String cardType = "";



    /**
     * Number of waypoints for which onSetDistanceTotalLeft builds per-waypoint remaining distance,
     * time and traffic light counts, for indexes 0 up to this value minus one; it is -1 until
     * setWayPointSize is called.
     */
    private int wayPointSize = -1;

    /**
     * 导航自动回城市视野的延时
     */
    /**
     * Milliseconds. The constructor replaces this default only when the request parameter gives a
     * non-zero delay.
     */
    //8s
    private long mNavAutoZoomBackDelay = 8000;

    /**
     * Set by setIsNewTravelV9. Together with a non-null second bottom container it makes
     * isAllowNewCardView true, which moves dynamic, road yaw and yaw reason cards into the second
     * container.
     */
    private boolean mIsMapRouterViewV9;

    // 当前导航的状态
    private int navStatus = 0;

    /**
     * Title of the no-parking hint currently shown, kept so the hide report can include it after
     * the hint is gone; it is reset to empty once that report has been sent.
     */
    private String illegalParkingTitle = "";


    private String mTripId = "";

    private String currentRoadName = "";

    /**
     * When false, onDisplayTrafficCause drops each event before looking at it and leaves the
     * stored trafficCauseInfo untouched; set through setIsAllowTrafficCause.
     */
    private boolean isAllowTrafficCause = false;

    /**
     * Recorded by setIsAllowVoiceAssist. When true, MJO visibility changes also disable the voice
     * assistant button while MJO is visible and enable it again when MJO hides.
     */
    private boolean mIsAllowVoiceAssist;

    /**
     * Set by setAvoidJamType from the first two entries of a dynamic route's list: 1 or 2 by ETA
     * gain, or -1 when the list has fewer than two entries. It is sent with every fast-road click
     * report.
     */
    private int avoidJamType = -1;

    /**
     * Traffic cause last accepted in full navigation with isShow() true; a hide event, light
     * navigation, a new view or clearTrafficCauseInfo reset it to null. getTrafficCauseInfo
     * returns it as is.
     */
    private TrafficCauseInfo trafficCauseInfo = null;

    // 桥上桥下状态
    private int bridgeParallelRoad;

    // 主辅路状态
    private int mainSideParallelRoad;


    /**
     * Route-switch or avoid-jam speech that ttsListener holds back instead of playing. The next
     * dynamic route callback takes it and clears the field; if that callback shows its card the
     * speech is dropped, otherwise it is played when it is at most 1.5 s old.
     */
    private RouteSwitchOrAvoidJamTts mRouteSwitchOrAvoidJamTts;

    /**
     * Pairs a held-back speech text with the wall-clock time it arrived, so
     * playTtsBeforeReturnIfNeed can check its age before playing it.
     */
    class RouteSwitchOrAvoidJamTts {
        TtsText ttsTextInfo;
        long savedTime;

        public RouteSwitchOrAvoidJamTts(TtsText ttsTextInfo, long currentTimeMillis) {
            this.ttsTextInfo = ttsTextInfo;
            this.savedTime = currentTimeMillis;
        }

        @Override
        public String toString() {
            return "RouteSwitchOrAvoidJamTts{" +
                    "ttsTextInfo=" + ttsTextInfo +
                    ", savedTime=" + savedTime +
                    '}';
        }
    }

    /**
     * Copied to the adapter inside startNav only, so a value set after navigation has started
     * takes effect on the next start.
     */
    private boolean needIncreasePlayPriority = false;

    /**
     * Route planner handed out by getPlanner. Both methods go through the adapter's route search
     * with the draw-and-navigate scene; the single-route form reduces the result to its first
     * route. stopNav sets this field to null.
     */
    private IDiDiRoutePlanner routePlanner = new IDiDiRoutePlanner() {
        @Override
        public void getRoute(NaviPoi naviPoi,
                             final NaviPoi destination,
                             List<DriverRouteParamReq.WayPoint> waypoints,
                             final IDiDiRoutePlanner.GetSingleRouteCallback callback) {

            // Delegates to getRoutes and translates its callbacks; retry failure and failure pass
            // through unchanged, and a finished search is turned into success or failure depending
            // on whether a first route can be extracted.
            getRoutes(naviPoi, destination, waypoints, new GetRoutesCallback() {
                @Override
                public void onRetryFail() {
                    callback.onRetryFail();
                }

                @Override
                public void onFinishToSearch(SearchRouteResultWrapper
                                                     searchRouteResultWrapper) {
                    final NaviRoute route = RouteFunction.getFirstRouteFromSearchRouteResultWrapper(searchRouteResultWrapper);
                    // Success needs both a first route and a non-null wrapper, because the
                    // recommend info is read from the wrapper; otherwise the error text is
                    // extracted from the wrapper (which may itself be null) and sent to onFail.
                    if (route != null && searchRouteResultWrapper != null) {
                        callback.onSuccess(route, searchRouteResultWrapper.getRecommendInfo());
                    } else {
                        callback.onFail(RouteFunction.getErrMessageFromSearchRouteResultWrapper(searchRouteResultWrapper));
                    }
                }

                @Override
                public void onFail(String errMessage) {
                    callback.onFail(errMessage);
                }
            });


        }

        //获取多条路
        @Override
        public void getRoutes(NaviPoi naviPoi, NaviPoi destination,
                              List<DriverRouteParamReq.WayPoint> waypoints,
                              final IDiDiRoutePlanner.GetRoutesCallback callback) {

            // Without an adapter, as after stopNav, the request is dropped and the caller's
            // callback is never called.
            if (navigation == null) {
                return;
            }

            // Only finish and retry failure reach the caller's callback; the wrapper is passed
            // through as received, so empty results are handled by the caller's own checks.
            navigation.searchNavigationRoute(naviPoi,
                    destination,
                    waypoints,
                    NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV,
                    new NaviController.SearchRouteCallback() {
                        @Override
                        public void onFinishToSearch(SearchRouteResultWrapper searchRouteResultWrapper) {
                            callback.onFinishToSearch(searchRouteResultWrapper);
                        }

                        @Override
                        public void onRetryFail() {
                            callback.onRetryFail();
                        }

                        @Override
                        public void onRouteSearchEmpty() {

                        }
                    });
        }
    };
    /**
     * True when the engine reports a low signal or GPS type 1. It is replayed into the view on
     * rotation and in resetNavFullView, so a new view shows the current signal state.
     */
    private boolean isGpsWeak = false;
    // GPS 信号类型
    private int gpsType = 0;

    // route上的点
    private List<LatLng> pointListForTraffic;
    /**
     * Index of the next order point used for remaining distance, time and light count. -1 means
     * none; with isUseSdkDefaultEda also set, the engine's own total distance is used unchanged.
     */
    private int nextPointIndex = -1;
    // 当前导航的OrderID
    // 行程单号
    private String orderId = "";

    //是否是运营端
    private boolean isOperation;
    /**
     * Order stage set from outside and sent with reports; parallel-road and click reports send
     * stage 1 as 1 and every other stage as 2, and getTripStage maps 1 and 4 to names.
     */
    private int orderStage;
    /**
     * Order stage sent only with the touch-to-close slide reports, kept apart from orderStage.
     */
    private int omegaOrderStage;


    //导航用于结束界面状态展示

    private NavEndData cachedNavEndData;

    // 导航结束是否使用运营的自动回城市视野配置
    private boolean isUseOperationAutoBack = true;

    /**
     * Navigation type. Reports send 0 as 1 and anything else as 2; the value 2 enables the start
     * marker in showSelfDrivingBingRoadStartMarker, and the dynamic card receives whether it is 0.
     */
    private int naviType = 3;

    // 全屏导航界面设置
    private boolean useNavFullViewV2 = false;
    // 是否用新的快捷按钮区样式
    private boolean useNavNewQuickBtn = false;

    // 导航视图模式
    private NavigationAdapter.ViewMode navMode = NavigationAdapter.ViewMode.LIGHT;

    /**
     * View type set through setCurNavViewType. 3 is treated as landscape by isLandscape; 2 gets
     * dedicated bottom paddings for fast-road and road yaw cards and a zoom-back check in
     * fullScreen.
     */
    private int curNavViewType = 1;

    // 一键全览的时效
    private int showFullScreenTime = -1;

    //快捷设置按钮点击监听
    private View.OnClickListener navQuickSettingClickListener;
    //上报按钮点击监听
    private View.OnClickListener navReportClickListener;
    // 当前缓存的导航信息
    private BigViewData cachedBigViewData;
    /**
     * Overview bounds for the normal layout, stored by initFullScreenViewBounds and sent by
     * resetFullScreenViewBounds.
     */
    private List<DidiMap.ViewBounds> fullScreenviewBounds;
    /**
     * Overview bounds used instead when the landscape big-info layout is active, stored by
     * initFullScreenViewBoundsInBigInfo.
     */
    private List<DidiMap.ViewBounds> fullScreenviewBoundsInBigInfo;

    /**
     * Whether a lane picture is on screen. It adds the lane height to the overview top edge and
     * chooses between the with-lane and without-lane 3D line offsets.
     */
    private boolean isLaneShowing;

    /**
     * Lane height added to the overview top edge while a lane is showing.
     */
    private int fullScreenLaneHeight;
    private int fullScreenLaneHeightInBigInfo;

    /**
     * Side paddings given by setLineMargins; a value of 0 is replaced by 13 dp the first time
     * getLeftMargin or getRightMargin reads it.
     */
    private int leftLineMargin;
    private int rightLineMargin;
    //ETA、ETD信息上边距到顶部的距离
    // 非大图模式下导航图层的上、下边距
    private int topLineMargin;
    // 全屏导航地图padding值设置
    private int fullScreenEdgeLeft;
    private int fullScreenEdgeRight;
    /**
     * Top padding from the last setLineMargins. It is the base that
     * resetTopLineMarginWhenNextDirectionChanged adds the second-turn row height to, so
     * topLineMargin can always return to it.
     */
    private int defaultTopLineMargin;
    /**
     * Overview top edge from initFullScreenViewBounds, kept as the base for the second-turn row
     * adjustment.
     */
    private int defaultFullScreenEdgeTop;
    /**
     * Current overview top edge; equals the default plus the second-turn row height while that row
     * is shown in portrait full navigation.
     */
    private int fullScreenEdgeTop;
    private int fullScreenEdgeBottom;
    //除开底图外，加除上下边距的底部距离
    // 可以调用resetToDefaltZoomBack接口，从currentBottom直接恢复到defaultBottom。
    private int currentBottom;
    /**
     * Overview edges used instead of the normal ones when the landscape big-info layout is active;
     * the left edge also becomes the map's left padding there.
     */
    private int fullScreenEdgeLeftInBigInfo;
    private int fullScreenEdgeRightInBigInfo;
    private int fullScreenEdgeTopInBigInfo;
    private int fullScreenEdgeBottomInBigInfo;


    ///////start 动态通顺数据
    private int dynamicType;
    /**
     * Time the dynamic or fast-road card was shown. Click reports send its age in whole seconds,
     * and rotation passes the elapsed time to the rebuilt card.
     */
    private long dynamicViewShowTime;
    /**
     * Fast-lane navigation mode. onRapidDynamicRouteFound shows nothing unless it is set; it also
     * picks the highway icon, the skin and the mode name sent in reports.
     */
    private boolean isFastNavi;
    /**
     * Time the road yaw window was shown; exchangePortrailAndLandscape uses it to restore the
     * window with its elapsed time.
     */
    private long roadyawShowTime;
    // 开始接近道路
    private boolean isNearRoad = true;

    private float trafficCarPercent; //拥堵程度
    /**
     * Link id parsed from the yaw reason extra data; it is also sent with the yaw reason close
     * report.
     */
    private long link; //拥堵路段

    // 所有路线上的等级路况
    private List<AccidentEvent> trafficIconList;
    /**
     * Last traffic result from the engine; openTrafficHolder replays it into the traffic holder of
     * a new or reopened view.
     */
    private NavigationTrafficResult trafficResult;
    // ======= map绘制相关 ========
    // map上事件类的信息
    private TrackTrafficIconHolder trackTrafficIconHolder;

    /**
     * Text of the last dynamic route found; click reports read its avoided event id and trip type,
     * and an empty string is sent when it is null.
     */
    private DynamicRouteListener.TextParam textParam;
    ///////end 动态通顺数据

    private NavSpeedInfo lastNavSpeedInfo;

    /**
     * End point set by setEndNaviPoi; its uid is reported when the destination street view is
     * shown.
     */
    private NaviPoi mNaviPoi;

    // 途经点改变
    private NavPassPointListener mNavPassPointListener;

    // 有没有在【全览】模式
    // 是否在沉浸式全览
    // 是否全览模式
    private boolean isFullAllMode;

    private NavTouchToCloseView.TouchToCloseStatusChangedListener touchToCloseStatusChangedListener;

    /**
     * True between ACTION_DOWN and any other touch-to-close status. While set,
     * isNeedEffectCrossingEnlargement refuses big pictures, so a drag to close is not interrupted
     * by a crossing picture.
     */
    private boolean isOnTouchingClose = false;
    // 轻导航时是否允许刷新路线
    // 是否允许走轻导航时刷新路线
    private boolean mIsAllowRefreshRouterWhenLightNav = false;

    // 高速提示条是否显示
    private boolean isHighWayShow = false;
    // 全览时的自动回车
    private CountDownTimer timerCountDown = null;
    // 展示动态算路气泡的宿主
    private ViewGroup baseBottomWindowViewGroup = null;
    //模式2的底图
    private ViewGroup baseBottomWindowViewGroupV2 = null;

    /**
     * Yaw reason type parsed from the extra data of the last shown yaw reason, sent with the close
     * report; -1 before any parse.
     */
    private int type = -1;

    /**
     * 偏离路线重算的回调
     */
    private NaviController.SearchOffRouteCallback offSearchRouteCallback = new NaviController.SearchOffRouteCallback() {
        // Handles the result of an off-route reroute. The backReason code first decides failure:
        // -1, 30009, 31005, 30000 and 30012 fail (the last two may toast and speak first), any
        // other code continues. Example: "30000" with showToast true shows and speaks the 30000
        // text, sends the failure report and returns without calling offRouteListener.
        @Override
        public void onParallelRoadsFoundWithFlag(ArrayList<NaviRoute> naviRouteList, String backReason, boolean showToast) {
            MR2Log.i(TAG, "onFinishToSearch " + (naviRouteList == null ? "null" : naviRouteList.size()) + ", " + backReason + ", " + showToast);
            boolean failed;
            if (!TextUtils.isEmpty(backReason)) {
                switch (backReason) {
                    case "-1":
                    case "30009":
                    case "31005":
                        failed = true;
                        break;
                    case "30000":
                        if (showToast) {
                            String text = context.getResources().getString(R.string.nav_off_route_for30000);
                            if (navView != null) {
                                navView.offRouteToast(text);
                            }
                            if (navTtsCallback != null) {
                                navTtsCallback.ttsCallback(new DiDiTtsText(text));
                            }
                        }
                        failed = true;
                        break;
                    case "30012":
                        if (showToast) {
                            String text = context.getResources().getString(R.string.nav_off_route_close_failed);
                            if (navView != null) {
                                navView.offRouteToast(text);
                            }
                            if (navTtsCallback != null) {
                                navTtsCallback.ttsCallback(new DiDiTtsText(text));
                            }
                        }
                        failed = true;
                        break;
                    default:
                        failed = false;
                        break;
                }
            } else {
                // A null or empty backReason is treated as not failed, so route handling below
                // proceeds.
                failed = false;
            }

            // Failure codes only send the failure report; offRouteListener is not told, unlike the
            // empty-route path further down which calls onFail.
            if (failed) {
                reportOffRouteFailed();
                return;
            }

            // 31013 ends handling silently with no listener call; 31012 toasts and sends a report
            // but then falls through to the normal route handling below.
            if (!TextUtils.isEmpty(backReason)) {
                if (backReason.equals("31013")) {
                    MR2Log.i(TAG, "off route code 31013 return");
                    return;
                }
                if (backReason.equals("31012")) {
                    MR2Log.i(TAG, "off route code 31012 toast");
                    ToastHelper.showSighToast(context, "您已偏离规划路线");
                    NavigationOmegaReport.navYawResidentialReport(orderId, isInFullNav(), getRouteId());
                }
            }

            // -1 unless the flag getter is on and the code is 31010 or 31011, each of which picks
            // a one-way road toast string.
            int resId = getOffRouteToastResId(backReason);

            if (naviRouteList != null && naviRouteList.size() > 0 && naviRouteList.get(0) != null) {
                // A non-empty list with a non-null first element counts as a new route and only
                // that first element is used. A one-way toast from resId takes precedence over the
                // route's own off-route speech; only one of the two is given.
                NaviRoute route = naviRouteList.get(0);
                // 偏离播报
                if (resId != -1 && navView != null) {
                    navView.offRouteToast(context.getResources().getString(resId));
                } else if (route.hasOffRouteTts() && navTtsCallback != null) {
                    navTtsCallback.ttsCallback(new DiDiTtsText(route.getOffRouteTts()));
                }
                // The listener hears success before the multi-route card (with its toast), the
                // road yaw window and the yaw reason view are closed, because all of them refer to
                // the old route.
                if (offRouteListener != null) {
                    offRouteListener.onSuccess(route, backReason);
                }
                // 关闭选择路线卡片
                hideMultiRouteCard("offRoute", true);
                hideRoadYawWindow();
                forceCloseYawReasonView("onFinishToSearch");
            } else {
                // No usable route: the one-way toast if one applies, otherwise failure speech and
                // toast no more often than TOAST_INTERVAL and only when showToast is set.
                if (resId != -1 && navView != null) {
                    navView.offRouteToast(context.getResources().getString(resId));
                } else {
                    long currentTime = System.currentTimeMillis();

                    // Example: a toast at t=0 blocks another until t=12000 ms; a failure at t=5000
                    // is still reported and sent to the listener, just without toast or speech.
                    if (showToast && currentTime - lastTimeWhenShowOffRouteToast >= TOAST_INTERVAL) {
                        lastTimeWhenShowOffRouteToast = currentTime;
                        // 偏离失败播报
                        if (navTtsCallback != null) {
                            navTtsCallback.ttsCallback(new DiDiTtsText(context.getResources().getString(R.string.nav_off_route_failed)));
                        }
                        if (navView != null) {
                            navView.offRouteToast(context.getResources()
                                    .getString(R.string.nav_off_route_failed_later));
                        }

                    }
                }

                reportOffRouteFailed();
                if (offRouteListener != null) {
                    offRouteListener.onFail(backReason);
                }
            }

        }

        // Only a backReason of "0" while the map is visible produces a toast; the route list is
        // not read here.
        @Override
        public void onParallelRoadsFound(ArrayList<NaviRoute> arrayList, String backReason) {
            MR2Log.i(TAG, " onFinishPassengerSyncRoud:" + backReason);
            if (isMapVisibility && navView != null && "0".equals(backReason)) {
                navView.offRouteToast(context.getResources().getString(R.string.nav_off_route_by_passenger));
            }
        }

        @Override
        public void onParallelRoadFail() {
            if (offRouteListener != null) {
                offRouteListener.onParallelRoadFail();
            }
        }

        @Override
        public void onParallelRoadCancel() {

        }

        @Override
        public void onParallelRoadEnd() {
            long currentTime = System.currentTimeMillis();
            // The timestamp is updated even when the map is hidden, so a weak-network toast
            // suppressed while hidden still blocks the next one for TOAST_INTERVAL.
            if (currentTime - lastTimeWhenShowNetWeakToast >= TOAST_INTERVAL) {
                lastTimeWhenShowNetWeakToast = currentTime;
                if (isMapVisibility && navView != null) {
                    navView.offRouteToast(context.getResources().getString(R.string.nav_off_route_failed_net));
                }
                MR2Log.i(TAG, " onOffRouteRequestTimeOut");
            }

        }

        // Handled as a retry failure: the listener's onRetryFail is called and a failure report is
        // sent.
        @Override
        public void onParallelRoadStart() {
            if (offRouteListener != null) {
                offRouteListener.onRetryFail();
            }
            reportOffRouteFailed();
        }

        @Override
        public void onParallelRoadStatus(int i) {
            MR2Log.i(TAG, "onBeginToSearch " + i);
        }

        @Override
        public void onFinishParallelRoad(ArrayList<NaviRoute> arrayList, String backReason) {
            if (offRouteListener != null) {
                offRouteListener.onFinishParallelRoad(arrayList, backReason);
            }
        }

        // Chooses the full or light navigation failure report from the current view mode.
        private void reportOffRouteFailed() {
            if (isInFullNav()) {
                NavigationOmegaReport.fullOffRouteFailedReport(orderId, context);
            } else {
                NavigationOmegaReport.lightOffRouteFailedReport(orderId);
            }
        }

        // Resolves the optional one-way road toast. When the flag is off, the reason is empty or
        // the code matches neither value, the result stays -1 and callers fall back to route
        // speech or the generic failure toast.
        private int getOffRouteToastResId(final String backReason){
            int resId = -1;
            if (MapNavApollo.getYwRetroGradeTipsEnable() && !TextUtils.isEmpty(backReason)) {
                if (backReason.equalsIgnoreCase("31010")) {
                    resId = R.string.nav_roadyaw_toast_one_way_yaw;
                }
                if (backReason.equalsIgnoreCase("31011")) {
                    resId = R.string.nav_roadyaw_toast_one_way_road_onroad_error;
                }
            }
            return resId;
        }
    };
    /**
     * Engine speech entry point. Every text goes to the uploader listener; when voice is open it
     * also goes to navTtsCallback, except route-switch and avoid-jam texts, which are held in
     * mRouteSwitchOrAvoidJamTts so the dynamic route callbacks can decide whether to play them.
     */
    private TtsListener ttsListener = new TtsListener() {

        @Override
        public void textToSpeech(TtsText ttsInfo) {
            if (ttsInfo != null) {
                if (useForAmapUploaderListener != null) {
                    useForAmapUploaderListener.textToSpeech(ttsInfo);
                }
                // Pass reports are sent only for texts that carry an event id and only while voice
                // is on.
                if (!TextUtils.isEmpty(ttsInfo.eventId) && isNavVoiceOpen) {
                    NavigationOmegaReport.ttsPassReport(ttsInfo.eventId);
                }

                MR2Log.i(TAG, "textToSpeech  ttsInfo.text:" + ttsInfo.text + "ttsInfo.type:" + ttsInfo.type + ",isNavVoiceOpen:" + isNavVoiceOpen
                        + " subType="+ ttsInfo.subType);

                if (isNavVoiceOpen && navTtsCallback != null) {
                    // Held instead of played: if the following dynamic callback shows its card the
                    // text is dropped, otherwise playTtsBeforeReturnIfNeed plays it if it is still
                    // fresh.
                    if (DynamicRouteUtils.isRouteSwitchOrAvoidJamTts(ttsInfo)) {
                        mRouteSwitchOrAvoidJamTts = new RouteSwitchOrAvoidJamTts(ttsInfo, System.currentTimeMillis());
                        return;
                    }
                    isDolphin();
                    navTtsCallback.ttsCallback(convert2DidiTtsText(ttsInfo));
                }
            }
        }

        @Override
        public void onInitTts() {
            MR2Log.i(TAG, " initTts");
        }

        // Forwarded to the server path only while voice is open and a callback is set.
        @Override
        public void postTtsStrToAiServer(String cmdTtsStrs) {
            if (isNavVoiceOpen && navTtsCallback != null) {
                navTtsCallback.postTtsStrToAiServer(cmdTtsStrs);
            }
        }
    };

    /**
     * Last times the off-route failure toast and the weak-network toast were shown; each throttles
     * its own toast by TOAST_INTERVAL independently.
     */
    private long lastTimeWhenShowOffRouteToast = 0L;
    private long lastTimeWhenShowNetWeakToast = 0L;

    /**
     * 是否打开导航语音播报
     */
    private boolean isNavVoiceOpen;

    // 是否是车头朝北
    private boolean isNorthMode = false;
    //判断地图是否可见
    // 地图是否可见
    private boolean isMapVisibility = true;

    // 违章停车违章摄像头是否显示
    private boolean isIllegalParkingMode = false;

    // 白天夜间监听
    // 昼夜模式变更通知
    private DiDiNavigationContract.INavigationPresenter.DayNightChangeListener dayNightChangeListener;

    // tts播报监听
    private DiDiNavigationContract.INavigationPresenter.NavTtsCallback navTtsCallback;

    /**
     * Optional listener that receives every speech text, the crossing picture front and back URLs,
     * and crossing hide events.
     */
    private DiDiNavigationContract.INavigationPresenter.UseForAmapUploaderListener useForAmapUploaderListener;

    // 地图操作
    private DiDiNavigationContract.INavigationPresenter.MapOperationCallback mapOperationCallback;

    // 到达终点关闭导航时的监听
    //外部点击关闭按钮时的回调
    private DiDiNavigationContract.INavigationPresenter.NavCloseCallback navCloseCallback;

    private DiDiNavigationContract.INavigationPresenter.ZoomToBestParamsGetter zoomToBestParamsGetter;

    /**
     * Time the road yaw window was last shown for a mid-confidence yaw; starts at 0 so the first
     * one is never throttled.
     */
    private long lastTimeCallYawRoadCon2 = 0L;
    /**
     * Value passed in the elapsed-time slot when a dynamic or fast-road card is first shown;
     * rotation passes the time already elapsed (rounded down to whole seconds, in ms) in the same
     * slot.
     */
    private static final long SHOW_DELAY_IN_FULLNAV = 0L;

    /**
     * 记录当前导航页面状态信息
     */
    private NavStatusManager navStatusManager;
    /**
     * Tracks which inner windows are open. In this class window 1 is the dynamic or fast-road
     * card, 2 the road yaw window, 3 the passway dialog and 5 the multi-route card; its allow
     * checks gate missions, MJO, big pictures, nav end and yaw views.
     */
    private NavDialogWindowManager navDialogWindowManager;

    // region DynamicRouteListener

    class DynamicRouteListenerProxy implements DynamicRouteListener {

        /**
         * Fast-road card entry. The held speech is taken first so every early return can still
         * play it. The card needs a view, fast mode and no passway dialog; in full navigation the
         * state manager must also allow dynamic windows.
         */
        @Override
        public void onRapidDynamicRouteFound(long eta, String diffEda, String balanceText, int guide_type, int information_type) {
            MR2Log.i(TAG, "onRapidDynamicRouteFound eta:" + eta + ", tollMoney:" + diffEda + ", chooseNewMsg:" + balanceText + ", information_type:" + information_type + ", isInFullNav():" + isInFullNav() + ", isFastNavi:" + isFastNavi + " cacheTts=" + mRouteSwitchOrAvoidJamTts);

            RouteSwitchOrAvoidJamTts routeSwitchOrAvoidJamTts = mRouteSwitchOrAvoidJamTts;
            // Taken and cleared before any check, so a held text is used by at most one dynamic
            // callback.
            mRouteSwitchOrAvoidJamTts = null;

            if (navView == null || !isFastNavi) {
                playTtsBeforeReturnIfNeed(routeSwitchOrAvoidJamTts);
                return;
            }
            if (navDialogWindowManager.isPasswayDialogShow()) {
                MR2Log.e(TAG, "onRapidDynamicRouteFound isPasswayDialogShow is true, return");
                playTtsBeforeReturnIfNeed(routeSwitchOrAvoidJamTts);
                return;
            }

            // Marks the open card as the charge type, which innerEnterModifyDest uses to close it
            // through voiceCancelFastRoad rather than the dynamic route cancel.
            cardType = "charge";

            if (isInFullNav()) {
                if (!navStatusManager.allowShowDynamicWindow()) {
                    playTtsBeforeReturnIfNeed(routeSwitchOrAvoidJamTts);
                    return;
                }
                if (outNaviMissionListener != null) {
                    outNaviMissionListener.needHideMission();
                }

                hideRoadYawWindow();
                forceCloseYawReasonView("onRapidDynamicRouteFound");
                // Start time for click reports and for restoring the card after rotation.
                dynamicViewShowTime = System.currentTimeMillis();
                navDialogWindowManager.setInnerWindowShow(1);
                // Shows the card in the first bottom container, sets the bottom padding for view
                // type 2 and switches to overview so the route stays visible above the card.
                showFastRoadView(eta, diffEda, balanceText, information_type,SHOW_DELAY_IN_FULLNAV);
                // Cached so exchangePortrailAndLandscape can show the same card again; cleared
                // when a route is chosen, the select scene exits or the card is closed.
                cachedNavigationData.setFastRoadData(new CachedNavigationData.FastRoadData(eta
                        , diffEda, balanceText, information_type));
            } else {
                // Light navigation shows the card directly with no overview switch and no cache;
                // the held speech is not played because the card takes its place.
                navDialogWindowManager.setInnerWindowShow(1);
                if (navView != null) {
                    navView.showFastRoadView(baseBottomWindowViewGroup, isNightMode(), eta, diffEda, balanceText, information_type, orderId, SHOW_DELAY_IN_FULLNAV);
                }
            }
            navDialogWindowManager.hideEventVoteBottomView();
        }

        @Override
        public void onRapidAutoSwitchRoute(long eta, String chooseNewMsg, int informationType) {
            MR2Log.i(TAG, "onRapidAutoSwitchRoute routeId:" + eta + ", msg:" + chooseNewMsg);
            if (navView == null)
                return;
            navView.showFastModeMsg(chooseNewMsg, informationType);
        }

        /**
         * Dynamic route card entry. It stores textParam and the avoid-jam type, then runs a chain
         * of vetoes (passway dialog, light navigation without refresh, no view, multi-route card,
         * setting or report window, overview, state manager). Each veto plays the held speech if
         * fresh and hides the engine's select-route scene so map and card stay consistent.
         */
        @Override
        public void onDynamicRouteFound(TextParam textParam, int type, int joinParams) {
            MR2Log.i(TAG, "OnDynamicRouteFound textParam:" + textParam + ", type:" + type + ", windowType:" + joinParams + ", currentBottom:" + currentBottom + " cacheTts=" + mRouteSwitchOrAvoidJamTts);

            boolean isInconsistentScence = textParam.isInconsistentScence;
            DiDiNavigationV2.this.textParam = textParam;
            long eta = textParam.eta;
            String diffEda = textParam.diffEda;
            // The window type passed to the card comes from diffJamLen, while the joinParams
            // argument decides the card type and is cached with the data.
            int windowType = textParam.diffJamLen;
            setAvoidJamType(textParam);

            RouteSwitchOrAvoidJamTts routeSwitchOrAvoidJamTts = mRouteSwitchOrAvoidJamTts;
            mRouteSwitchOrAvoidJamTts = null;

            if (navDialogWindowManager.isPasswayDialogShow()) {
                MR2Log.e(TAG, "OnDynamicRouteFound isPasswayDialogShow is true, return");
                NavigationOmegaReport.dynamicRouteReturnReport(0);
                playTtsBeforeReturnIfNeed(routeSwitchOrAvoidJamTts);
                if (navigation != null) {
                    navigation.hideAvoidJamSelectRouteScene();
                }
                return;
            }
            // The outer listener is told after the passway check but before the remaining vetoes,
            // so it hears routes the presenter may not show.
            if (outDynamicRouteListener != null) {
                outDynamicRouteListener.onDynamicRouteFound(textParam, type, joinParams);
            }
            // In light navigation the route is ignored unless refreshing routes is allowed there.
            if (!mIsAllowRefreshRouterWhenLightNav && !isInFullNav()) {
                playTtsBeforeReturnIfNeed(routeSwitchOrAvoidJamTts);
                if (navigation != null) {
                    navigation.hideAvoidJamSelectRouteScene();
                }
                return;
            }
            if (navView == null) {
                playTtsBeforeReturnIfNeed(routeSwitchOrAvoidJamTts);
                if (navigation != null) {
                    navigation.hideAvoidJamSelectRouteScene();
                }
                return;
            }

            // The numbers in these reports identify the veto: 0 passway, multi-route or other
            // state, 3 setting or report window, 4 overview, 2 big picture, 1 MJO; getDialogState
            // returns the same codes.
            if (navDialogWindowManager.isMultiRouteShow()) {
                MR2Log.i(TAG, "OnDynamicRouteFound butback cause isMultiRouteShow");
                NavigationOmegaReport.dynamicRouteReturnReport(0);
                playTtsBeforeReturnIfNeed(routeSwitchOrAvoidJamTts);
                if (navigation != null) {
                    navigation.hideAvoidJamSelectRouteScene();
                }
                return;
            }
            if (navDialogWindowManager.isSettingOrOneKeyReportWindowShowing()) {
                MR2Log.i(TAG, "OnDynamicRouteFound butback cause isSettingOrOneKeyReportWindowShowing");
                NavigationOmegaReport.dynamicRouteReturnReport(3);
                playTtsBeforeReturnIfNeed(routeSwitchOrAvoidJamTts);
                if (navigation != null) {
                    navigation.hideAvoidJamSelectRouteScene();
                }
                return;
            }
            // In full navigation overview the card is skipped unless the engine marks the scene as
            // inconsistent.
            if (!isInconsistentScence && isFullAllMode && isInFullNav()) {
                NavigationOmegaReport.dynamicRouteReturnReport(4);
                playTtsBeforeReturnIfNeed(routeSwitchOrAvoidJamTts);
                if (navigation != null) {
                    navigation.hideAvoidJamSelectRouteScene();
                }
                return;
            }
            // The state veto reports 2 for big picture, 1 for MJO and 0 for any other blocking
            // state.
            if (!navStatusManager.allowShowDynamicWindow()) {
                if (navStatusManager.isBigMode()) {
                    NavigationOmegaReport.dynamicRouteReturnReport(2);
                } else if (navStatusManager.isMJOVisible()) {
                    NavigationOmegaReport.dynamicRouteReturnReport(1);
                } else {
                    NavigationOmegaReport.dynamicRouteReturnReport(0);
                }
                playTtsBeforeReturnIfNeed(routeSwitchOrAvoidJamTts);
                if (navigation != null) {
                    navigation.hideAvoidJamSelectRouteScene();
                }
                return;
            }
            // Past all vetoes: missions, the vote view, the road yaw window and the yaw reason
            // view are closed before the card appears.
            if (outNaviMissionListener != null) {
                outNaviMissionListener.needHideMission();
            }

            navDialogWindowManager.hideEventVoteBottomView();
            dynamicType = type;

            hideRoadYawWindow();
            forceCloseYawReasonView("OnDynamicRouteFound");

            // Maps the join parameter to the card type string used by click reports and by
            // innerEnterModifyDest.
            cardType = DynamicRouteUtils.mapWindowType2CardType(joinParams);
            dynamicViewShowTime = System.currentTimeMillis();

            // Window 1 is registered only when the view accepts pop tips, so the window manager
            // does not think a card is open when none was drawn.
            if (navView != null && navView.canShowNaviPopTips()) {
                showDynmicWindow(eta, diffEda, windowType, dynamicType, joinParams, SHOW_DELAY_IN_FULLNAV, textParam);
                navDialogWindowManager.setInnerWindowShow(1);
            }

            // Cached even when the view refused pop tips, so rotation can try to show it again.
            cachedNavigationData.setDynmicWindowData(new CachedNavigationData.DynmicWindowData(type
                    , joinParams, textParam));
        }

        // Plays the cached route-switch TTS if it was saved no more than 1.5s ago
        private void playTtsBeforeReturnIfNeed(RouteSwitchOrAvoidJamTts routeSwitchOrAvoidJamTts) {
            if (navTtsCallback != null && routeSwitchOrAvoidJamTts != null) {
                MR2Log.e(TAG, "playTtsBeforeReturnIfNeed routeSwitchOrAvoidJamTts=" + routeSwitchOrAvoidJamTts);
                if (System.currentTimeMillis() - routeSwitchOrAvoidJamTts.savedTime > 1500) {
                    MR2Log.e(TAG, "playTtsBeforeReturnIfNeed Play Tts error");
                    return;
                }
                navTtsCallback.ttsCallback(convert2DidiTtsText(routeSwitchOrAvoidJamTts.ttsTextInfo));
            }
        }

        /**
         * Sets the main and recommended routes and the avoid-jam type from the route list;
         * -1 when the data is missing.
         *
         * @param textParam textParam
         */
        private void setAvoidJamType(TextParam textParam) {
            // Fewer than two routes (or no data) leave the previous main and recommended routes
            // untouched and set the type to -1.
            if (textParam == null || CollectionUtils.isEmpty(textParam.routeList) || textParam.routeList.size() < 2) {
                MR2Log.i(TAG, "setAvoidJamType: textParam data wrong");
                avoidJamType = -1;
                return;
            }
            List<RouteSimpleInfo> routeList = textParam.routeList;
            // Whichever of the first two entries has mainRoute set becomes the main route; if
            // neither has it, the second becomes main and the first recommended.
            mainRoute = routeList.get(0).mainRoute ? routeList.get(0) : routeList.get(1);
            recRoute = routeList.get(0).mainRoute ? routeList.get(1) : routeList.get(0);
            // Example: main ETA 600 and recommended ETA 400 give 200, above 180, so type 1; a gain
            // of exactly 180 or less, or a negative gain, gives 2.
            long deltaDistance = mainRoute.eta - recRoute.eta;

            // ETA gain above 180 gives 1, otherwise 2
            avoidJamType = deltaDistance > 180 ? 1 : 2;
        }


        @Override
        public void onRouteSwitched(final long routeId, int switchType) {
            if (outDynamicRouteListener != null) {
                outDynamicRouteListener.onRouteSwitched(routeId, switchType);
            }
        }

        @Override
        public void onRouteListUpdated(final long routeId, List<NaviRoute> list) {
            if (outDynamicRouteListener != null) {
                outDynamicRouteListener.onRouteListUpdated(routeId, list);
            }
        }

        /**
         * The outer listener always hears the choice; the presenter then acts only if its card is
         * open. In full navigation it restores defaultBottom, shows the normal card in landscape,
         * hides the card and returns to the 3D follow view.
         */
        @Override
        public void onRouteChoosed(final int changedUiState, final int joinParams) {
            if (outDynamicRouteListener != null) {
                outDynamicRouteListener.onRouteChoosed(changedUiState, joinParams);
            }
            if (navView == null) {
                return;
            }
            if (!navDialogWindowManager.isDynamicViewShow()) {
                return;
            }
            // Clearing both caches stops rotation from showing the card again.
            navDialogWindowManager.setInnerWindowDismiss(1);
            cachedNavigationData.setFastRoadData(null);
            cachedNavigationData.setDynmicWindowData(null);
            if (isInFullNav()) {
                MR2Log.i(TAG, "onRouteChoosed, isInFullNav currentBottom:" + currentBottom + ", defaultBottom:" + defaultBottom + ", type:" + changedUiState + ", chooseType:" + joinParams);
                if (isLandscape()) {
                    navView.showNormalCardView();
                }
                // Reset before fullScreen(2), which reapplies padding from currentBottom, so the
                // map bottom returns to its resting value.
                currentBottom = defaultBottom;
                navView.hideDynamicView();
                navView.updateHideDynamicView();
                fullScreen(2);

                NavigationOmegaReport.dynamicRouteChooseReport(orderId, joinParams, changedUiState, orderStage);
            } else {
                // 轻导航，走刷新的结果
                MR2Log.i(TAG, "onRouteChoosed, in lightnavi, type:" + changedUiState + ", chooseType:" + joinParams);
                navView.hideDynamicView();
            }
        }

        /**
         * Forwarded always; the search report is sent only in full navigation.
         */
        @Override
        public void onDynamicRouteSearch(int type) {
            if (outDynamicRouteListener != null) {
                outDynamicRouteListener.onDynamicRouteSearch(type);
            }
            if (!isInFullNav())
                return;
            NavigationOmegaReport.dynamicRouteSearchReport(orderId);
        }
    }

    /**
     * Proxy instance registered on the adapter in startNav; testShowDialog also calls it directly,
     * and stopNav sets it to null.
     */
    private DynamicRouteListener dynamicRouteListener = new DynamicRouteListenerProxy();
    /**
     * A mission is passed to the outer listener only when both the window manager and the state
     * manager allow it; otherwise a verification report with reason other is sent and nothing is
     * shown.
     */
    private NaviMissionListener naviMissionListener = new NaviMissionListener() {
        @Override
        public void needShowMission(NaviMissionInfo date) {
            MR2Log.i(TAG, "needShowMission naviMissionInfo:" + date);
            if (navDialogWindowManager.allowShowMissionWindow() && navStatusManager.allowShowMissionWindow()) {
                if (outNaviMissionListener != null) {
                    MR2Log.i(TAG, "needShowMission to out");
                    outNaviMissionListener.needShowMission(date);

                    // The yaw reason view is closed only when an outer listener actually received
                    // the mission.
                    forceCloseYawReasonView("needShowMission");
                }
            } else {
                NavigationOmegaReport.mapMissionVerificationReport(getRouteId(), date != null ? String.valueOf(date.missionId) : "", true, "other");
                MR2Log.i(TAG, "needShowMission but return !");
            }
        }

        @Override
        public void needHideMission() {
            MR2Log.i(TAG, "needHideMission call back");
            if (outNaviMissionListener != null) {
                outNaviMissionListener.needHideMission();
            }
        }
    };

    // endregion

    // 用于打印在日志中的速度变化
    private StringBuilder gpsSpeedBuilder = new StringBuilder();
    /**
     * Sentinel values that differ from any real text or minute count, so the first distance, ETA
     * and EDA updates always reach the view; clearData restores them so a new view is repainted.
     */
    private String lastNextDistance = "-103";
    /**
     * Log buffer of short-range distance texts; it is written to the log and emptied once longer
     * than 60 characters or when the distance goes back to 1000 m or more.
     */
    private StringBuilder nextDistanceStr = new StringBuilder();
    private int lastFinalTime = -101;
    private String lastFinalDist = "-102";
    /**
     * Bitmap source for turn icons. Without it onTurnDirection only caches the indexes and
     * onContinueTurnDirection does nothing; stopNav sets it to null.
     */
    private TurnIcon turnIcon;

    // 是否使用SDK默认的EDA，当没有设备行程点的Eda场景
    private boolean isUseSdkDefaultEda = true;

    /**
     * Main guidance callback. It extends the empty callback so only handled events are overridden,
     * and exchangePortrailAndLandscape and setCurrentNavView call it again with cached data to
     * repaint a new view.
     */
    private NaviController.NaviCallback navigationCallback = new NaviController.EmptyNaviCallback() {

        @Override
        public void onBetterRouteFound(String tips) {
            MR2Log.i("DiDiNavigationV2", "onBetterRouteFound text:" + tips);
            if (navView != null) {
                navView.onBetterRouteFound(tips);
            }
        }

        @Override
        public void onOffRoute(int offRouteMode) {
            if (isInFullNav()) {
                NavigationOmegaReport.navOffRouteInFullReport(orderId, getRouteId());
            } else {
                NavigationOmegaReport.navOffRouteInLightReport(orderId, getRouteId());
            }

            if (navigationInfoListener != null) {
                navigationInfoListener.onOffRoute(offRouteMode);
            }
        }

        // The engine entered overview: outside full navigation nothing happens. In full navigation
        // it starts the auto-return timer and resets padding to defaultBottom.
        @Override
        public void onFullScreen() {
            if (!isInFullNav()) {
                MR2Log.i("DiDiNavigationV2", "onFullScreen is not isInFullNav return:");
                return;
            }
            MR2Log.i("DiDiNavigationV2", "onFullScreen is in Nav:" + isInFullNav());
            // Timer length: 13 s while a dynamic card is open, else the one-shot
            // showFullScreenTime if positive, else the default delay; nothing is started when
            // operation auto-back is off.
            if (isUseOperationAutoBack) {
                if (navDialogWindowManager.isDynamicViewShow()) {
                    timerCountDown(13000L);
                } else if (showFullScreenTime > 0) {
                    timerCountDown(showFullScreenTime);
                } else {
                    timerCountDown(mNavAutoZoomBackDelay);
                }
            }
            if (navigation != null) {
                setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, defaultBottom);
            }
        }

        // Back to following the car: the auto-return timer is cancelled and overview mode is
        // cleared; the road condition card is reset only when no dynamic card and no continue
        // button is showing.
        @Override
        public void onResetState() {
            if (navView != null && isInFullNav()) {
                MR2Log.i("DiDiNavigationV2", "onResetState is in Nav:" + isInFullNav());
                if (timerCountDown != null) {
                    timerCountDown.cancel();
                    timerCountDown = null;
                }
                isFullAllMode = false;
                // 继续导航按钮显示时不重置路况卡片
                if (!navDialogWindowManager.isDynamicViewShow() && navView.getMapRoadConditionsHolder() != null
                        && !navView.isNavContinueBtnVisible()) {
                    navView.getMapRoadConditionsHolder().onResetState();
                }
                if (navStatusManager.isVoiceAssistMode() && navView.getMapRoadConditionsHolder() != null) {
                    navView.getMapRoadConditionsHolder().hideRoadConditionView();
                }
            } else {
                MR2Log.i("DiDiNavigationV2", "onResetState return, is not isInFullNav or navView is null ?: " + String.valueOf(navView));
            }
        }

        @Override
        public void onSetCurrentRoadName(String currentRoadName) {
            DiDiNavigationV2.this.currentRoadName = currentRoadName;
            cachedNavigationData.setCurrentRoadName(currentRoadName);
        }

        @Override
        public void onShowCamera(String type, ArrayList<NavigationCameraDescriptor> navigationCameraDescriptorArrayList) {
            if (navigationInfoListener != null) {
                navigationInfoListener.onShowCamera(type, navigationCameraDescriptorArrayList);
            }
        }

        @Override
        public void onHideCamera() {
            if (navigationInfoListener != null) {
                navigationInfoListener.onHideCamera();
            }
        }

        @Override
        public void onExploreCameraEvent(ArrayList<NavigationCameraDescriptor> navigationCameraDescriptors) {
            if (navView != null && !isInFullNav()) {
                navView.onExploreCameraEvent(navigationCameraDescriptors);
            }
        }


        @Override
        public void onPassPassed(String pos, NavArrivedEventBackInfo info) {
            NavigationOmegaReport.passPassedReport(orderId, pos);
            if (mNavPassPointListener != null) {
                mNavPassPointListener.onPassPassed(pos, info);
            }

            if (navigationInfoListener != null) {
                navigationInfoListener.onPassPassed(pos, info);
            }
        }

        @Override
        public void onHidePayBtn() {
            if (navView != null) {
                navView.updatePayStatus(false, "", isNeedEffect());
            }
        }

        // Acts only on a change of state; leaving the road net also closes the road yaw and yaw
        // reason windows, whose content depends on being on the road.
        @Override
        public void onNearRoad(boolean isNearRoad) {
            if (DiDiNavigationV2.this.isNearRoad == isNearRoad) {
                return;
            }
            MR2Log.i("DiDiNavigationV2", "onNearRoad:nearRoad:" + isNearRoad);
            DiDiNavigationV2.this.isNearRoad = isNearRoad;
            if (navView != null) {
                navView.updateRoadNetCardView(DiDiNavigationV2.this.isNearRoad, isNeedEffect());
            }
            if (DiDiNavigationV2.this.isNearRoad == false) {
                hideRoadYawWindow();
                forceCloseYawReasonView("onNearRoad");
            }
        }

        @Override
        public void onArriveBasicRouteDest() {
            MR2Log.i("DiDiNavigationV2", "onArriveBasicRouteDest");
            if (navView != null) {
                navView.onArriveBasicRouteDest();
            }
        }

        // The route id is cached even without a view; the points are kept only when a view exists,
        // and openTrafficHolder replays them into the traffic holder later.
        @Override
        public void onSetRouteId(String newRouteId, List<LatLng> points) {
            cachedNavigationData.setRouteId(newRouteId);
            if (navView == null) {
                return;
            }
            MapRoadConditionsHolder mapRoadConditionsHolder = navView.getMapRoadConditionsHolder();
            if (mapRoadConditionsHolder != null) {
                mapRoadConditionsHolder.selectRoute(newRouteId, points);
            }
            pointListForTraffic = points;
        }

        @Override
        public void onGpsSignalLow(boolean weak) {
            isGpsWeak = weak;
            if (navView != null) {
                navView.updateGpsSignalView(weak);
            }
        }

        // GPS type 1 is treated as weak signal; the weak flag and the type are both kept for
        // replay and both are sent to the info listener.
        @Override
        public void onGpsSignalChange(int gpsType) {
            MR2Log.i("DiDiNavigationV2", "onGpsSignalChange-gpsType:" + gpsType);
            isGpsWeak = (1 == gpsType);
            DiDiNavigationV2.this.gpsType = gpsType;
            if (navView != null) {
                navView.updateGpsSignalView(1 == gpsType);
                navView.updateGpsStatus(gpsType);
            }

            if (navigationInfoListener != null) {
                navigationInfoListener.onGpsStatusChanged(isGpsWeak, gpsType);
            }
        }

        // Rebuilds currentRoutes as SimpleRoute entries carrying distance, time and light count
        // from the adapter, then refreshes the multi-route card if it is open. Without an adapter,
        // or with an empty list, the previous routes stay.
        @Override
        public void onRouteChanged(final String routeID, List<NaviRoute> allRoutes, int reason) {
            super.onRouteChanged(routeID, allRoutes, reason);
            MR2Log.d("DiDiNavigationV2", "onRouteChanged routeId=" + routeID + " reason=" + reason);

            if (navigation == null) {
                MR2Log.e("DiDiNavigationV2", "onRouteChanged navigation is null, routeId=" + routeID + " reason=" + reason);
                return;
            }

            if (onRouteChangeNaviInnerListener != null) {
                onRouteChangeNaviInnerListener.onRouteChange(routeID, allRoutes, reason);
            }

            if (!CollectionUtils.isEmpty(allRoutes)) {
                List<SimpleRoute> newRoutes = new ArrayList<>();
                for (NaviRoute naviRoute : allRoutes) {
                    MultiRouteEtaEdaInfo routeInfo = navigation.getMultiRouteEtaEdaInfo(naviRoute.getRouteId());
                    SimpleRoute route = new SimpleRoute(naviRoute.getRouteId(), naviRoute.getName(), naviRoute.getDescription());
                    route.distance = routeInfo.distance;
                    route.time = routeInfo.time;
                    route.trafficLightCount = routeInfo.trafficLightCount;
                    newRoutes.add(route);
                }
                currentRoutes = newRoutes;
                //多路线显示
                if (null != navDialogWindowManager && navDialogWindowManager.isMultiRouteShow()) {
                    showMultiRouteCard("onRouteChanged");
                }
            } else {
                MR2Log.e("DiDiNavigationV2", "onRouteChanged allRoutes is null or empty, routeId=" + routeID + " reason=" + reason);
            }
        }


        @Override
        public void onTrafficCongestionChanged(TrafficCongestionData trafficCongestionData) {
            super.onTrafficCongestionChanged(trafficCongestionData);
            if (null != navigationInfoListener) {
                navigationInfoListener.onTrafficCongestionChanged(trafficCongestionData);
            }
        }

        // Outside full navigation the stored info is cleared and the view is not told. Inside, the
        // view receives the info even when isShow is false so it can hide it.
        @Override
        public void onDisplayTrafficCause(TrafficCauseInfo trafficCauseInfo) {
            if (trafficCauseInfo == null) {
                return;
            }
            MR2Log.i("DiDiNavigationV2", "onDisplayTrafficCause trafficCauseInfo = " + trafficCauseInfo
                    + " isShow = " + trafficCauseInfo.isShow() + "id = " + trafficCauseInfo.getMessageId() + " json=" + trafficCauseInfo.getJsonStr());
            if (!isAllowTrafficCause) {
                MR2Log.i("DiDiNavigationV2", " not allow show traffic cause");
                return;
            }

            if (!isInFullNav()) {
                MR2Log.i("DiDiNavigationV2", "onDisplayTrafficCause is not isInFullNav return:");
                DiDiNavigationV2.this.trafficCauseInfo = null;
                return;
            }

            if (!trafficCauseInfo.isShow()) {
                DiDiNavigationV2.this.trafficCauseInfo = null;
            } else {
                DiDiNavigationV2.this.trafficCauseInfo = trafficCauseInfo;
            }
            if (navView != null) {
                navView.onDisplayTrafficCause(trafficCauseInfo);
            }
        }

        @Override
        public void onDayNightChanged(boolean isNight) {
            if (navView != null) {
                navView.updateNavNightStatus(isNight);
            }
            if (dayNightChangeListener != null) {
                dayNightChangeListener.onChangeNotify(isNight);
            }
        }

        // Drops the cached picture so zoom-back cannot show it again, leaves big mode if active,
        // otherwise asks the engine to hide its vector enlargement, then resets the progress bar
        // to 0 and notifies the info listener.
        @Override
        public void onHideCrossingEnlargement() {
            MR2Log.i("DiDiNavigationV2", "onHideCrossingEnlargement");
            int viewType = 0;
            // Type of the picture being hidden; type 2 is passed as the flag telling the engine
            // which vector map to hide.
            if (null != cachedBigViewData) {
                viewType = cachedBigViewData.getBigViewType();
                cachedBigViewData = null;
            }
            if (useForAmapUploaderListener != null) {
                useForAmapUploaderListener.onHideCrossingEnlargement();
            }
            if (navStatusManager.isBigMode() && null != navView) {
                navView.changeBigToNormal();
                setBigMode(false, true, viewType);
            } else {
                navigation.hideNewVecEnlargeMap(true, 2 == viewType);
            }

            BigViewProgressData dataProvider = new BigViewProgressData();
            dataProvider.progress = 0f;
            dataProvider.source = "onHideCrossingEnlargement";
            if (navView != null) {
                navView.updateBigViewProgress(dataProvider);
            }
            if (navigationInfoListener != null) {
                navigationInfoListener.onHideCross();
            }
        }

        // Facilities are cached only when a view exists, so setCurrentNavView can replay them into
        // a later view.
        @Override
        public void onShowHighwayFacility(ArrayList<NavHighwayFacility> highwayFacilities) {
            if (navView != null) {
                navView.onShowHighwayFacility(highwayFacilities);
                cachedNavigationData.setHighwayFacilityList(highwayFacilities);
            }
            if (navigationInfoListener != null) {
                navigationInfoListener.onShowHighwayFacility(highwayFacilities);
            }
        }

        @Override
        public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> highwayFacilities) {
            if (navView != null) {
                navView.onUpdateHighwayFacility(highwayFacilities);
                cachedNavigationData.setHighwayFacilityList(highwayFacilities);
            }
            if (navigationInfoListener != null) {
                navigationInfoListener.onUpdateHighwayFacility(highwayFacilities);
            }
        }

        @Override
        public void onHideHighwayFacility() {
            if (navView != null) {
                navView.onHideHighwayFacility();
                cachedNavigationData.setHighwayFacilityList(null);
            }
        }

        // Second-turn row. Index -1 hides it and shrinks the top padding back; any other index
        // shows the big icon for that key with the road name and grows the top padding by the row
        // height. The listener gets the updated snapshot either way.
        @Override
        public void onContinueTurnDirection(long index, String roadName) {
            String message = "onContinueTurnDirection, index:" + index + ", name:" + roadName;
            if (navigation == null || turnIcon == null) {
                MR2Log.e("DiDiNavigationV2", message + ", navView == null || navigation == null || turnIcon == null, return");
                return;
            }

            cachedNavigationData.setNextDirectionIndex(index);
            cachedNavigationData.setNextDirectionRoadname(roadName);

            if (index == -1) {
                MR2Log.i("DiDiNavigationV2", message + ", do hide");
                if (navView != null) {
                    navView.updateContinueTurnDirection(null, null, null);
                }
                resetTopLineMarginWhenNextDirectionChanged(false);

                cachedNavigationData.setNextDirectionRoadname("");
                cachedNavigationData.setContinueTurnIcon(null);
            } else {
                int intIndex = (int) index;
                String specialKey = String.valueOf(intIndex);
                // Indexes 60, 61 and 62 share the end icon key instead of their own numbers.
                if (intIndex == 60 || intIndex == 61 || intIndex == 62) {
                    specialKey = "nav_icon_end";
                }
                message += ", key:" + specialKey;
                Bitmap bitmap = turnIcon.getBigTurnIcon(specialKey);
                message += ", bitmap:" + bitmap;

                String directionString = context.getResources().getString(R.string.nav_in_string);
                message += ", directionText:" + directionString;

                MR2Log.i("DiDiNavigationV2", message);

                if (navView != null) {
                    navView.updateContinueTurnDirection(bitmap, roadName, directionString);
                }
                resetTopLineMarginWhenNextDirectionChanged(true);

                cachedNavigationData.setContinueTurnIcon(bitmap);
            }

            if (navigationInfoListener != null) {
                navigationInfoListener.onNaviInfoUpdate(cachedNavigationData);
            }
        }

        // The turn indexes are cached before the icon check so rotation can replay them. The first
        // element of turnIndex, when present, overrides index: index 5 with turnIndex {61} uses
        // the end icon key and the arrive text.
        @Override
        public void onTurnDirection(int index, long[] turnIndex) {

            cachedNavigationData.setTurnDirectionIndex(index);
            cachedNavigationData.setTurnDirectionIndexs(turnIndex);

            if (turnIcon == null) {
                return;
            }

            int innerIndex = index;
            if (null != turnIndex && turnIndex.length > 0) {
                innerIndex = (int) turnIndex[0];
            }

            String specialKey = String.valueOf(innerIndex);
            if (innerIndex == 60 || innerIndex == 61 || innerIndex == 62) {
                specialKey = "nav_icon_end";
            }


            Bitmap normalStateIcon = turnIcon.getNormalTurnIcon(specialKey);
            Bitmap bigStateIcon = turnIcon.getBigTurnIcon(specialKey);

            // Both icons go to the view only when both bitmaps exist; light navigation also
            // receives the key string itself.
            if (normalStateIcon != null && bigStateIcon != null && navView != null) {
                navView.updateDirectionIcon(normalStateIcon, bigStateIcon);
            }

            if (!isInFullNav() && navView != null) {
                navView.updateDirectionIcon(specialKey);
                MR2Log.i("DiDiNavigationV2", "onTurnDirection light " + innerIndex + ", key:" + specialKey);
            }

            // Direction text: arrive for 60 to 62, otherwise the highway text while the highway
            // bar is shown, otherwise the default text.
            String directionString;
            switch (innerIndex) {
                case 60:
                case 61:
                case 62:
                    directionString = context.getResources().getString(R.string.nav_arrive_string);
                    break;
                default:
                    if (isHighWayShow) {
                        directionString = context.getResources().getString(R.string.nav_goto_string);
                    } else {
                        directionString = context.getResources().getString(R.string.nav_in_string);
                    }

                    break;
            }

            MR2Log.i("DiDiNavigationV2", "onTurnDirection all " + innerIndex + " normalBitmap" + normalStateIcon + " bigBitmap " + bigStateIcon + ", key:" + specialKey + ", directionText:" + directionString);
            if (navView != null) {
                navView.updateDirectionText(directionString);
            }

            cachedNavigationData.setDirectionText(directionString);
            cachedNavigationData.setBigStateIcon(bigStateIcon);
            cachedNavigationData.setNormalStateIcon(normalStateIcon);
            if (navigationInfoListener != null) {
                navigationInfoListener.onNaviInfoUpdate(cachedNavigationData);
            }
        }

        // The drawable is cached before any permission check, so a blocked picture can still be
        // shown later by checkNeedShowCrossingEnlargementOnBack. viewType is the type of a picture
        // already cached, 0 when there was none.
        @Override
        public void onShowCrossingEnlargement(String tag, Drawable crossingDrawable, int distance) {
            MR2Log.i("DiDiNavigationV2", "onShowCrossingEnlargement");
            if (crossingDrawable == null) {
                MR2Log.i("DiDiNavigationV2", "onShowCrossingEnlargement, drawable is null");
                return;
            }

            int viewType = 0;
            if (null == cachedBigViewData) {
                cachedBigViewData = new BigViewData(crossingDrawable);
            } else {
                viewType = cachedBigViewData.getBigViewType();
                cachedBigViewData.setDrawable(crossingDrawable);
            }

            // Not allowed now (window, mode, state or touch-to-close): only the cache is kept, no
            // report or view change.
            if (!isNeedEffectCrossingEnlargement("onShowCrossingEnlargement")) {
                return;
            }

            if (useForAmapUploaderListener != null && crossingDrawable instanceof CrossingPicDrawable) {
                String frontPicUrl = ((CrossingPicDrawable) crossingDrawable).getFrontPicUrl();
                String backPicUrl = ((CrossingPicDrawable) crossingDrawable).getBackPicUrl();
                useForAmapUploaderListener.onShowCrossingEnlargement(frontPicUrl, backPicUrl);
            }

            if (MapNavApollo.navVoiceUpload()) {
                NavigationOmegaReport.showNaviDisplaySWReport("2");
            }

            if (MapNavApollo.navEnlargeImgShow()) {
                NavigationOmegaReport.showCrossingEnlargementReport(orderId, distance);
            }

            showBigView("onShowCrossingEnlargement", cachedBigViewData, viewType);
            if (navigationInfoListener != null) {
                navigationInfoListener.onShowCross(cachedBigViewData);
            }
        }

        // Same flow as the crossing enlargement with its own reports: failure reason 1 for a
        // missing drawable or URL, 2 when not allowed now, and a success report carrying the
        // current remaining distance.
        @Override
        public void onShowLiveView(String url, Drawable drawable) {
            MR2Log.i("DiDiNavigationV2", "onShowLiveView");
            if (drawable == null || TextUtils.isEmpty(url)) {
                MR2Log.i("DiDiNavigationV2", "onShowLiveView, drawable or url is null");
                NavigationOmegaReport.driverStreetMidViewFaiSw(orderId, url, 1);
                return;
            }
            int viewType = 0;
            if (null == cachedBigViewData) {
                cachedBigViewData = new BigViewData(drawable);
            } else {
                viewType = cachedBigViewData.getBigViewType();
                cachedBigViewData.setDrawable(drawable);
            }

            if (!isNeedEffectCrossingEnlargement("onShowLiveView")) {
                NavigationOmegaReport.driverStreetMidViewFaiSw(orderId, url, 2);
                return;
            }

            if (useForAmapUploaderListener != null && drawable instanceof CrossingPicDrawable) {
                String frontPicUrl = ((CrossingPicDrawable) drawable).getFrontPicUrl();
                String backPicUrl = ((CrossingPicDrawable) drawable).getBackPicUrl();
                useForAmapUploaderListener.onShowCrossingEnlargement(frontPicUrl, backPicUrl);
            }

            showBigView("onShowLiveView", cachedBigViewData, viewType);
            NavigationOmegaReport.driverStreetMidViewSucSw(orderId, mCurrentEda, url);
        }

        // Hiding a live view goes through the crossing hide path, which also clears the shared
        // cache.
        @Override
        public void onHideLiveView() {
            MR2Log.i("DiDiNavigationV2", "onHideLiveView");
            onHideCrossingEnlargement();
        }

        // Formats the distance to the next maneuver. Example: 2350 m gives km 2, m 350, n 3 and
        // the text "2.3" with the long unit; 2050 gives n 0 and "2"; 850 is shown as "850" with
        // the short unit.
        @Override
        public void onSetDistanceToNextEvent(int distanceToEvent) {
            cachedNavigationData.setDistanceToNextEvent(distanceToEvent);

            if (navigationInfoListener != null) {
                navigationInfoListener.onNaviInfoUpdate(cachedNavigationData);
            }

            String distance;
            String unit;
            if (distanceToEvent >= 1000) {
                int km = distanceToEvent / 1000;
                int m = distanceToEvent - km * 1000;
                int n = m / 100;
                if (n > 0) {
                    distance = km + "." + n;
                } else {
                    distance = String.valueOf(km);
                }
                unit = "\u516c\u91cc\u540e";
            } else {
                distance = String.valueOf(distanceToEvent);
                unit = "\u7c73\u540e";
            }

            if (navView != null) {
                // The view is updated only when the formatted text changes, so 2310 and 2390 (both
                // "2.3") cause a single update.
                if (!lastNextDistance.equalsIgnoreCase(distance)) {
                    lastNextDistance = distance;
                    // The first argument is true only below 10 m.
                    navView.updateNextDistanceView(distanceToEvent < 10, distance, unit);
                    navView.updateNextDistanceValue(distanceToEvent);
                    if (distanceToEvent < 1000) {
                        if (nextDistanceStr.length() > 60) {
                            MR2Log.i("DiDiNavigationV2", "onSetDistanceToNextEvent distance " + nextDistanceStr.toString());
                            nextDistanceStr.delete(0, nextDistanceStr.length());
                        } else {
                            nextDistanceStr.append(distance)
                                    .append(unit)
                                    .append(",");
                        }
                    } else {
                        if (nextDistanceStr.length() > 0) {
                            MR2Log.i("DiDiNavigationV2", "onSetDistanceToNextEvent distance " + nextDistanceStr.toString());
                            nextDistanceStr.delete(0, nextDistanceStr.length());
                        }
                        MR2Log.i("DiDiNavigationV2", "onSetDistanceToNextEvent distance " + distance + unit);
                    }
                }
            }

            // In big picture or nav end the progress bar follows the engine's turn distance
            // percent on every update.
            if (isBigMode() || navStatusManager.isNavEnd()) {
                BigViewProgressData dataProvider = new BigViewProgressData();
                dataProvider.source = "onSetDistanceToNextEvent";
                dataProvider.progress = navigation.getTurnDistancePercent();
                if (navView != null) {
                    navView.updateBigViewProgress(dataProvider);
                }
            }
        }

        // Computes remaining distance and time. In the default mode with no next point the engine
        // total is used; otherwise distance comes from getRemainDistance for nextPointIndex. Time
        // is always read for nextPointIndex, including -1.
        @Override
        public void onSetDistanceTotalLeft(int distanceTotalLeft) {
            cachedNavigationData.setDistanceTotalLeft(distanceTotalLeft);

            if (navigation != null && navigation.getCurrentRoute() != null) {
                int distance = isUseSdkDefaultEda && nextPointIndex == -1 ? distanceTotalLeft : navigation.getRemainDistance(nextPointIndex);
                if (wayPointSize != -1 || wayPointSize != 0) {
                    // Builds distance, time and light count for waypoint indexes 0 to wayPointSize
                    // minus one; an exception is logged and leaves the previously cached list in
                    // place.
                    try {
                        List<CachedNavigationData.WayPointInfo> wayPointInfos = new ArrayList<>();
                        for (int index = 0; index < wayPointSize; index++) {
                            CachedNavigationData.WayPointInfo wayPointInfo = new CachedNavigationData.WayPointInfo();
                            wayPointInfo.viaIndex = index;
                            wayPointInfo.distance = navigation.getRemainDistance(index);
                            wayPointInfo.time = navigation.getRemainTime(index);
                            wayPointInfo.trafficLightNum = navigation.getRemainingTrafficLightCnt(index);
                            wayPointInfos.add(wayPointInfo);
                        }
                        cachedNavigationData.setWayPointInfo(wayPointInfos);
                    } catch (Exception e) {
                        MR2Log.e("DiDiNavigationV2", "generate WayPointInfo error:" + e.getMessage());
                    }
                }
                MR2Log.i("DiDiNavigationV2", "isUseSdkDefaultEda: " + isUseSdkDefaultEda + ", nextPointIndex: " + nextPointIndex
                        + ", distance: " + distanceTotalLeft + ", nextPointIndex" + nextPointIndex
                        + ", getRemainDistance: " + navigation.getRemainDistance(nextPointIndex));
                mCurrentEda = distance;
                String dist = UtilsFunction.getEdaValue(distance);
                // ETA in seconds is converted to minutes; the view is refreshed only when the
                // minutes or the formatted EDA text change, while the ETA callback and the
                // listener are told on every call.
                int second = navigation.getRemainTime(nextPointIndex);
                int finalTime = UtilsFunction.filterTimeToMinutes(second);
                if (navView != null && (lastFinalTime != finalTime || !lastFinalDist.equalsIgnoreCase(dist))) {
                    lastFinalTime = finalTime;
                    lastFinalDist = dist;
                    navView.updateEtaEda(finalTime, distance, second);
                    MR2Log.i("DiDiNavigationV2", "onSetDistanceTotalLeft time $finalTime dist " + dist + "  finalTime:"
                            + finalTime + ", finalTimeSecond:" + second + ", finalDist:" + distance + ", nextPointIndex:" + nextPointIndex);
                }
                if (etaEdaInfoCallBack != null) {
                    etaEdaInfoCallBack.onLeftDistance(distance, second);
                }
                cachedNavigationData.setTimeTotalLeft(second);
                if (navigationInfoListener != null) {
                    navigationInfoListener.onNaviInfoUpdate(cachedNavigationData);
                }
            }
        }

        @Override
        public void onSetLightLeftCnt(int miniAllNum) {
            // In a carpool trip the engine's count is replaced by the count up to nextPointIndex
            // before caching and display.
            if (navigation != null && isCarpoolTrip) {
                miniAllNum = navigation.getRemainingTrafficLightCnt(nextPointIndex);
            }
            cachedNavigationData.setLightLeftCnt(miniAllNum);
            if (navView != null) {
                navView.updateRouteLightCnt(miniAllNum);
            }
        }

        @Override
        public void onSetNextRoadName(String nextRoadName) {
            cachedNavigationData.setNextRoadName(nextRoadName);
            if (!TextUtils.isEmpty(nextRoadName) && navView != null) {
                navView.updateNextRoadName(nextRoadName);
            }
            MR2Log.i("DiDiNavigationV2", "onSetNextRoadName " + nextRoadName);
        }

        // In light navigation with no current route only the report and the multi-route card close
        // happen; otherwise the view shows zero ETA, the route is removed from the map, the close
        // callback hears the arrival, the timer stops and the listener is told.
        @Override
        public void onArriveDestination(final NavArrivedEventBackInfo info) {
            NavigationOmegaReport.navArriveDestinationReport(orderId);
            MR2Log.i("DiDiNavigationV2", "onArriveDestination >>>>>>:");

            hideMultiRouteCard("onArriveDestination", false);
            if (!isInFullNav()) {
                if (navigation != null && navigation.getCurrentRoute() == null) {
                    return;
                }
                if (navView != null) {
                    navView.updateEtaEda(0, 0, 0);
                }
            }
            if (navigation != null) {
                navigation.removeFromMap();
            }
            if (navCloseCallback != null) {
                navCloseCallback.onCloseByArrived(info, isInFullNav());
            }
            if (timerCountDown != null) {
                timerCountDown.cancel();
                timerCountDown = null;
            }

            if (navigationInfoListener != null) {
                navigationInfoListener.onArriveDestination(info);
            }
        }

        @Override
        public void onTrafficGetFinish(NavigationTrafficResult eventBackInfo) {
            if (navView != null) {
                trafficResult = eventBackInfo;
                MapRoadConditionsHolder mapRoadConditionsHolder = navView.getMapRoadConditionsHolder();
                if (mapRoadConditionsHolder != null) {
                    mapRoadConditionsHolder.trafficGetFinish(eventBackInfo);
                }
            }

            if (navigationInfoListener != null) {
                navigationInfoListener.onTrafficGetFinish(eventBackInfo);
            }
        }

        @Override
        public void onTrafficEventListChanged(List<AccidentEvent> list) {
            trafficIconList = list;
            if (navView == null) {
                return;
            }
            MapRoadConditionsHolder mapRoadConditionsHolder = navView.getMapRoadConditionsHolder();
            if (mapRoadConditionsHolder != null) {
                mapRoadConditionsHolder.onTrafficEventListChanged(list, "onTrafficEventListChanged");
            }
        }

        // User drag state. Outer listeners always hear it; in light navigation only
        // mapOperationCallback is told. In full navigation (outside destination modification) the
        // state is stored and the view, timer and traffic holder follow it.
        @Override
        public void onOperationStatus(boolean operation) {
            if (navigationInfoListener != null) {
                navigationInfoListener.onOperationStatus(operation);
            }
            if (!isInFullNav()) {
                if (mapOperationCallback != null) {
                    mapOperationCallback.onOperationStatus(operation);
                }
                return;
            }

            if (navView == null) {
                return;
            }
            if (isInModifyScene()) {
                MR2Log.i("DiDiNavigationV2", "onOperationStatus return for isInModifyScene");
                return;
            }
            isOperation = operation;

            // Starting a drag records whether it began in 2D overview and closes big picture, nav
            // end and the no-parking hint; ending one closes the multi-route card.
            if (operation) {
                isFullAllMode = navMode == NavigationAdapter.ViewMode.FULL_2D;

                if (navStatusManager.isBigMode()) {
                    hideBigPicture(false, "onOperationStatus-True");
                }
                if (navStatusManager.isNavEnd()) {
                    hideNavEndBigPicture(false, "onOperationStatus-True");
                }
                if (isIllegalParkingMode) {
                    clickIllegalParkingView();
                }
            } else {
                hideMultiRouteCard("onOperationStatus", false);
            }

            // In voice assist or big mode the zoom button shows state 2 during a drag and 1 after;
            // otherwise the view gets the drag state with the parallel-road button rule.
            if (navStatusManager.isVoiceAssistMode() || navStatusManager.isBigMode()) {
                if (operation) {
                    navView.updateZoomStatus(false, 2);
                } else {
                    navView.updateZoomStatus(false, 1);
                }
            } else {
                navView.onOperationStatus(operation, isNeedEffectOnParallelRoad());
            }
            navView.updateHighSpeedImmersionStatus(!operation);

            // Any drag change cancels the auto-return timer.
            if (timerCountDown != null) {
                timerCountDown.cancel();
                timerCountDown = null;
            }

            if (navView.getMapRoadConditionsHolder() != null) {
                navView.getMapRoadConditionsHolder().onOperation(operation);
            }

            // Ending a drag without the new quick buttons moves the stored mode back to 3D follow
            // and hides the continue button.
            if (!operation) {
                if (!useNavNewQuickBtn) {
                    navMode = NavigationAdapter.ViewMode.FULL_3D;
                }
                //返回操作状态，就要把一键继续按钮隐藏
                navView.updateNavContinueBtnStatus(false);
            }

            navView.onOperationStatus(operation);

            MR2Log.i("DiDiNavigationV2", "onOperationStatus operation:" + operation);
        }

        @Override
        public void onSetTrafficEvent(List<Long> list) {
            MR2Log.i("DiDiNavigationV2", "onSetTrafficEvent:" + list);
        }

        // naviType 0 is sent as 1 and anything else as 2, with trip id and full-navigation flag.
        @Override
        public void onSetTrafficEventV2(List<AccidentEvent> list) {
            MR2Log.i("DiDiNavigationV2", "onSetTrafficEventV2:" + (null == list ? "null" : list.size()));
            if (trackTrafficIconHolder != null) {
                trackTrafficIconHolder.onSetTrafficEvent(list, orderId, getTripId(), isInFullNav(), naviType == 0 ? 1 : 2);
            }
        }

        // Caches the entry state for rotation replay; the highway bar is shown only for a non-null
        // message, and the direction text switches to the highway wording.
        @Override
        public void onHighWayEntry(String message, String outRoadName) {
            cachedNavigationData.setHighWayEntry(true);
            cachedNavigationData.setHighWayString(message);
            cachedNavigationData.setHighwayOutRoadName(outRoadName);
            cachedNavigationData.setHighwayEnterExit("\u5165\u53e3");

            isHighWayEntry = true;
            isHighWayShow = (null != message);

            if (navView != null) {
                navView.updateHighWayStatus(isHighWayShow, UtilsFunction.getHighWayResourceId(isFastNavi, true), isHighWayEntry);
                if (context != null && context.getResources() != null) {
                    navView.updateDirectionText(context.getResources().getString(R.string.nav_goto_string));
                }
            }
        }

        // Mirror of the entry handler with the exit icon and flag.
        @Override
        public void onHighWayExit(String message, String outRoadName) {

            cachedNavigationData.setHighWayEntry(false);
            cachedNavigationData.setHighwayOutRoadName(outRoadName);
            cachedNavigationData.setHighWayString(message);
            cachedNavigationData.setHighwayEnterExit("\u51fa\u53e3");

            isHighWayEntry = false;
            isHighWayShow = (null != message);

            if (navView != null) {
                navView.updateHighWayStatus(isHighWayShow, UtilsFunction.getHighWayResourceId(isFastNavi, false), isHighWayEntry);
                if (context != null && context.getResources() != null) {
                    navView.updateDirectionText(context.getResources().getString(R.string.nav_goto_string));
                }
            }
        }

        // Caches and forwards every parallel-road info; in full navigation road types 1 and 2 set
        // bridgeParallelRoad to the type while shown and 0 when hidden, and types 3 and 4 set
        // mainSideParallelRoad to 1 or 2 the same way, then update the matching button.
        @Override
        public void onParallelRoad(final ParallelRoadInfo parallelRoadInfo) {
            cachedNavigationData.setParallelRoadInfo(parallelRoadInfo);
            if (parallelRoadInfo != null && navigationInfoListener != null) {
                navigationInfoListener.onParallelRoad(parallelRoadInfo, parallelRoadInfo.isShow(),
                        parallelRoadInfo.getRoadType());
            }
            if (navigation == null || !isInFullNav()) {
                return;
            }

            if (parallelRoadInfo != null) {
                boolean show = parallelRoadInfo.isShow();
                boolean isNeedEffect = isNeedEffectOnParallelRoad();
                MR2Log.i("DiDiNavigationV2", "onParallelRoad, " + parallelRoadInfo.toString() + ",isNeedEffect:"
                        + isNeedEffect + ", isCarpool:" + isCarpool);
                switch (parallelRoadInfo.getRoadType()) {
                    case 1:
                        if (show) {
                            bridgeParallelRoad = 1;
                        } else {
                            bridgeParallelRoad = 0;
                        }

                        NavigationOmegaReport.bridgeRoadOriginStatusReport(context, show, orderId,
                                getLinkId(), true, isCarpool,
                                orderStage == 1 ? 1 : 2,
                                NavigationGlobalInfo.getInstance().getCurSpeed());

                        // The real-status report is true only when the info is shown and buttons
                        // are allowed to take effect.
                        NavigationOmegaReport.bridgeRoadRealStatusReport(context, show && isNeedEffect,
                                orderId, getLinkId(), true);

                        if (navView != null) {
                            navView.updateBridgeStatus(show, 1, isNeedEffect);
                        }
                        break;
                    case 2:
                        if (show) {
                            bridgeParallelRoad = 2;
                        } else {
                            bridgeParallelRoad = 0;
                        }
                        NavigationOmegaReport.bridgeRoadOriginStatusReport(context, show, orderId,
                                getLinkId(), false, isCarpool,
                                orderStage == 1 ? 1 : 2,
                                NavigationGlobalInfo.getInstance().getCurSpeed());

                        NavigationOmegaReport.bridgeRoadRealStatusReport(context, show && isNeedEffect,
                                orderId, getLinkId(), false);
                        if (navView != null) {
                            navView.updateBridgeStatus(show, 2, isNeedEffect);
                        }
                        break;
                    case 3:
                        if (show) {
                            mainSideParallelRoad = 1;
                        } else {
                            mainSideParallelRoad = 0;
                        }
                        if (navView != null) {
                            navView.updateMainSideStatus(show, 1, isNeedEffect);
                        }
                        break;
                    case 4:
                        if (show) {
                            mainSideParallelRoad = 2;
                        } else {
                            mainSideParallelRoad = 0;
                        }
                        if (navView != null) {
                            navView.updateMainSideStatus(show, 2, isNeedEffect);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Only in full navigation and not carpool: road types 3 and 6 are handled as a main-road
        // yaw, 4 and 7 as a side-road yaw, any other type is ignored.
        @Override
        public void onParallelRoadYaw(ParallelRoadInfo parallelRoadInfo) {
            MR2Log.i("DiDiNavigationV2", "onParallelRoadYaw:" + parallelRoadInfo + ", isCarpool:" + isCarpool);
            if (parallelRoadInfo != null && isInFullNav() && !isCarpool) {
                if (parallelRoadInfo.getRoadType() == 3 || parallelRoadInfo.getRoadType() == 6) {
                    handleRoadYaw(parallelRoadInfo.getConfidence(), true, parallelRoadInfo.getMainSideYawType());
                } else if (parallelRoadInfo.getRoadType() == 4 || parallelRoadInfo.getRoadType() == 7) {
                    handleRoadYaw(parallelRoadInfo.getConfidence(), false, parallelRoadInfo.getMainSideYawType());
                }
            }
        }


        // The info is cached even when null; the view and the global current speed change only
        // when any of five fields differ from the last shown info.
        @Override
        public void onShowSpeedIcon(NavSpeedInfo speedInfo) {
            cachedNavigationData.setNavSpeedInfo(speedInfo);
            if (navView == null) {
                return;
            }
            if (speedInfo != null) {
                if (!checkEqualsNavSpeedInfo(lastNavSpeedInfo, speedInfo)) {
                    lastNavSpeedInfo = speedInfo;
                    navView.updateSpeedStatus(true, lastNavSpeedInfo);
                    if (lastNavSpeedInfo != null) {
                        NavigationGlobalInfo.getInstance().setCurSpeed(lastNavSpeedInfo.getGpsSpeed());
                    }
                }

                if (gpsSpeedBuilder.length() > 60) {
                    MR2Log.i("DiDiNavigationV2", "onShowSpeedIcon speed:" + gpsSpeedBuilder.toString());
                    gpsSpeedBuilder.delete(0, gpsSpeedBuilder.length());
                } else {
                    gpsSpeedBuilder.append(speedInfo.getGpsSpeed()).append(",");
                }
            }
        }

        @Override
        public void onDriverYawReason(DriverYawReason driverYawReason) {
            showYawReasonView(driverYawReason);
        }

        @Override
        public void onShowPayBtn(final String rule) {
            if (navView != null) {
                navView.updatePayStatus(true, rule, isNeedEffect());
            }
            NavigationOmegaReport.didiPayShowBtnReport(orderId, rule, context);
        }

        // A null laneInfo returns before anything is cached, so a hide with null info leaves the
        // cached lane state as it was.
        @Override
        public void onLaneLinePicture(int state, NavigationLaneDescriptor laneInfo) {

            MR2Log.i("DiDiNavigationV2", "onLaneLinePicture state:" + state + ", laneInfo\uff1a" + laneInfo);

            if (laneInfo == null) {
                return;
            }

            switch (state) {
                case STATE_LANE_LINE_SHOW:
                    cachedNavigationData.setLaneState(state);
                    cachedNavigationData.setLaneInfo(laneInfo);
                    if (navigationInfoListener != null) {
                        navigationInfoListener.onShowLaneInfo(state, laneInfo);
                    }
                    if (MapNavApollo.navVoiceUpload()) {
                        NavigationOmegaReport.showNaviDisplaySWReport("1");
                    }
                    if (navView != null) {
                        navView.onLaneLinePicture(state, laneInfo, orderId);
                    }
                    isLaneShowing = true;
                    // A lane changes the 3D line offset and, in full overview, the overview top
                    // edge, hence the fullScreen(1) refresh.
                    resetNavigationLineMargin3DOffset("onLaneLinePicture STATE_LANE_LINE_SHOW");
                    if (isFullAllMode && isInFullNav()) {
                        fullScreen(1);
                    }
                    break;
                case STATE_LANE_LINE_UPDATE:
                    cachedNavigationData.setLaneState(state);
                    cachedNavigationData.setLaneInfo(laneInfo);
                    isLaneShowing = true;
                    if (navView != null) {
                        navView.onLaneLinePicture(state, laneInfo, orderId);
                    }
                    if (navigationInfoListener != null) {
                        navigationInfoListener.onShowLaneInfo(state, laneInfo);
                    }
                    break;
                case STATE_LANE_LINE_HIDE:
                    cachedNavigationData.setLaneState(state);
                    cachedNavigationData.setLaneInfo(null);
                    if (navView != null) {
                        navView.onLaneLinePicture(state, laneInfo, orderId);
                    }
                    if (navigationInfoListener != null) {
                        navigationInfoListener.onHideLaneInfo();
                    }
                    isLaneShowing = false;
                    resetNavigationLineMargin3DOffset("onLaneLinePicture STATE_LANE_LINE_HIDE");
                    if (isFullAllMode && isInFullNav()) {
                        fullScreen(1);
                    }
                    break;
            }
        }

        // Caches and forwards even a null laneInfo as state 0, but only a non-null one updates the
        // view, the lane flag and the margins.
        @Override
        public void onShowLanePicture(String laneString, NavigationLaneDescriptor laneInfo) {
            cachedNavigationData.setLaneString(laneString);
            cachedNavigationData.setLaneInfo(laneInfo);
            if (navigationInfoListener != null) {
                navigationInfoListener.onShowLaneInfo(0, laneInfo);
            }
            if (MapNavApollo.navVoiceUpload()) {
                NavigationOmegaReport.showNaviDisplaySWReport("1");
            }
            if (laneInfo != null) {
                StringBuilder laneStringBuilder = new StringBuilder();
                laneStringBuilder.append("LaneInfo:")
                        .append("startIndex=").append(laneInfo.startIndex)
                        .append(",mapPoint=").append(laneInfo.point)
                        .append(",flag=").append(laneInfo.laneType)
                        .append(",lane=").append(laneInfo.laneDirection)
                        .append(",laneBitmap=").append(laneInfo.icon != null)
                        .append(",laneCount=").append(laneInfo.laneCount)
                        .append(",emptyCount=").append(laneInfo.emptyCount);
                MR2Log.i("DiDiNavigationV2", "onShowLanePicture " + laneStringBuilder);

                if (navView != null) {
                    navView.updateLaneView(true, laneInfo);
                }
                isLaneShowing = true;
                resetNavigationLineMargin3DOffset("onLaneLinePicture onShowLanePicture");
                if (isFullAllMode && isInFullNav()) {
                    fullScreen(1);
                }
            } else {
                MR2Log.i("DiDiNavigationV2", "onShowLanePicture laneInfo:null");
            }
        }

        @Override
        public void onHideLanePicture(int totalNum, int emptyNum, long mapID) {
            cachedNavigationData.setLaneInfo(null);
            cachedNavigationData.setLaneString(null);
            if (navigationInfoListener != null) {
                navigationInfoListener.onHideLaneInfo();
            }
            MR2Log.i("DiDiNavigationV2", "onHideLanePicture: totalLaneNum=" + totalNum
                    + ", emptyCount=" + emptyNum + ", linkId = " + mapID);
            if (navView != null) {
                navView.updateLaneView(false, null);
            }
            // A lane error report is sent only when at least one lane was empty.
            if (emptyNum > 0) {
                NavigationOmegaReport.showLaneErrorReport(orderId, mapID, totalNum, emptyNum);
            }
            isLaneShowing = false;
            resetNavigationLineMargin3DOffset("onHideLanePicture");
            if (isFullAllMode && isInFullNav()) {
                fullScreen(1);
            }
        }

        // Only state codes 1 and -1 show the message as a toast; other codes are ignored.
        @Override
        public void onShowNaviToast(int stateCode, String statusMessage) {
            if (stateCode == 1 && context != null) {
                ToastHelper.showSighToast(context, statusMessage);
            }
            if (stateCode == -1 && context != null) {
                ToastHelper.showSighToast(context, statusMessage);
            }
        }

        @Override
        public void onUpdateMapView(final String newRouteId, NavigationAttachResult result, MatchedPoint lastGoodLink) {
            if (navigationInfoListener != null) {
                navigationInfoListener.onUpdateMapView(newRouteId, result, lastGoodLink);
            }
        }

        // Stores the arrival percent for openTrafficHolder; the distance is truncated to an int
        // for the view.
        @Override
        public void onCarPositionChange(final int status, final double dist, final float arriveTimePercent) {
            if (navView == null) {
                return;
            }

            trafficCarPercent = arriveTimePercent;

            navView.onCarPositionChange(status, (int) dist, arriveTimePercent);
        }

        // The engine asks before entering MJO; allowed only when both managers permit it, the user
        // is not dragging and overview is not active.
        @Override
        public boolean isMJOReady() {
            if (navDialogWindowManager.allowShowMJO() && navStatusManager.allowChangeToMJO() && !isOperation && !isFullAllMode) {
                MR2Log.i("DiDiNavigationV2", "isMJOReady, return true");
                return true;
            } else {
                MR2Log.i("DiDiNavigationV2", "isMJOReady, return false, window allow:"
                        + navDialogWindowManager.allowShowMJO() + ", state allow:"
                        + navStatusManager.allowChangeToMJO() + ", isOperation:"
                        + isOperation + ", isFullAllMode:" + isFullAllMode);
                return false;
            }
        }

        // Ignored in big mode, so MJO state cannot replace the big picture state.
        @Override
        public void onShowMJO() {
            MR2Log.i("DiDiNavigationV2", "onShowMJO,in-" + navMode + ", isBigMode:" + navStatusManager.isBigMode());

            if (navStatusManager.isBigMode()) {
                return;
            }
            onMJOVisibility(true);
        }

        @Override
        public void onHideMJO() {
            MR2Log.i("DiDiNavigationV2", "onHideMJO,in-" + navMode + ", isBigMode:" + navStatusManager.isBigMode());

            if (navStatusManager.isBigMode()) {
                return;
            }
            onMJOVisibility(false);
        }

        @Override
        public void onShowPassPointVerify() {
            if (mNavPassPointListener != null) {
                mNavPassPointListener.onShowPassPointVerify();
            }
        }


        @Override
        public void onHidePassPointVerify() {
            if (mNavPassPointListener != null) {
                mNavPassPointListener.onHidePassPointVerify();
            }
        }

        // Records the hint so a later map drag or hide can close it; the report is sent only in
        // full navigation.
        @Override
        public void onShowNoParkHint(String title, String subTitle) {
            MR2Log.i("DiDiNavigationV2", "onShowNoParkHint title:" + title + " subTitle:" + subTitle);

            isIllegalParkingMode = true;
            illegalParkingTitle = title;
            if (navView != null) {
                navView.showIllegalParkingView(title, subTitle);
            }

            if (isInFullNav()) {
                NavigationOmegaReport.showIllegalTtsReport(orderId, getLinkId(), illegalParkingTitle, orderStage);
            }
        }


        // Acts only while a hint is showing; the title is cleared only after the full navigation
        // report is sent.
        @Override
        public void onHideNoParkHint() {
            MR2Log.i("DiDiNavigationV2", "onHideNoParkHint");
            if (isIllegalParkingMode) {
                isIllegalParkingMode = false;
                if (navView != null) {
                    navView.hideIllegalParkingView();
                }

                if (isInFullNav()) {
                    NavigationOmegaReport.hideIllegalTtsReport(orderId, getLinkId(), orderStage, illegalParkingTitle, "turn");
                    illegalParkingTitle = "";
                }
            }
        }

        // textType is 2 when a title exists, 1 when only an image URL exists, else 0; kind 0 and
        // kind 1 go to different reports and other kinds send none.
        @Override
        public void onAccidentBubbleShow(AccidentEvent accidentEvent) {
            MR2Log.i("DiDiNavigationV2", "onAccidentBubbleShow:" + accidentEvent);
            if (accidentEvent != null) {
                int textType = 0;
                if (TextUtils.isEmpty(accidentEvent.getTitle())) {
                    if (!TextUtils.isEmpty(accidentEvent.getImgUrl())) {
                        textType = 1;
                    }
                } else {
                    textType = 2;
                }

                if (accidentEvent.getKind() == 0) {
                    NavigationOmegaReport.trafficQpShowReport(naviType == 0 ? 1 : 2,
                            isInFullNav() ? 3 : 4,
                            accidentEvent.getType(),
                            accidentEvent.getId(),
                            getTripId(),
                            textType);
                } else if (accidentEvent.getKind() == 1) {
                    NavigationOmegaReport.trafficBubbleShowReport(naviType == 0 ? 1 : 2,
                            isInFullNav() ? 3 : 4,
                            accidentEvent.getType(),
                            accidentEvent.getId(),
                            getTripId(),
                            accidentEvent.getDuration(),
                            textType);
                }
            }
        }

        @Override
        public void onRouteChangeNaviInner(NaviRoute naviRoute) {
            if (onRouteChangeNaviInnerListener != null) {
                onRouteChangeNaviInnerListener.onRouteChangeNaviInner(naviRoute);
            }
            showSelfDrivingBingRoadStartMarker(naviRoute, "onRouteChangeNaviInner");
            if (navView != null) {
                navView.hideZoomMultiRouteTips();
            }
        }

        @Override
        public void onDisplayTrafficAccidentDialog(AccidentEvent accidentEvent, boolean show) {
            if (localNavigationListener != null) {
                localNavigationListener.onDisplayTrafficAccidentDialog(accidentEvent, show);
            }
        }


        @Override
        public void onServerError(String errorCode) {
            super.onServerError(errorCode);
            if (onServerErrorListener != null) {
                onServerErrorListener.onServerError(errorCode);
            }
        }

        // Caches a vector big picture, 2 for landscape and 1 otherwise; with no earlier cache
        // viewType stays 2, so showBigView first hides a type-2 vector map before showing the new
        // one.
        @Override
        public void onNotifyNewEnlargeMapShow(boolean landscape) {
            MR2Log.i("DiDiNavigationV2", "onNotifyNewEnlargeMapShow");
            // 首次创建时按类型 2 展示
            int viewType = 2;
            if (null == cachedBigViewData) {
                cachedBigViewData = new BigViewData(landscape ? 2 : 1);
            } else {
                viewType = cachedBigViewData.getBigViewType();
                cachedBigViewData.setVector(landscape ? 2 : 1);
            }
            if (!isNeedEffectCrossingEnlargement("onNotifyNewEnlargeMapShow")) {
                return;
            }
            showBigView("onNotifyNewEnlargeMapShow", cachedBigViewData, viewType);
        }

        // Unlike the crossing hide, the progress reset here happens only when leaving big mode.
        @Override
        public void onNotifyNewEnlargeMapHide(boolean landscape) {
            MR2Log.i("DiDiNavigationV2", "onNotifyNewEnlargeMapHide");
            int viewType = 0;
            if (null != cachedBigViewData) {
                viewType = cachedBigViewData.getBigViewType();
                cachedBigViewData = null;
            }
            if (navStatusManager.isBigMode() && null != navView) {
                navView.changeBigToNormal();
                setBigMode(false, true, viewType);
                BigViewProgressData dataProvider = new BigViewProgressData();
                dataProvider.progress = 0f;
                dataProvider.source = "onNotifyNewEnlargeMapHide";
                navView.updateBigViewProgress(dataProvider);
            } else {
                navigation.hideNewVecEnlargeMap(true, viewType == 2);
            }
        }

        @Override
        public void onNotifyTrafficDialogEvent(ClickBlockBubbleParam clickBlockBubbleParam) {
            if (localNavigationListener != null) {
                localNavigationListener.onNotifyTrafficDialogEvent(clickBlockBubbleParam);
            }
        }

        // Tells the engine which window would block a dynamic route: 0 passway, 3 setting or
        // report window, 4 overview, 2 big mode, 1 MJO, 0 any other state veto, 10000 none. A
        // debug toast shows each code when the flag is on.
        @Override
        public int getDialogState() {
            if (navDialogWindowManager.isPasswayDialogShow()) {
                MR2Log.e("DiDiNavigationV2", "OnDynamicRouteFound isPasswayDialogShow is true, return");
                if (MapNavApollo.isNavTtsToastShow() && context != null) {
                    ToastHelper.showSighToast(context, "Conflict state 0");
                }
                MR2Log.i("DiDiNavigationV2", "getDialogState, 0");
                return 0;
            }
            if (navDialogWindowManager.isSettingOrOneKeyReportWindowShowing()) {
                MR2Log.i("DiDiNavigationV2", "OnDynamicRouteFound butback cause isSettingOrOneKeyReportWindowShowing");
                if (MapNavApollo.isNavTtsToastShow() && context != null) {
                    ToastHelper.showSighToast(context, "Conflict state 3");
                }
                MR2Log.i("DiDiNavigationV2", "getDialogState, 3");
                return 3;
            }
            if (isFullAllMode) {
                if (MapNavApollo.isNavTtsToastShow() && context != null) {
                    ToastHelper.showSighToast(context, "Conflict state 4");
                }
                MR2Log.i("DiDiNavigationV2", "getDialogState, 4");
                return 4;
            }
            if (!navStatusManager.allowShowDynamicWindow()) {
                if (navStatusManager.isBigMode()) {
                    if (MapNavApollo.isNavTtsToastShow() && context != null) {
                        ToastHelper.showSighToast(context, "Conflict state 2");
                    }
                    MR2Log.i("DiDiNavigationV2", "getDialogState, 2");
                    return 2;
                } else if (navStatusManager.isMJOVisible()) {
                    if (MapNavApollo.isNavTtsToastShow() && context != null) {
                        ToastHelper.showSighToast(context, "Conflict state 1");
                    }
                    MR2Log.i("DiDiNavigationV2", "getDialogState, 1");
                    return 1;
                }
                if (MapNavApollo.isNavTtsToastShow() && context != null) {
                    ToastHelper.showSighToast(context, "Conflict state 0");
                }
                MR2Log.i("DiDiNavigationV2", "getDialogState, 0");
                return 0;
            }
            if (MapNavApollo.isNavTtsToastShow() && context != null) {
                ToastHelper.showSighToast(context, "No Conflict state 10000");
            }
            MR2Log.i("DiDiNavigationV2", "getDialogState, 10000");
            return 10000;
        }

        // An inactive or image-less street view is ignored. The image is cached first so
        // checkNeedShowNavEndOnBack can show it later when it is not allowed now.
        @Override
        public void onNotifyStreetViewOfDestShow(StreetViewOfDest streetViewOfDest) {
            if (streetViewOfDest == null || !streetViewOfDest.isActive() || null == streetViewOfDest.getImg()) {
                MR2Log.e("DiDiNavigationV2", "onNotifyStreetViewOfDestShow : " + streetViewOfDest + ", date fail");
                return;
            }
            MR2Log.i("DiDiNavigationV2", "onNotifyStreetViewOfDestShow : " + streetViewOfDest);
            if (null == cachedNavEndData) {
                cachedNavEndData = new NavEndData(streetViewOfDest.getImg());
            } else {
                cachedNavEndData.setDrawable(streetViewOfDest.getImg());
            }

            if (!isNeedEffectNavEnd("showNavEnd")) {
                MR2Log.e("DiDiNavigationV2", "onNotifyStreetViewOfDestShow, not allow");
                return;
            }

            showNavEnd(streetViewOfDest.getImg(), "onNotifyStreetViewOfDestShow");

            NavigationOmegaReport.onNaviStreetviewShow(getTripId(), isLandscape() ? 1 : 0, mNaviPoi != null ? mNaviPoi.uid : "");
        }

        @Override
        public void onNotifyStreetViewOfDestHide() {
            MR2Log.i("DiDiNavigationV2", "onNotifyStreetViewOfDestHide");
            cachedNavEndData = null;
            hideNavEndBigPicture(true, "onNotifyStreetViewOfDestHide");
        }

        @Override
        public void onAvoidJamHighLightRoute(String routeId) {
            if (navView != null) {
                navView.onAvoidJamHighLightRoute(routeId);
            }
        }

        // Same cleanup as onRouteChoosed when the engine leaves the select-route scene itself,
        // without the choice report.
        @Override
        public void onExitSelectRouteScene(int reason) {
            MR2Log.i("DiDiNavigationV2", "onExitSelectRouteScene: reason = " + reason);
            if (navView != null && navDialogWindowManager.isDynamicViewShow()) {
                navDialogWindowManager.setInnerWindowDismiss(1);
                cachedNavigationData.setFastRoadData(null);
                cachedNavigationData.setDynmicWindowData(null);
                if (isInFullNav()) {
                    MR2Log.i("DiDiNavigationV2", "onRouteChoosed, isInFullNav currentBottom:"
                            + currentBottom + ", defaultBottom:" + defaultBottom);
                    if (isLandscape()) {
                        navView.showNormalCardView();
                    }
                    currentBottom = defaultBottom;
                    navView.hideDynamicView();
                    navView.updateHideDynamicView();
                    fullScreen(2);
                } else {
                    MR2Log.i("DiDiNavigationV2", "onRouteChoosed, in lightnavi");
                    navView.hideDynamicView();
                }
            }
        }

        // Passes crossing events to the speech callback only; nothing happens without one.
        @Override
        public void onPassCrossing() {
            MR2Log.i("DiDiNavigationV2", "onPassCrossing");
            if (null == navTtsCallback) {
                return;
            }
            navTtsCallback.onPassCrossing();
        }

        @Override
        public void onMatchPointUpdate(LatLng point) {
        }

        @Override
        public void onLinkPassed(long linkId, int startIndex, int endIndex) {
        }

        @Override
        public void onRouteExtraInfo(RouteExtraInfo info) {
        }

        @Override
        public void onTunnelChanged(boolean inTunnel) {
        }

        @Override
        public void onBackgroundChanged(boolean background) {
        }

        @Override
        public void onUpdateLiveView(String url, Drawable drawable) {
        }

        @Override
        public void onTrafficLightPoints(ArrayList<Integer> indexes, ArrayList<LatLng> points) {
        }

        @Override
        public void onSetSpeedLimit(int speedLimit) {
        }

        @Override
        public void onNaviSilentChanged(boolean silent) {
        }

        @Override
        public void onDestinationNearChanged(boolean near) {
        }

        @Override
        public void onAutoRerouteChanged(boolean enabled) {
        }

        @Override
        public void onSmartZoomChanged(boolean enabled) {
        }

        @Override
        public void onStartNavi() {
        }

        @Override
        public void onStopNavi() {
        }

        @Override
        public void onVoiceBroadcast(String text) {
        }

        @Override
        public void onRecomputeStarted() {
        }

        @Override
        public void onRecomputeFinished() {
        }

        @Override
        public void onRecomputeFailed() {
        }

        @Override
        public void onNaviPaused() {
        }

        @Override
        public void onNaviResumed() {
        }

        @Override
        public void onHideBetterRoute() {
        }

        @Override
        public void onShowBetterRouteTip() {
        }

        @Override
        public void onEnterOverview() {
        }

        @Override
        public void onExitOverview() {
        }
    };
    // map绘制助手
    private MapDrawMarker mapDrawMarker;
    /**
     * Vertical 3D line offsets in pixels for landscape with a lane, portrait with a lane and
     * portrait without a lane, converted once from dp in the constructor and chosen by
     * resetNavigationLineMargin3DOffset.
     */
    private final int NAVIGATION_LINE_MARGIN_3DOFFSET;
    private final int NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait;
    private final int NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait_NO_LANE;
    // 导航路线请求是否进行中
    public boolean isNavigationRequestLoading = false;

    /**
     * Tracks a road switch request started from the bridge or main/side buttons: enter shows
     * loading and puts the pressed button into state 3, exit hides loading and restores the
     * buttons on error, update and change toast or restore.
     */
    private NaviController.NavigationRequestStateCallback navigationRequestStateListener = new NaviController.NavigationRequestStateCallback() {
        @Override
        public void onStateEnter(NavigationStateWrapper wrapper) {
            MR2Log.i("DiDiNavigationV2", "navigationRequestStateListener--onBegin");
            if (wrapper != null && navView != null) {
                int type = wrapper.getType();
                boolean isBright = isNeedEffectOnParallelRoad();
                // Request types 1 and 2 belong to the bridge button, 3 and 4 to the main/side
                // button; the button is touched only while visible.
                if (type == 1 || type == 2) {
                    if (navView.isBridgeVisable()) {
                        navView.updateBridgeStatus(true, 3, isBright);
                    }
                } else if (type == 3 || type == 4) {
                    if (navView.isMainSideVisable()) {
                        navView.updateMainSideStatus(true, 3, isBright);
                    }
                }
                navView.showLoading();
                isNavigationRequestLoading = true;
            }
        }

        @Override
        public void onStateExit(NavigationStateWrapper wrapper) {
            MR2Log.i("DiDiNavigationV2", "navigationRequestStateListener--onFinish");
            hideLoading();
            showRequestError(wrapper);
        }

        @Override
        public void onStateUpdate(NavigationStateWrapper wrapper) {
            MR2Log.i("DiDiNavigationV2", "navigationRequestStateListener--onTimeout");
            ToastHelper.showSighToast(context, "请求超时，稍后再试");
            hideLoading();
            restoreParallelRoadStatus(wrapper);
        }

        @Override
        public void onStateChange(NavigationStateWrapper wrapper) {
            MR2Log.i("DiDiNavigationV2", "navigationRequestStateListener--onCancel");
            hideLoading();
            restoreParallelRoadStatus(wrapper);
        }

        // Error 90001 also toasts; any non-zero error restores the button to the stored
        // parallel-road state, while 0 leaves the engine's result to update it.
        private void showRequestError(NavigationStateWrapper wrapper) {
            if (wrapper != null && navView != null) {
                int errorCode = wrapper.getErrorCode();
                int type = wrapper.getType();
                if (errorCode != 0) {
                    if (errorCode == 90001) {
                        ToastHelper.showSighToast(context, "网络故障，稍后再试");
                    }
                    updateParallelRoadStatus(type);
                }
            }
        }

        private void restoreParallelRoadStatus(NavigationStateWrapper wrapper) {
            if (wrapper != null && navView != null) {
                updateParallelRoadStatus(wrapper.getType());
            }
        }

        // Puts the button back to the stored parallel-road state; a stored 0 leaves the button as
        // it is.
        private void updateParallelRoadStatus(int type) {
            if (navView == null) {
                return;
            }
            boolean isBright = isNeedEffectOnParallelRoad();
            if (type == 1 || type == 2) {
                if (navView.isBridgeVisable()) {
                    if (bridgeParallelRoad == 1) {
                        navView.updateBridgeStatus(true, 1, isBright);
                    }
                    if (bridgeParallelRoad == 2) {
                        navView.updateBridgeStatus(true, 2, isBright);
                    }
                }
            } else if (type == 3 || type == 4) {
                if (navView.isMainSideVisable()) {
                    if (mainSideParallelRoad == 1) {
                        navView.updateMainSideStatus(true, 1, isBright);
                    }
                    if (mainSideParallelRoad == 2) {
                        navView.updateMainSideStatus(true, 2, isBright);
                    }
                }
            }
        }

        private void hideLoading() {
            isNavigationRequestLoading = false;
            if (navView != null) {
                navView.hideLoading();
            }
        }

    };

    //###################################################################################################################
    //#########################     Constructor
    //###################################################################################################################

    public DiDiNavigationV2(Context context, DidiMap map, ReqParam param) {
        // Uses a marker helper created for the same map.
        this(context, map, param, new MapDrawMarker(context, map));
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: DiDiNavigationV2 (").append(context).append(",").append(map).append(",").append(param).append(")").toString());
    }

    /**
     * Builds the adapter, applies a non-zero outer zoom-back delay to both the auto-return timer
     * default and the adapter's lock-car delay, loads turn icons, converts the 3D offsets from dp
     * and creates fresh state and window managers; engine listeners are attached later in
     * startNav.
     */
    public DiDiNavigationV2(Context context, DidiMap map, ReqParam param, MapDrawMarker mapDrawMarker) {
        super(context);
        navigation = new NavigationAdapter(context, map, param);
        if (param != null && param.getNavZoomBackDelay() != 0) {
            mNavAutoZoomBackDelay = param.getNavZoomBackDelay();
            MR2Log.i("DiDiNavigationV2", "use outer zoomback delay:" + mNavAutoZoomBackDelay);
            navigation.setLockCarDelay((int) mNavAutoZoomBackDelay);
        }
        turnIcon = new TurnIcon(context);
        this.mapDrawMarker = mapDrawMarker;
        // The offsets are computed once here; a density change after construction is not picked
        // up.
        NAVIGATION_LINE_MARGIN_3DOFFSET = UtilsFunction.dip(context, 73.97959f);
        NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait = UtilsFunction.dip(context, 86.734695f);
        NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait_NO_LANE = UtilsFunction.dip(context, 12.755102f);
        // State codes this class passes to changeState: 0 normal, 1 big picture, 2 MJO, 3 voice
        // assist, 4 modify destination, 5 modify destination in voice assist, 6 nav end.
        this.navStatusManager = new NavStatusManager();
        this.navDialogWindowManager = new NavDialogWindowManager();
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: DiDiNavigationV2 (").append(context).append(",").append(map).append(",").append(param).append(",").append(mapDrawMarker).append(")").toString());
    }

    @Override
    public boolean getNavigationRequestLoadingStatus() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getNavigationRequestLoadingStatus ()");
        return isNavigationRequestLoading;
    }

    /**
     * Resets the change-detection sentinels and flushes the log buffers so the next updates
     * repaint a fresh view, then closes big picture and nav end if shown.
     */
    public void clearData(boolean isFinish) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: clearData (").append(isFinish).append(")").toString());

        // isFinish also drops the cached big picture and makes the hide calls clear their caches,
        // so nothing comes back on zoom-back.
        if (isFinish) {
            cachedBigViewData = null;
        }

        lastNavSpeedInfo = null;
        lastFinalTime = -101;
        lastFinalDist = "-102";
        lastNextDistance = "-103";

        if (gpsSpeedBuilder != null && gpsSpeedBuilder.length() > 0) {
            MR2Log.i("DiDiNavigationV2", "onShowSpeedIcon speed:" + gpsSpeedBuilder.toString());
            gpsSpeedBuilder.delete(0, gpsSpeedBuilder.length());
        }

        if (nextDistanceStr != null && nextDistanceStr.length() > 0) {
            MR2Log.i("DiDiNavigationV2", "onSetDistanceToNextEvent distance " + nextDistanceStr.toString());
            nextDistanceStr.delete(0, nextDistanceStr.length());
        }

        if (navStatusManager.isBigMode()) {
            hideBigPicture(isFinish, "clearData");
        }

        if (navStatusManager.isNavEnd()) {
            hideNavEndBigPicture(isFinish, "clearData");
        }
    }

    //倒计时
    private void timerCountDown(long millisInFuture) {
        // Only one timer is live; starting a new one cancels the previous. Only onFinish does
        // work: it returns to the 3D follow view if still in full navigation.
        if (timerCountDown != null) {
            timerCountDown.cancel();
        }
        timerCountDown = null;
        timerCountDown = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (navigation != null) {
                    if (isInFullNav()) {
                        fullScreen(2);
                    }
                }
            }
        }.start();
    }

    //生命周期==> 用户手动移动地图引起
    @Override
    public void onMapOperation(boolean isOperation) {
        // Acts only when both the stored drag state from onOperationStatus and this call are true,
        // so a continuing drag closes big picture and nav end and shows the quick setting and
        // continue buttons.
        if (this.isOperation && isOperation) {
            if (navStatusManager.isBigMode()) {
                hideBigPicture(false, "onMapOperation-MOVR");
                NavigationOmegaReport.navCardClickReport("9");
            }
        }

        if (this.isOperation && isOperation && navStatusManager.isNavEnd()) {
            hideNavEndBigPicture(false, "onMapOperation-MOVR");
        }

        if (this.isOperation && isOperation) {
            if (navView != null) {
                navView.updateQuickSettingStatus(true);
                navView.updateNavContinueBtnStatus(true);
            }
        }

        //如果当前用户滑动，横屏取消
        if (isLandscape() && isOperation && null != timerCountDown) {
            MR2Log.i("DiDiNavigationV2", "remove timer for onMapOperation");
            timerCountDown.cancel();
            timerCountDown = null;
        }

        // 违停模式下用户操作地图时关闭违停视图
        if (this.isOperation && isOperation && isIllegalParkingMode && navigationCallback != null && isInFullNav()) {
            clickIllegalParkingView();
        }
    }

    @Override
    public void setGuidelineDest(LatLng dest) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setGuidelineDest (").append(dest).append(")").toString());

        if (navigation == null) {
            return;
        }
        navigation.setGuidelineDest(dest);
    }

    @Override
    public boolean isMandatoryLocalNav() {
        if (navigation == null) {
            return false;
        }
        return navigation.isMandatoryLocalNav();
    }

    @Override
    public void setNavTtsCallback(DiDiNavigationContract.INavigationPresenter.NavTtsCallback callback) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNavTtsCallback (").append(callback).append(")").toString());
        navTtsCallback = callback;
    }

    @Override
    public void setNavCloseCallback(DiDiNavigationContract.INavigationPresenter.NavCloseCallback callback) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNavCloseCallback (").append(callback).append(")").toString());
        navCloseCallback = callback;
    }

    @Override
    public void setTouchToCloseStatusChangedListener(NavTouchToCloseView.TouchToCloseStatusChangedListener listener) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setTouchToCloseStatusChangedListener (").append(listener).append(")").toString());
        touchToCloseStatusChangedListener = listener;
    }

    @Override
    public void setEtaEdaInfoCallback(DiDiNavigationContract.INavigationPresenter.EtaEdaInfoCallBack callback) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setEtaEdaInfoCallback (").append(callback).append(")").toString());
        etaEdaInfoCallBack = callback;
    }

    @Override
    public void forcePassNext() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: forcePassNext ()");
        if (navigation == null) {
            return;
        }
        navigation.forcePassNext();
    }

    @Override
    public void sendActionToNG(int which) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: sendActionToNG (").append(which).append(")").toString());
        if (navigation == null) {
            return;
        }
        navigation.sendActionToNG(which);
    }

    @Override
    public void setParallelOffRouteEnable(boolean enable) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setParallelOffRouteEnable (").append(enable).append(")").toString());
        if (navigation == null) {
            return;
        }
        navigation.setParallelOffRouteEnable(enable);
    }

    /**
     * Takes effect on the next total-distance and light-count callbacks; nothing is recomputed
     * now.
     */
    @Override
    public void setNextPointIndex(int nextPointIndex) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNextPointIndex (").append(nextPointIndex).append(")").toString());
        this.nextPointIndex = nextPointIndex;
    }

    @Override
    public void isUseSdkDefaultEda(boolean isSDK) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: isUseSdkDefaultEda (").append(isSDK).append(")").toString());
        isUseSdkDefaultEda = isSDK;
    }

    //接收passenger的traceId
    @Override
    public void updatePassengerTraceId(String traceId) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: updatePassengerTraceId (").append(traceId).append(")").toString());
        if (navigation == null) {
            return;
        }
        navigation.updatePassengerTraceId(traceId);
    }

    //日夜间回调设置
    @Override
    public void setDayNightChangeListener(DiDiNavigationContract.INavigationPresenter.DayNightChangeListener dayNightChangeListener) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setDayNightChangeListener (").append(dayNightChangeListener).append(")").toString());
        this.dayNightChangeListener = dayNightChangeListener;
    }

    @Override
    public void setViewModeChangedListener(NavigationAdapter.ViewModeChangedListener listener) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setViewModeChangedListener (").append(listener).append(")").toString());
        if (navigation != null) {
            navigation.setViewModeChangedListener(listener);
        }
    }

    /**
     * Logs each point, then passes the list unchanged; a null or empty list is also passed.
     */
    @Override
    public void setOrderPoints(List<DriverRouteParamReq.WayPoint> pointList) {
        if (navigation == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        if (pointList != null && pointList.size() > 0) {
            builder.append("setOrderPoints, ");
            for (DriverRouteParamReq.WayPoint point : pointList) {
                builder.append("(").append(point.name).append(", ").append(point.UID).append(", ").append(point.point).append(")");
            }
        } else {
            builder.append("setOrderPoints, ");
            builder.append("null");
        }
        MR2Log.i("DiDiNavigationV2", builder.toString());

        navigation.setOrderPoints(pointList);
    }

    @Override
    public void setNavMissionListener(NaviMissionListener missionListener) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNavMissionListener (").append(missionListener).append(")").toString());
        this.outNaviMissionListener = missionListener;
    }

    /**
     * Only the state manager is consulted here, unlike needShowMission which also asks the window
     * manager.
     */
    @Override
    public void naviMissionDialogShow(long missionId) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: naviMissionDialogShow (").append(missionId).append(")").toString());
        if (!navStatusManager.allowShowMissionWindow()) {
            MR2Log.i("DiDiNavigationV2", "naviMissionDialogShow, but not allowShowMissionWindow");
            return;
        }
        if (navigation != null) {
            navigation.naviMissionDialogShow(missionId);
            forceCloseYawReasonView("naviMissionDialogShow");
        }
    }

    @Override
    public void naviMissionDialogDisMiss() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: naviMissionDialogDisMiss ()");
        if (navigation != null) {
            navigation.naviMissionDialogDisMiss();
        }
    }

    @Override
    public void setNavPassPointListener(DiDiNavigationContract.INavigationPresenter.NavPassPointListener listener) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNavPassPointListener (").append(listener).append(")").toString());
        mNavPassPointListener = listener;
    }

    @Override
    public void setSpecialLightMode(boolean isSpecialLightMode) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setSpecialLightMode (").append(isSpecialLightMode).append(")").toString());
        if (navigation != null) {
            navigation.setSpecialLightMode(isSpecialLightMode);
        }
    }

    @Override
    public void selectMapLine(long index) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: selectMapLine (").append(index).append(")").toString());
        if (navigation != null) {
            navigation.selectMapLine(index);
        }
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener Listener) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setDynamicRouteListener (").append(Listener).append(")").toString());
        outDynamicRouteListener = Listener;
    }

    @Override
    public void setDestinationPosition(LatLng latlon) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setDestinationPosition (" + latlon + ")");
        if (navigation != null) {
            navigation.setDestinationPosition(latlon);
        }
    }

    @Override
    public void setEndNaviPoi(NaviPoi endNaviPoi) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setEndNaviPoi (" + endNaviPoi + ")");
        this.mNaviPoi = endNaviPoi;
        if (navigation != null) {
            navigation.setEndNaviPoi(endNaviPoi);
        }
    }

    @Override
    public MultiRouteEtaEdaInfo getMultiRouteEtaEdaInfo(String trafficDesc) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getMultiRouteEtaEdaInfo (" + trafficDesc + ")");
        MultiRouteEtaEdaInfo multiRouteEtaEdaInfo = null;
        if (navigation != null) {
            multiRouteEtaEdaInfo = navigation.getMultiRouteEtaEdaInfo(trafficDesc);
        }
        return multiRouteEtaEdaInfo;
    }

    @Override
    public void setOnOrderTravel(boolean isTravel) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setOnOrderTravel (" + isTravel + ")");
        if (navigation != null) {
            navigation.setOnOrderTravel(isTravel);
        }
    }

    @Override
    public List<Long> getOptionalNavRouteIds() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getOptionalNavRouteIds ()");
        List<Long> optionalNavRouteIds = null;
        if (navigation != null) {
            optionalNavRouteIds = navigation.getOptionalNavRouteIds();
        }
        return optionalNavRouteIds;
    }

    @Override
    public void setMapOperationCallback(MapOperationCallback callback) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setMapOperationCallback (" + callback + ")");
        mapOperationCallback = callback;
    }

    @Override
    public void setNavReportClickCallback(View.OnClickListener callback) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavReportClickCallback (" + callback + ")");
        this.navReportClickListener = callback;
    }

    @Override
    public void setMapSettingWindowCallBack(MapSettingWindowCallBack callBack) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setMapSettingWindowCallBack (" + callBack + ")");
        this.navDialogWindowManager.setMapSettingWindowCallBack(callBack);
    }

    @Override
    public void setMapReportWindowCallBack(MapReportWindowCallBack callBack) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setMapReportWindowCallBack (" + callBack + ")");
        this.navDialogWindowManager.setMapReportWindowCallBack(callBack);
    }

    @Override
    public void setNavQuickSettingClickCallback(View.OnClickListener callback) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavQuickSettingClickCallback (" + callback + ")");
        this.navQuickSettingClickListener = callback;
    }

    /**
     * This flag gates every speech forward in ttsListener, not only the voice icon in the view.
     */
    @Override
    public void setNavVoiceOpen(boolean isVoiceOpen) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavVoiceOpen (" + isVoiceOpen + ")");
        this.isNavVoiceOpen = isVoiceOpen;
        if (navView != null) {
            navView.updateVoiceStatus(isVoiceOpen);
        }
    }

    @Override
    public void setOrderId(String orderId) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setOrderId (" + orderId + ")");
        this.orderId = orderId;
    }

    @Override
    public String getOrderId() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getOrderId ()");
        return orderId;
    }

    @Override
    public void setOmegaOrderStage(int orderStage) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setOmegaOrderStage (" + orderStage + ")");
        this.omegaOrderStage = orderStage;
    }

    @Override
    public void setNaviType(int naviType) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNaviType (" + naviType + ")");
        this.naviType = naviType;
    }

    @Override
    public void setIsDolphin(boolean isDolphin) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setIsDolphin (" + isDolphin + ")");
        this.isDolphin = isDolphin;
    }

    private boolean isDolphin() {
        return isDolphin;
    }

    @Override
    public int getNaviType() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getNaviType ()");
        return naviType;
    }

    @Override
    public void setOrderStage(int orderStage) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setOrderStage (" + orderStage + ")");
        this.orderStage = orderStage;
    }

    @Override
    public void updateSendOffStatus(boolean isSendOff) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: updateSendOffStatus (" + isSendOff + ")");
        isSendOffStatus = isSendOff;
    }

    @Override
    public void updateCarpoolTrip(boolean isCarpoolTrip) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: updateCarpoolTrip (" + isCarpoolTrip + ")");
        this.isCarpoolTrip = isCarpoolTrip;
    }

    @Override
    public boolean isInCarpoolTrip() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: isInCarpoolTrip ()");
        return isCarpoolTrip;
    }

    @Override
    public DiDiNavigationContract.INavigationView getView() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getView ()");
        return navView;
    }

    @Override
    public void setUseNavFullViewV2(boolean isUseNavFullViewV2) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setUseNavFullViewV2 (" + isUseNavFullViewV2 + ")");
        this.useNavFullViewV2 = isUseNavFullViewV2;
    }

    @Override
    public void setUseNavNewQuickBtn(boolean isNavNewQuickBtn) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setUseNavNewQuickBtn (" + isNavNewQuickBtn + ")");
        this.useNavNewQuickBtn = isNavNewQuickBtn;
    }

    /**
     * When false onFullScreen starts no auto-return timer; the adapter is also told.
     */
    @Override
    public void setUseOperationAutoBack(boolean isUseOperationAutoBack) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setUseOperationAutoBack (" + isUseOperationAutoBack + ")");
        this.isUseOperationAutoBack = isUseOperationAutoBack;
        navigation.setUseOperationAutoBack(isUseOperationAutoBack);
    }

    @Override
    public void setNGVoicePlayMode(int ngVoicePlayMode) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNGVoicePlayMode (" + ngVoicePlayMode + ")");
        if (navigation != null) {
            navigation.setNGVoicePlayMode(ngVoicePlayMode);
        }
    }

    @Override
    public void setDynamicDependenciesView(ViewGroup baseBottomWindowView) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setDynamicDependenciesView (" + baseBottomWindowView + ")");
        this.baseBottomWindowViewGroup = baseBottomWindowView;
    }

    /**
     * 模式2的底图
     */
    @Override
    public void setDynamicDependenciesViewV2(ViewGroup baseBottomWindowView) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setDynamicDependenciesViewV2 (" + baseBottomWindowView + ")");
        this.baseBottomWindowViewGroupV2 = baseBottomWindowView;
    }

    /**
     * Swaps the navigation view. The old one loses its listener and presenter, is notified and
     * removed from rootLayout; the new one has its highway facility state replayed before it is
     * added, then gets the click listener, onViewAdded and finally setPresenter.
     */
    @Override
    public void setCurrentNavView(ViewGroup rootLayout, DiDiNavigationContract.INavigationView navigationView) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setCurrentNavView (" + rootLayout + "," + navigationView + ")");

        // A new view starts with no traffic cause.
        trafficCauseInfo = null;
        //移除之前的页面
        if (this.navView != null) {
            MR2Log.i("DiDiNavigationV2", "setCurrentNavView  this.navView not  null remove !");
            this.navView.setNavigationClickListener(null);
            this.navView.setPresenter(null);
            this.navView.onRemove();
            if (rootLayout != null) {
                rootLayout.removeView(this.navView.getRealNavigationView());
            }
        }

        this.navView = navigationView;
        if (this.navView != null) {
            this.navView.resetGpsSpeedStatus();
            // Replayed through the callback so the new view and the cache stay consistent; a
            // cached null list hides the row.
            if (navigationCallback != null) {
                if (cachedNavigationData.getHighwayFacilityList() == null) {
                    navigationCallback.onHideHighwayFacility();
                } else {
                    navigationCallback.onShowHighwayFacility(cachedNavigationData.getHighwayFacilityList());
                }
            }
            //新的页面add
            this.navView.setNavigationClickListener(this.navigationClickListener);

            if (rootLayout != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rootLayout.addView(this.navView.getRealNavigationView(), layoutParams);
            }

            this.navView.onViewAdded();

            // The presenter is set last, after the view is in the layout and notified.
            this.navView.setPresenter(this);
        }
    }

    @Override
    public void playManualVoice() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: playManualVoice ()");
        if (navigation == null) {
            return;
        }
        // The report is sent only when the adapter actually played a voice.
        boolean result = navigation.playManualVoice();
        if (result) {
            NavigationOmegaReport.playMannalVoiceReport(this.orderId);
        }
    }

    /**
     * Always sends the init hide report, even when no hint was showing, and clears the stored
     * title.
     */
    @Override
    public void clickIllegalParkingView() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: clickIllegalParkingView ()");
        isIllegalParkingMode = false;
        if (navView != null) {
            navView.hideIllegalParkingView();
        }
        NavigationOmegaReport.hideIllegalTtsReport(orderId, getLinkId(), orderStage, illegalParkingTitle, "init");
        illegalParkingTitle = "";
    }

    @Override
    public void setProject(DidiProjection projection) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setProject (" + projection + ")");
        this.projection = projection;
    }

    /**
     * The type is read before the cache may be cleared so setBigMode hides the matching vector
     * map; clearCache is also passed on as the vector hide flag.
     */
    @Override
    public void hideBigPicture(boolean clearCache, String fromWhere) {
        MR2Log.i("DiDiNavigationV2", "hideBigPicture, isClearCache:" + clearCache + ", source:" + fromWhere);
        int bigViewType = 0;
        if (cachedBigViewData != null){
            bigViewType = cachedBigViewData.getBigViewType();
        }

        if (clearCache) {
            cachedBigViewData = null;
        }

        if (navView == null) {
            return;
        }

        navView.changeBigToNormal();
        setBigMode(false, clearCache, bigViewType);
    }

    /**
     * The progress bar is reset even outside nav end; state returns to 0 and the padding is
     * restored only when nav end was active.
     */
    @Override
    public void hideNavEndBigPicture(boolean clearCache, String fromWhere) {
        MR2Log.i("DiDiNavigationV2", "hideNavEndBigPicture, isClearCache:" + clearCache + ", source:" + fromWhere);

        if (clearCache) {
            cachedNavEndData = null;
        }
        BigViewProgressData bigViewProgressData = new BigViewProgressData();
        bigViewProgressData.progress = 0;
        bigViewProgressData.source = "hideNavEndBigPicture";
        if (navView != null) {
            navView.updateBigViewProgress(bigViewProgressData);
        }

        if (navStatusManager.isNavEnd()) {
            navStatusManager.changeState(0, "hideNavEndBigPicture-" + fromWhere);
            if (navView != null) {
                navView.changeNavEndToNormal();
            }
            setNavEnd(false, "hideNavEndBigPicture-" + fromWhere);
        }
    }


    @Override
    public void voiceChooseDynamicRoute() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: voiceChooseDynamicRoute ()");
        if (navView != null) {
            navView.voiceChooseDynamicRoute();
        }
    }

    @Override
    public void voiceCancelDynamicRoute() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: voiceCancelDynamicRoute ()");
        if (navView != null) {
            navView.voiceCancelDynamicRoute();
        }
    }

    @Override
    public void changeDestination(NaviPoi naviPoi, NaviController.SearchRouteCallback callback) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: changeDestination (" + naviPoi + "," + callback + ")");
        if (navigation != null) {
            navigation.changeDestination(naviPoi, callback);
        }
    }

    @Override
    public void zoomAndOverView(List<RouteElement> list, int left, int top, int right, int bottom) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: zoomAndOverView (" + list + "," + left + "," + top + "," + right + "," + bottom + ")");
        if (navigation != null) {
            navigation.zoomAndOverView(list, left, top, right, bottom);
        }
    }

    /**
     * Returns to state 0 and restores MJO as the setting allows; in landscape the normal padding
     * changed by onDialogShow is restored.
     */
    @Override
    public void quitModifyDest() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: quitModifyDest ()");
        navStatusManager.changeState(0, "quitModifyDest");
        setEnableMJO(navDialogWindowManager.isSettingAllowMJO());
        if (isLandscape()) {
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
        }
    }

    @Override
    public boolean voiceEnterModifyDest() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: voiceEnterModifyDest ()");
        if (navView == null || navigation == null) {
            return false;
        }
        MR2Log.i("DiDiNavigationV2", "voiceEnterModifyDest getCurStateName:" + navStatusManager.getCurStateName());
        // states 1, 2 and 3 do not allow entering destination modification
        if (navStatus == 1 || navStatus == 3 || navStatus == 2) {
            return false;
        }
        innerEnterModifyDest();
        return true;
    }

    /**
     * Clears everything that would overlap the modify page: MJO, quick windows, yaw views, nav
     * end, an open dynamic or fast-road card (charge cards through the fast-road cancel) and
     * missions.
     */
    private void innerEnterModifyDest() {
        setEnableMJO(false);
        navDialogWindowManager.hideOneKeyReportAndQuickSettingWindow();
        hideRoadYawWindow();
        forceCloseYawReasonView("innerEnterModifyDest");

        if (navStatusManager.isNavEnd()) {
            hideNavEndBigPicture(false, "innerEnterModifyDest");
        }

        if (navDialogWindowManager.isDynamicViewShow()) {
            if (TextUtils.equals("charge", cardType)) {
                voiceCancelFastRoad();
            } else {
                voiceCancelDynamicRoute();
            }
        }
        naviMissionDialogDisMiss();
        // State 5 in voice assist and 4 otherwise; onDialogShow then moves the padding in
        // landscape.
        int navState = navStatusManager.isVoiceAssistMode() ? 5 : 4;
        navStatusManager.changeState(navState, "innerEnterModifyDest");
        onDialogShow(true, 4, "modify_dest");

        if (navView != null) {
            navView.updateShowModifyDestView();
        }
    }

    @Override
    public void voiceChooseFastRoad() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: voiceChooseFastRoad ()");
        if (navView != null) {
            navView.voiceChooseFastRoad();
        }
    }

    @Override
    public void voiceCancelFastRoad() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: voiceCancelFastRoad ()");
        if (navView != null) {
            navView.voiceCancelFastRoad();
        }
    }

    /**
     * Accepts the dynamic route, sends the click report with the card's age in whole seconds,
     * reports and clears the carpool route pair, and returns to the 3D follow view in full
     * navigation.
     */
    @Override
    public void chooseDynamicRoute(String touchSource) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: chooseDynamicRoute (")
            .append(touchSource).append(")").toString());
        if (null == navigation) {
            return;
        }

        navigation.chooseDynamicRoute(true);

        NavigationOmegaReport.navCardClickReport("6_2");

        String fullScreen = isInFullNav() ? "navi" : "light";
        String tripId = getTripId();

        // Example: a card shown at 10000 ms and clicked at 17500 ms reports 7.
        DidiNaviOmegaReport.clickFastRoadView(fullScreen, touchSource, tripId, cardType,
                (System.currentTimeMillis() - dynamicViewShowTime) / 1000,
                isFastNavi ? "fast" : "normal",
                orderId, isMapVisibility, textParam == null ? ""
                        : textParam.avoidEventId, getEventType(textParam == null ? "" : textParam.avoidEventId),
                DynamicRouteUtils.getTripTypeFromTextParams(textParam), avoidJamType);

        if(isCarpool) {
            DidiNaviOmegaReport.clickDynamicRouteView(orderId, 1, mainRoute, recRoute);
            mainRoute = null;
            recRoute = null;
        }

        if(isInFullNav()) {
            fullScreen(2);
        }
    }

    /**
     * Same flow as chooseDynamicRoute with the route rejected, a different click code and carpool
     * choice 0.
     */
    @Override
    public void cancelDynamicRoute(String touchSource) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: cancelDynamicRoute (")
            .append(touchSource).append(")").toString());
        if (null == navigation) {
            return;
        }

        navigation.chooseDynamicRoute(false);

        NavigationOmegaReport.navCardClickReport("6_3");

        String fullScreen = isInFullNav() ? "navi" : "light";
        String tripId = getTripId();
        DidiNaviOmegaReport.clickFastRoadView(fullScreen, touchSource, tripId, cardType,
                (System.currentTimeMillis() - dynamicViewShowTime) / 1000,
                isFastNavi ? "fast" : "normal",
                orderId, isMapVisibility, textParam == null ? ""
                        : textParam.avoidEventId, getEventType(textParam == null ? "" : textParam.avoidEventId),
                DynamicRouteUtils.getTripTypeFromTextParams(textParam), avoidJamType);

        if(isCarpool) {
            DidiNaviOmegaReport.clickDynamicRouteView(orderId, 0, mainRoute, recRoute);
            mainRoute = null;
            recRoute = null;
        }

        if(isInFullNav()) {
            fullScreen(2);
        }
    }

    @Override
    public void hideDynamicRouteScene() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: hideDynamicRouteScene ()");
        if (null == navigation) {
            return;
        }
        navigation.hideAvoidJamSelectRouteScene();
    }

    /**
     * The road yaw window state and cache are cleared before the engine is asked to switch, so
     * rotation cannot bring the window back.
     */
    @Override
    public void switchToYawRoadType(boolean isPit) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: switchToYawRoadType (")
            .append(isPit).append(")").toString());
        if (navigation == null) {
            return;
        }
        dismissQuickSupplementDialog();
        navDialogWindowManager.setInnerWindowDismiss(2);
        cachedNavigationData.setRoadYawData(null);
        navigation.switchToYawRoadType(isPit);
    }

    @Override
    public void highLightAvoidJamMapLine(long distance) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: highLightAvoidJamMapLine (")
            .append(distance).append(")").toString());
        if (null == navigation) {
            return;
        }
        navigation.highLightAvoidJamMapLine(distance);
    }

    @Override
    public void jumpToPay(String source) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: jumpToPay (")
            .append(source).append(")").toString());
        hideRoadYawWindow();
        forceCloseYawReasonView("jumpToPay");

        UtilsFunction.openPayActivity(context);
        NavigationOmegaReport.openDiDiPayReport(context, orderId, source);
    }

    /**
     * id 1 asks for the upper road and 2 for the lower; 3 is ignored and other ids report but
     * switch nothing. The report sends 2 for id 1 and 1 otherwise. On success nav end and the
     * multi-route card close.
     */
    @Override
    public boolean switchBridge(int id) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: switchBridge (")
            .append(id).append(")").toString());
        boolean ret = false;
        if (navigation != null && 3 != id) {
            switch (id) {
                case 1:
                    ret = navigation.switchToRoadType(NavigationAdapter.RoadType.UPSTAIRS);
                    break;
                case 2:
                    ret = navigation.switchToRoadType(NavigationAdapter.RoadType.DOWNSTAIRS);
                    break;
            }
            NavigationOmegaReport.navBridgeRoadClickReport(orderId, getLinkId(), context, String.valueOf(id==1?2:1), isCarpool, orderStage==1?1:2, NavigationGlobalInfo.getInstance().getCurSpeed());
            if (ret) {
                hideNavEndBigPicture(true, "switchBridge-" + id);
                hideMultiRouteCard("switchBridge", false);
            }
        }

        return ret;
    }

    /**
     * id 1 asks for the main road and 2 for the side road, with the same pattern as switchBridge;
     * the report also says whether pass-point navigation mode is non-zero.
     */
    @Override
    public boolean switchMainRoad(int id) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: switchMainRoad (")
            .append(id).append(")").toString());
        boolean ret = false;
        if (navigation != null && 3 != id) {
            switch (id) {
                case 1:
                    ret = navigation.switchToRoadType(NavigationAdapter.RoadType.MAIN_ROAD);
                    break;
                case 2:
                    ret = navigation.switchToRoadType(NavigationAdapter.RoadType.SERVING_ROAD);
                    break;
            }
            boolean hasPassPointNaviMode = navigation.getPassPointNavMode() != 0;

            NavigationOmegaReport.navMainSideClickReport(String.valueOf(id), orderId, hasPassPointNaviMode,
                    orderStage == 1 ? 1 : 2, NavigationGlobalInfo.getInstance().getCurSpeed());
            NavigationOmegaReport.navCardClickReport("10_3");
            if (ret) {
                hideNavEndBigPicture(true, "switchMainRoad-" + id);
                hideMultiRouteCard("switchMainRoad", false);
            }
        }
        return ret;
    }

    /**
     * Sets a one-shot 3 s auto-return and switches to overview; onFullScreen reads the one-shot
     * value and fullScreen(2) clears it.
     */
    @Override
    public void showAdvantageRoute() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: showAdvantageRoute ()");
        setShowFullScreenTimeAtOnce(3000);
        fullScreen(1);
    }

    @Override
    public void setShowFullScreenTimeAtOnce(int timeMs) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setShowFullScreenTimeAtOnce (")
            .append(timeMs).append(")").toString());
        this.showFullScreenTime = timeMs;
    }

    @Override
    public void fullScreen(int zoomType) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: fullScreen (")
            .append(zoomType).append(")").toString());
        fullScreen(zoomType, true, false);
    }

    /**
     * Assistant requests skip the check that refuses a zoom-back in view type 2 while a dynamic
     * card is open.
     */
    @Override
    public void fullScreenByAssistant(int zoomType) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: fullScreenByAssistant (")
            .append(zoomType).append(")").toString());
        fullScreen(zoomType, true, true);
    }

    /**
     * zoomType 2 returns to the 3D follow view and zoomType 1 switches to the 2D overview. Any other value
     * only reapplies margins when isFullNav is set. The call returns silently outside full
     * navigation, while MJO is visible, or in a modify scene.
     */
    private void fullScreen(int zoomType, boolean isFullNav, boolean isFullNavWithoutCheck) {
        if (null == navView || null == navigation) {
            return;
        }

        //如果不在全屏导航界面不操作
        if (!isInFullNav()) {
            return;
        }

        if (navStatusManager.isMJOVisible()) {
            MR2Log.i("DiDiNavigationV2", "fullScreen but in mjo, ret");
            return;
        }

        if (!isFullNavWithoutCheck) {
            // In view type 2 a zoom-back is refused while a dynamic card is open, so the card
            // keeps the overview.
            if ((curNavViewType == 2) && navDialogWindowManager.isDynamicViewShow() && (2 == zoomType)) {
                MR2Log.i("DiDiNavigationV2", "fullScreen-back, but isDynamicViewShow, ret");
                return;
            }
        }

        if (isInModifyScene()) {
            MR2Log.i("DiDiNavigationV2", "fullScreen but in isInModifyScene, ret");
            return;
        }

        //隐藏多路径卡片
        if (2 == zoomType) {
            // Zoom-back first tries a cached crossing picture, then a cached nav end image; either
            // one replaces the follow view and ends the call.
            hideMultiRouteCard("zoom-back", false);
            if (checkNeedShowCrossingEnlargementOnBack("fullScreen-back")) {
                MR2Log.i("DiDiNavigationV2", "fullScreen-back, but useCrossingCache, ret");
                return;
            }

            if (checkNeedShowNavEndOnBack("fullScreen-back")) {
                MR2Log.i("DiDiNavigationV2", "fullScreen-back, but useNavEndCache, ret");
                return;
            }
        }

        // 确保左右边距在后续操作中不被复位
        if (isFullNav) {
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
        }

        switch (zoomType) {
            case 2:
                // Clears the one-shot overview time.
                showFullScreenTime = -1;
                //如果在默认设置中是北向导航，则显示北向态
                if (isNorthMode) {
                    navMode = NavigationAdapter.ViewMode.FULL_3D_NORTH;
                    navigation.changeNavigationViewModel(NavigationAdapter.ViewMode.FULL_3D_NORTH);
                } else {
                    navMode = NavigationAdapter.ViewMode.FULL_3D;
                    navigation.changeNavigationViewModel(NavigationAdapter.ViewMode.FULL_3D);
                }
                navView.updateZoomStatus(true, 1);
                navView.updateZoomBackView();

                navView.updateNavContinueBtnStatus(false);
                navView.updateHighSpeedImmersionStatus(true);

                if (MapNavApollo.getResetCkReport()) {
                    NavigationOmegaReport.navFullAndBackReport("com_map_reset_ck", orderId, navDialogWindowManager.isDynamicViewShow(), navDialogWindowManager.isDynamicViewShow() ? dynamicType : -1, orderStage);
                }
                break;
            case 1:
                // 切全览
                navMode = isDynamicViewMode() && isCarpool ? NavigationAdapter.ViewMode.FULL_2D_PASSPOINT : NavigationAdapter.ViewMode.FULL_2D;
                isFullAllMode = true;

                // Overview bounds are sent before the mode change, so the engine fits the route
                // into the current lane and card space.
                resetFullScreenViewBounds();
                if (navView.getMapRoadConditionsHolder() != null) {
                    navView.getMapRoadConditionsHolder().onFullView();
                }
                navigation.changeNavigationViewModel(isDynamicViewMode() && isCarpool ? NavigationAdapter.ViewMode.FULL_2D_PASSPOINT : NavigationAdapter.ViewMode.FULL_2D);

                navView.updateZoomStatus(true, 2);
                navView.updateZoomAllView();

                navView.updateHighSpeedImmersionStatus(false);

                if (navView.getMapRoadConditionsHolder() != null) {
                    navView.getMapRoadConditionsHolder().onFullView();
                }

                // Stage 1 for scene 0, 3 for scene 1 and 0 otherwise, the same mapping
                // getPageStage uses.
                int stage = 0;
                if (navView.getCurScene() != -1) {
                    if (navView.getCurScene() == 0) {
                        stage = 1;
                    } else if (navView.getCurScene() == 1) {
                        stage = 3;
                    }
                }

                navView.updateNavContinueBtnStatus(true);

                NavigationOmegaReport.navFullAndBackReport("com_map_fullView_ck", orderId, navDialogWindowManager.isDynamicViewShow(), navDialogWindowManager.isDynamicViewShow() ? dynamicType : -1,
                        orderStage, navView.getCurScene() == -1 ? 1 : 2, stage, NavigationGlobalInfo.getInstance().getCurSpeed(),
                        getOperationStatus());
                break;
        }
    }

    //维持当前导航页面状态，只缩放为全览。
    private void zoomAllInFullNav() {
        //切全览
        if (navView.getMapRoadConditionsHolder() != null) {
            navView.getMapRoadConditionsHolder().onFullView();
        }

        if (isNorthMode) {
            navigation.changeNavigationViewModel(NavigationAdapter.ViewMode.FULL_3D_NORTH);
        } else {
            navigation.changeNavigationViewModel(NavigationAdapter.ViewMode.FULL_3D);
        }
        //隐藏平动大图
        hideBigPicture(false, "zoomAllInFullNav");
        //等待一些时间,页面布局OK后，再切换到全览模式
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (navigation == null || navView == null) {
                    return;
                }
                navigation.changeNavigationViewModel(isDynamicViewMode() && isCarpool ? NavigationAdapter.ViewMode.FULL_2D_PASSPOINT : NavigationAdapter.ViewMode.FULL_2D);
                navView.updateZoomStatus(true, 2);
                navView.updateZoomAllView();

                navView.updateHighSpeedImmersionStatus(false);


                if (navView.getMapRoadConditionsHolder() != null) {
                    navView.getMapRoadConditionsHolder().onFullView();
                }
                int stage = getPageStage();
                NavigationOmegaReport.navFullAndBackReport("com_map_fullView_ck", orderId,
                        navDialogWindowManager.isDynamicViewShow(), navDialogWindowManager.isDynamicViewShow() ? dynamicType : -1,
                        orderStage, navView.getCurScene() == -1 ? 1 : 2, stage, NavigationGlobalInfo.getInstance().getCurSpeed(),
                        isOperation ? 2 : 1);
            }
        }, 30);
    }

    private int getPageStage() {
        if (navView == null) {
            return 0;
        }
        int stage = 0;
        if (navView.getCurScene() != -1) {
            if (navView.getCurScene() == 0) {
                stage = 1;
            } else if (navView.getCurScene() == 1) {
                stage = 3;
            }
        }
        return stage;
    }

    /**
     * currentBottom is reset before fullScreen(2) reapplies the padding, so the follow view uses
     * the default bottom.
     */
    @Override
    public void resetToDefaltZoomBack() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: resetToDefaltZoomBack ()");
        MR2Log.i("DiDiNavigationV2", "resetToDefaltZoomBack currentBottom:" + currentBottom + " , defaultBottom:" + defaultBottom);
        currentBottom = defaultBottom;
        fullScreen(2);
    }

    /**
     * A negative value restores defaultBottom. Example: -1 gives defaultBottom, 300 stores 300,
     * and the padding is applied at once either way.
     */
    @Override
    public void setNavigationViewBottomMargin(int bottomMargin) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNavigationViewBottomMargin (")
            .append(bottomMargin).append(")").toString());
        MR2Log.i("DiDiNavigationV2", "setNavigationViewBottomMargin currentBottom:" + currentBottom + " , defaultBottom:" + defaultBottom + ", bottomMargin:" + bottomMargin);
        if (bottomMargin < 0) {
            currentBottom = defaultBottom;
        } else {
            currentBottom = bottomMargin;
        }
        setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
    }

    /**
     * User close: hides MJO, accepts an open dynamic route while reporting the click as other,
     * closes multi-route and yaw windows, tells the close callback, stops the traffic holder,
     * cancels the timer and sends close reports.
     */
    @Override
    public void onCloseClick() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onCloseClick ()");
        if (null == navView) {
            return;
        }
        if (navStatusManager.isMJOVisible()) {
            onMJOVisibility(false);
        }
        //关闭动态路线页
        if (navDialogWindowManager.isDynamicViewShow() && navigation != null) {
            // Window 1 and both caches are cleared and the bottom padding returns to default
            // before the card is hidden.
            navDialogWindowManager.setInnerWindowDismiss(1);

            cachedNavigationData.setFastRoadData(null);
            cachedNavigationData.setDynmicWindowData(null);
            currentBottom = defaultBottom;
            if (null != navView) {
                navView.hideDynamicView();

                String fullScreen = isInFullNav() ? "navi" : "light";
                String tripId = getTripId();
                DidiNaviOmegaReport.clickFastRoadView(fullScreen, "other", tripId, cardType,
                        (System.currentTimeMillis() - dynamicViewShowTime) / 1000,
                        isFastNavi ? "fast" : "normal",
                        orderId, true, textParam == null ? ""
                                : textParam.avoidEventId, getEventType(textParam == null ? "" : textParam.avoidEventId),
                        DynamicRouteUtils.getTripTypeFromTextParams(textParam), avoidJamType);
            }
            // The open route is accepted on close, the same engine call chooseDynamicRoute uses.
            navigation.chooseDynamicRoute(true);
            if(isCarpool) {
                DidiNaviOmegaReport.clickDynamicRouteView(orderId, 0, mainRoute, recRoute);
                mainRoute = null;
                recRoute = null;
            }
        }
        hideMultiRouteCard("onCloseClick", false);
        //关闭yaw原因选择框
        hideRoadYawWindow();
        forceCloseYawReasonView("onCloseClick");

        // 回调关闭事件
        if (navCloseCallback != null) {
            navCloseCallback.onCloseByClick();
        }

        if (null != navView) {
            MapRoadConditionsHolder mapRoadConditionsHolder = navView.getMapRoadConditionsHolder();
            if (null != mapRoadConditionsHolder) {
                mapRoadConditionsHolder.stopNavi();
            }
        }
        if (null != timerCountDown) {
            timerCountDown.cancel();
            timerCountDown = null;
        }

        //关闭上报
        NavigationOmegaReport.navCloseReport(orderId);
        //点击地图卡片事件上报
        NavigationOmegaReport.navCardClickReport("4");
    }

    @Override
    public void onDataRetryClick () {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onDataRetryClick ()") ;
        if (navCloseCallback != null)
            navCloseCallback.onDataRetryClick();

        NavigationOmegaReport.navDataRetryClickReport(orderId);
    }
    @Override
    public void onClickReport () {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onClickReport ()") ;
        if (navReportClickListener != null)
            navReportClickListener.onClick(null);
        hideRoadYawWindow();
        forceCloseYawReasonView("onClickReport");
    }

    @Override
    public void audioPermissionForbiden(boolean bEnable) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: audioPermissionForbiden ("+bEnable+")");
        if (navView != null)
            navView.audioPermissionForbiden(bEnable);
    }

    @Override
    public void audioPermissionForbiddenInCallState(boolean bEnable) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: audioPermissionForbiddenInCallState ("+bEnable+")");
        if (navView != null)
            navView.audioPermissionForbiddenInCallState(bEnable);
    }

    @Override
    public void onClickQuickSetting () {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onClickQuickSetting ()") ;
        if (navQuickSettingClickListener!=null)
            navQuickSettingClickListener.onClick(null);
    }

    @Override
    public void onClickMjoQuitBtn () {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onClickMjoQuitBtn ()") ;
        if (navView != null && navigation!=null)
            navigation.closeCurrentMJO();
    }

    @Override
    public void setDayNightMode(boolean isDay) {
        if (navigation == null)
            return;
        navigation.setDayNightMode(isDay);
        if (navView != null)
            navView.updateNavNightStatus(isDay);

        if (dayNightChangeListener != null)
            dayNightChangeListener.onChangeNotify(isDay);
    }

    @Override
    public void setRealDayNight(boolean isDay) {
        if (navigation == null)
            return;
        navigation.setRealDayNight(isDay);
    }

    /**
     * Stores the paddings, resets currentBottom to the new default, applies them and recomputes
     * the 3D offset; the whole call is ignored without an adapter.
     */
    @Override
    public void setLineMargins (int topLineMargin, int defaultBottom, int leftLineMargin, int rightLineMargin) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setLineMargins ("
                +topLineMargin+","+defaultBottom+","+leftLineMargin+","+rightLineMargin+")");
        if (navigation == null)
            return;

        this.defaultBottom = defaultBottom;
        this.leftLineMargin = leftLineMargin;
        this.topLineMargin = topLineMargin;
        this.rightLineMargin = rightLineMargin;
        currentBottom = this.defaultBottom;
        MR2Log.i("DiDiNavigationV2", "setLineMarginBottom currentBottom:" + currentBottom
                + " , defaultBottom:" + this.defaultBottom
                + " topLineMargin=" + this.topLineMargin);
        setNavigationViewMargin(getLeftMargin(), getRightMargin(), this.topLineMargin, this.currentBottom);
        resetNavigationLineMargin3DOffset("setLineMargins");

        // Records the base that the second-turn row height is added to.
        defaultTopLineMargin = this.topLineMargin;
    }

    /**
     * Only stores the values; they reach the engine when resetFullScreenViewBounds runs on
     * entering overview.
     */
    @Override
    public void initFullScreenViewBounds (List<DidiMap.ViewBounds> fullScreenviewBounds,
                                         int fullScreenEdgeLeft,
                                         int fullScreenEdgeTop,
                                         int fullScreenEdgeRight,
                                         int fullScreenEdgeBottom,
                                         int fullScreenLaneHeight) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: initFullScreenViewBounds ("
                +fullScreenviewBounds+","+fullScreenEdgeLeft+","+fullScreenEdgeTop
                +","+fullScreenEdgeRight+","+fullScreenEdgeBottom+","+fullScreenLaneHeight+")") ;
        this.fullScreenviewBounds = fullScreenviewBounds;
        this.fullScreenEdgeLeft = fullScreenEdgeLeft;
        this.fullScreenEdgeTop = fullScreenEdgeTop;
        this.fullScreenEdgeRight = fullScreenEdgeRight;
        this.fullScreenEdgeBottom = fullScreenEdgeBottom;
        this.fullScreenLaneHeight = fullScreenLaneHeight;
        defaultFullScreenEdgeTop = this.fullScreenEdgeTop;
    }

    @Override
    public void initFullScreenViewBoundsInBigInfo (List<DidiMap.ViewBounds> fullScreenviewBounds,
                                                  int fullScreenEdgeLeft,
                                                  int fullScreenEdgeTop,
                                                  int fullScreenEdgeRight,
                                                  int fullScreenEdgeBottom,
                                                  int fullScreenLaneHeight) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: initFullScreenViewBoundsInBigInfo ("
                +fullScreenviewBounds+","+fullScreenEdgeLeft+","+fullScreenEdgeTop
                +","+fullScreenEdgeRight+","+fullScreenEdgeBottom+","+fullScreenLaneHeight+")") ;

        this.fullScreenviewBoundsInBigInfo = fullScreenviewBounds;
        this.fullScreenEdgeLeftInBigInfo = fullScreenEdgeLeft;
        this.fullScreenEdgeTopInBigInfo = fullScreenEdgeTop;
        this.fullScreenEdgeRightInBigInfo = fullScreenEdgeRight;
        this.fullScreenEdgeBottomInBigInfo = fullScreenEdgeBottom;
        this.fullScreenLaneHeightInBigInfo = fullScreenLaneHeight;
    }

    @Override
    public boolean startNav (NaviRoute navDirectionInfo) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: startNav ("+navDirectionInfo+")") ;
        return startNav(navDirectionInfo, "");
    }
    /**
     * Registers every engine listener before starting, applies the MJO setting, shows the normal
     * card with state 0 for a real route and registers for EventBus once; returns false only
     * without an adapter.
     */
    @Override
    public boolean startNav (NaviRoute navDirectionInfo, String cityAdCode) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: startNav ("+navDirectionInfo+","+cityAdCode+")") ;
        if (navigation == null)
            return false;

        navigation.setNavigationListener(navigationCallback);
        navigation.setNavigationLostListener(offSearchRouteCallback);
        navigation.setDynamicRouteListener(dynamicRouteListener);
        navigation.setNaviMissionListener(naviMissionListener);
        navigation.setTtsListener(ttsListener);
        navigation.setNavigationRequestStateCallback(navigationRequestStateListener);
        navigation.startNavi(navDirectionInfo);
        navigation.setEnableMJO(navDialogWindowManager.isSettingAllowMJO());
        // With a null route navStatus keeps what startNav(int) stored and no card is shown here.
        if (navDirectionInfo != null) {
            navStatus = 0;
            if (navView != null)
                navView.showNavNormalCardView(navStatus);
        }
        if (trackTrafficIconHolder == null)
            trackTrafficIconHolder = new TrackTrafficIconHolder();

        navigation.setNeedIncreasePlayPriority(needIncreasePlayPriority);
        // The isRegistered check avoids a second registration on repeated starts.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        return true;
    }

    @Override
    public boolean startNav (int navStatus) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: startNav ("+navStatus+")") ;
        this.navStatus = navStatus;
        // A null argument resolves to the NaviRoute overload. With null route info the navStatus set
        // above is not reset to 0, so it survives into the card view.
        startNav(null);
        // State 1 also sends the retry-shown report; this overload always returns false.
        if (navStatus == 1) {
            NavigationOmegaReport.navDataRetryShowReport(orderId);
        }
        return false;
    }

    @Override
    public void setNavigationModel (NavigationAdapter.ViewMode navMode) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavigationModel ("+navMode+")") ;
        setNavigationModel(navMode, true);
    }

    /**
     * navStatus -1 first closes through the close callback. A click hides the parallel-road
     * buttons and clears data; 2D overview sends bounds first, then the mode is applied, the
     * traffic holder refilled and the lane views reset.
     */
    @Override
    public void setNavigationModel (NavigationAdapter.ViewMode navMode, boolean isByClick) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavigationModel ("+navMode+","+isByClick+")") ;
        if (navigation == null)
            return;

        if (navStatus == -1 && navCloseCallback != null) {
            navCloseCallback.onCloseByClick();
        }
        this.navMode = navMode;
        isNorthMode = (navMode == NavigationAdapter.ViewMode.FULL_3D_NORTH);
        if (isInFullNav() && navView != null && isByClick) {
            navView.updateMainSideStatus(false, -1, true);
            navView.updateBridgeStatus(false, -1, true);
        }

        if (isByClick) {
            clearData(false);
        }
       if (navMode == NavigationAdapter.ViewMode.FULL_2D) {
           resetFullScreenViewBounds();
       }
        navigation.changeNavigationViewModel(navMode);
        openTrafficHolder("setNavigationModel-" + navMode);
        resetNavFullView();

        if (navMode == NavigationAdapter.ViewMode.FULL_2D) {
            isFullAllMode = true;
        }
    }

    /**
     * The cached big picture is dropped before the null checks, so it is gone even when no view
     * exists.
     */
    @Override
    public void changeToLightNav () {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: changeToLightNav ()") ;
        cachedBigViewData = null;
        if (navigation == null || navView == null)
            return;

        setNavigationModel(NavigationAdapter.ViewMode.LIGHT);
        navView.showNavNormalCardView(navStatus);
    }

    /**
     * Coming from light navigation the media volume is checked first. After the switch, 2D
     * overview shows zoom state 2 and hides quick settings, while 3D modes clear the drag state
     * and reset the road condition card.
     */
    @Override
    public void changeToFullNav (NavigationAdapter.ViewMode viewMode) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: changeToFullNav ("+viewMode+")") ;
        if (navigation == null || navView == null)
            return;

        if (!isInFullNav()) {
            navView.checkMediaVoice(orderId, isNavVoiceOpen);
        }

        setNavigationModel(viewMode);
        navView.showNavNormalCardView(navStatus);
        navView.updateReportStatus(true);
        navView.updateNavContinueBtnStatus(false);
        switch (navMode) {
            case FULL_2D:
                navView.updateZoomStatus(true, 2);
                navView.updateQuickSettingStatus(false);

                if (navView.getMapRoadConditionsHolder() != null)
                    navView.getMapRoadConditionsHolder().onFullView();
                break;
            case FULL_3D:
            case FULL_3D_NORTH:
                isOperation = false;
                navView.updateZoomStatus(true, 1);
                navView.updateQuickSettingStatus(true);

                if (navView.getMapRoadConditionsHolder() != null)
                    navView.getMapRoadConditionsHolder().onResetState();
                break;
        }
    }

    /**
     * After a rotation the new view is empty, so in full navigation this repaints it from cache:
     * statuses, a replay of each cached guidance event, overview or drag state, and any open
     * dynamic, fast-road, road yaw or modify window.
     */
    @Override
    public void exchangePortrailAndLandscape () {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: exchangePortrailAndLandscape ()") ;
        if (navigation == null || navView == null)
            return;

        if (isInFullNav()) {
            if (navMode == NavigationAdapter.ViewMode.FULL_2D) {
                isFullAllMode = true;
            }

            openTrafficHolder("exchangePortrailAndLandscape");
            if (!isVoiceAssistMode()) {
                navView.showNavNormalCardView(navStatus);
            }

            navView.updateGpsSignalView(isGpsWeak);
            navView.updateReportStatus(true);
            navView.updateQuickSettingStatus(true);
            navView.updateGpsStatus(gpsType);
            // clearData resets the change-detection sentinels so the replayed values are not
            // skipped as unchanged.
            clearData(false);
            //重新回调一次缓存的导航数据
            if (navigationCallback != null) {
                if (cachedNavigationData.isHighWayEntry()) //高速或高架
                    navigationCallback.onHighWayEntry(cachedNavigationData.getHighWayString(), cachedNavigationData.getHighwayOutRoadName());
                else
                    navigationCallback.onHighWayExit(cachedNavigationData.getHighWayString(), cachedNavigationData.getHighwayOutRoadName());
                // A negative cached index means no turn has been received yet.
                if (cachedNavigationData.getTurnDirectionIndex() >= 0 )
                    navigationCallback.onTurnDirection(cachedNavigationData.getTurnDirectionIndex(), cachedNavigationData.getTurnDirectionIndexs());
                navigationCallback.onContinueTurnDirection(cachedNavigationData.getNextDirectionIndex(), cachedNavigationData.getNextDirectionRoadname());
                navigationCallback.onShowSpeedIcon(cachedNavigationData.getNavSpeedInfo());
                navigationCallback.onSetDistanceToNextEvent(cachedNavigationData.getDistanceToNextEvent());
                navigationCallback.onSetDistanceTotalLeft(cachedNavigationData.getDistanceTotalLeft());
                navigationCallback.onSetNextRoadName(cachedNavigationData.getNextRoadName());
                navigationCallback.onSetLightLeftCnt(cachedNavigationData.getLightLeftCnt());
                navigationCallback.onShowLanePicture(cachedNavigationData.getLaneString(), cachedNavigationData.getLaneInfo());

                navigationCallback.onLaneLinePicture(cachedNavigationData.getLaneState(), cachedNavigationData.getLaneInfo());
                navigationCallback.onParallelRoad(cachedNavigationData.getParallelRoadInfo());
                navigationCallback.onShowHighwayFacility(cachedNavigationData.getHighwayFacilityList());
            }

            // Overview is restored directly; otherwise the drag state is replayed and, when not
            // dragging, a cached crossing picture or nav end image is shown.
            if (isFullAllMode) {
                fullScreen(1);
            } else {
                navigationCallback.onOperationStatus(isOperation);
                if (isOperation) {
                    if (isLandscape()) {
                        navView.updateZoomStatus(true, 1);
                    }
                } else {
                    String checkTag = "exchangeTo:"+(isLandscape() ? "landscape" : "portrail");
                    if (!checkNeedShowCrossingEnlargementOnBack(checkTag))
                        checkNeedShowNavEndOnBack(checkTag);
                }
            }

            //操作中且横屏 补充效果
            if (isOperation && isLandscape()) {
                navView.onOperationStatus(true, isNeedEffectOnParallelRoad());
            }

            if (navDialogWindowManager.isDynamicViewShow()) {
                // Elapsed time is rounded down to whole seconds and capped at 12000 ms. Example:
                // 7640 ms elapsed gives 7000.
                long allreadyCountTime = (System.currentTimeMillis() - dynamicViewShowTime)/1000*1000;
                String showModeLogModel = "exchangePLS,isDynamicViewShow,allreadyCountTime:"+allreadyCountTime +",";
                if (allreadyCountTime > 12000)
                    allreadyCountTime = 12000;//最大值为12秒

                if (cachedNavigationData.getDynmicWindowData() != null) {
                    showModeLogModel += "showDynmicWindow";
                    if (navView != null && navView.canShowNaviPopTips()) {
                        showDynmicWindow(cachedNavigationData.getDynmicWindowData().time,
                                cachedNavigationData.getDynmicWindowData().edaDiff,
                                cachedNavigationData.getDynmicWindowData().diffJamLen,
                                cachedNavigationData.getDynmicWindowData().type,
                                cachedNavigationData.getDynmicWindowData().windowType,
                                allreadyCountTime,
                                cachedNavigationData.getDynmicWindowData().textParam);
                    }
                } else if (cachedNavigationData.getFastRoadData() != null) {
                    showModeLogModel += "showFastRoadView";
                    showFastRoadView(cachedNavigationData.getFastRoadData().eta,
                            cachedNavigationData.getFastRoadData().tollMoney,
                            cachedNavigationData.getFastRoadData().chooseNewMsg,
                            cachedNavigationData.getFastRoadData().information_type,
                            allreadyCountTime);
                } else {
                    showModeLogModel += "null";
                    navDialogWindowManager.setInnerWindowDismiss(1);
                }

                MR2Log.i("DiDiNavigationV2", showModeLogModel);
            } else if (navDialogWindowManager.isRoadYawViewShow()) {
                long allreadyCountTime =  (System.currentTimeMillis() - roadyawShowTime)/1000*1000;
                String showModeLogModel = "exchangePLS,isRoadYawViewShow,allreadyCountTime:"+allreadyCountTime+",";
                // A road yaw window younger than one second gives 0 and is dismissed instead of
                // shown.
                if (cachedNavigationData.getRoadYawData() != null && allreadyCountTime >0) {
                    showModeLogModel += "show";
                    showRoadYawWindow(cachedNavigationData.getRoadYawData(), allreadyCountTime);
                } else {
                    showModeLogModel += "null";
                    navDialogWindowManager.setInnerWindowDismiss(2);
                }

                MR2Log.i("DiDiNavigationV2", showModeLogModel);
            } else if (isInModifyScene()) {//切屏时恢复修改目的地
                innerEnterModifyDest();
            }
            resetNavigationLineMargin3DOffset("exchangePortrailAndLandscape");
        }
    }

    /**
     * Test hook: an EventBus event is turned into testShowDialog; exceptions are only logged.
     */
    @Subscribe
    public void navMockEvent(MockNavEvent event) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: navMockEvent ("+event+")") ;
        try {
            testShowDialog(event.type);
        } catch (Exception e) {
            MR2Log.e("DiDiNavigationV2", "navMockEvent event=" + e);
        }
    }

    /**
     * @param reason 调用源
     */
    private void openTrafficHolder(String reason) {
        // Refills the traffic holder from stored route points, traffic result and event list, then
        // places the car at the stored percent; only in full navigation with a view and a holder.
        if (!isInFullNav() || navView == null) {
            return;
        }
        MapRoadConditionsHolder trafficHolder = navView.getMapRoadConditionsHolder();
        if (trafficHolder == null) {
            return;
        }
        if (pointListForTraffic != null) {
            trafficHolder.selectRoute(getRouteId(), pointListForTraffic);
        }
        if (trafficResult != null) {
            trafficHolder.trafficGetFinish(trafficResult);
        }

        trafficHolder.onTrafficEventListChanged(trafficIconList, "openTrafficHolder-" + reason);

        // 设置车点
        navView.onCarPositionChange(0, 0, trafficCarPercent);
    }

    /**
     * Lanes are hidden on a mode change; the next lane callback shows them again.
     */
    private void resetNavFullView() {
        if (navView == null) {
            return;
        }
        navView.updateGpsSignalView(isGpsWeak);
        navView.updateGpsStatus(gpsType);
        navView.updateLaneView(false, null);
        navView.onLaneLinePicture(STATE_LANE_LINE_HIDE, null, orderId);
    }

    @Override
    public void setIsNorthMode(boolean isNorth) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setIsNorthMode (" + isNorth + ")");
        this.isNorthMode = isNorth;
    }

    /**
     * Tears everything down: caches and timer cleared, listeners detached before the engine stops,
     * view, markers, icons and windows destroyed, callback fields nulled and EventBus
     * unregistered. Afterwards navigation is null, so most methods do nothing and startNav returns
     * false.
     */
    @Override
    public void stopNav() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: stopNav ()");
        clearData(true);
        cachedNavigationData.clear();
        if (timerCountDown != null) {
            timerCountDown.cancel();
            timerCountDown = null;
        }
        if (navigation != null) {
            navigation.setNavigationListener(null);
            navigation.setNavigationLostListener(null);
            navigation.setDynamicRouteListener(null);
            navigation.setNaviMissionListener(null);
            navigation.setTtsListener(null);
            navigation.setNavigationRequestStateCallback(null);
            navigation.setViewModeChangedListener(null);
            navigation.stopNavi();
            navigation = null;
        }

        if (navView != null) {
            navView.onDestroy();
            navView = null;
        }

        if (mapDrawMarker != null) {
            mapDrawMarker.removeAllMarkers();
            mapDrawMarker = null;
        }

        if (trackTrafficIconHolder != null) {
            trackTrafficIconHolder.onDestroy();
            trackTrafficIconHolder = null;
        }

        if (navDialogWindowManager != null) {
            navDialogWindowManager.onDestory();
        }

        // Route data and callback objects are released; a later engine call into them cannot
        // happen because the adapter is gone.
        currentRoutes = null;
        trafficResult = null;
        pointListForTraffic = null;
        dynamicRouteListener = null;
        routePlanner = null;
        navigationCallback = null;
        ttsListener = null;
        turnIcon = null;
        offSearchRouteCallback = null;
        navigationRequestStateListener = null;
        touchToCloseStatusChangedListener = null;
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void stopSDKNav() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: stopSDKNav ()");
        if (navigation != null) {
            navigation.stopSDKNavi();
        }
    }

    /**
     * Needs a view even to record visibility; the flag gates off-route toasts and the road yaw
     * window.
     */
    @Override
    public void onMapVisibility(boolean visibility) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onMapVisibility (" + visibility + ")");
        if (navView == null) {
            return;
        }

        this.isMapVisibility = visibility;
        navView.onMapVisibility(visibility);

        if (navigation != null) {
            navigation.setMapVisibility(visibility);
        }
    }

    @Override
    public void setRoadConditionsSettingAllow(boolean allow) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setRoadConditionsSettingAllow (" + allow + ")");
        if (navView == null) {
            return;
        }
        MapRoadConditionsHolder trafficHolder = navView.getMapRoadConditionsHolder();
        if (trafficHolder != null) {
            trafficHolder.setRoadConditionsSettingShow(allow);
            trafficHolder.setNavigationPresenter(this);
        }
    }

    @Override
    public void showRoadConditionView(boolean canShow) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: showRoadConditionView (" + canShow + ")");
        if (navView == null) {
            return;
        }
        MapRoadConditionsHolder trafficHolder = navView.getMapRoadConditionsHolder();
        if (trafficHolder != null) {
            if (canShow) {
                trafficHolder.showRoadConditionView();
            } else {
                trafficHolder.hideRoadConditionView();
            }
        }
    }

    /**
     * Needs a view; it also asks the traffic holder to show its road condition view.
     */
    @Override
    public void setIsAllowVoiceAssist(boolean isAllowVoiceAssist) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setIsAllowVoiceAssist (" + isAllowVoiceAssist + ")");
        if (navView == null) {
            return;
        }
        this.mIsAllowVoiceAssist = isAllowVoiceAssist;
        navView.setIsAllowVoiceAssist(isAllowVoiceAssist);
        showRoadConditionView(true);
    }

    @Override
    public void setIsNewTravelV9(boolean isNewTravelV9) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setIsNewTravelV9 (" + isNewTravelV9 + ")");
        mIsMapRouterViewV9 = isNewTravelV9;
    }

    @Override
    public boolean isNewTravelV9() {
        return mIsMapRouterViewV9;
    }

    /**
     * Also tells the adapter whether multiple routes may be queried in light navigation.
     */
    @Override
    public void setIsAllowRefreshRouterWhenLightNav(boolean canRefresh) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setIsAllowRefreshRouterWhenLightNav (" + canRefresh + ")");
        mIsAllowRefreshRouterWhenLightNav = canRefresh;
        if (navigation != null) {
            navigation.setQueryMultiRouteLightOrderNav(canRefresh);
        }
    }

    @Override
    public void onReceiveSettingsChanged() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onReceiveSettingsChanged ()");
        if (navView == null) {
            return;
        }
        MapRoadConditionsHolder trafficHolder = navView.getMapRoadConditionsHolder();
        if (trafficHolder != null) {
            trafficHolder.onReceiveSettingsChanged();
        }
    }

    @Override
    public boolean isNightMode() {
        return navigation == null ? false : navigation.isNight();
    }


    @Override
    public void setDynamicRouteState(boolean enable) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setDynamicRouteState (" + enable + ")");
        if (navigation == null) {
            return;
        }
        navigation.setDynamicRouteState(enable);
    }

    @Override
    public boolean isDynamicViewMode() {
        return navDialogWindowManager.isDynamicViewShow();
    }

    @Override
    public boolean isBigMode() {
        return navStatusManager.isBigMode();
    }

    @Override
    public boolean isNavEnd() {
        return navStatusManager.isNavEnd();
    }

    @Override
    public boolean isVoiceAssistMode() {
        return navStatusManager.isVoiceAssistMode();
    }

    /**
     * Enters or leaves big picture: state 1 or 0, the traffic holder, padding (big-mode top and
     * bottom on entry, normal on exit), the 3D follow view on entry, the engine's shrink factor
     * and the 3D offset.
     */
    private void setBigMode(boolean isBig, boolean isVecEnlarge, int showVecEnlargeDefault) {
        if (navView == null || navigation == null) {
            return;
        }
        navView.updateHighSpeedBigViewModeStatus(isBig);
        if (null != localNavigationListener) {
            localNavigationListener.onBigViewStatusChanged(isBig);
        }
        navStatusManager.changeState(isBig ? 1 : 0, "setBigMode:" + isBig);

        if (navView.getMapRoadConditionsHolder() != null) {
            navView.getMapRoadConditionsHolder().setShowBigMode(isBig);
        }
        // Leaving also asks the engine to hide its vector enlargement, using the old picture type.
        if (!isBig) {
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
            navigation.hideNewVecEnlargeMap(isVecEnlarge, showVecEnlargeDefault == 2);
        } else {
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), getBigmodeTopMargin(), getBigmodeBottomMargin());
        }
        // 大图时界面全屏
        if (isBig) {
            // isFullNav false keeps fullScreen from overwriting the big-mode padding just set.
            fullScreen(2, false, false);
        }
        notifyBigShow(isBig);
        resetNavigationLineMargin3DOffset("setBigMode-" + isBig);
    }

    /**
     * Keeps the modify-destination part of the state while toggling voice assist: 5 or 3 when on,
     * 4 or 0 when off.
     */
    private void setIsVoiceAssistMode(boolean isVoiceAssistMode) {
        boolean isModifyScene = navStatusManager.isModifyScene();
        int status = isVoiceAssistMode ? (isModifyScene ? 5 : 3) :
                (isModifyScene ? 4 : 0);
        navStatusManager.changeState(status, "setIsVoiceAssistMode:" + isVoiceAssistMode);
        if (navView != null && navView.getMapRoadConditionsHolder() != null) {
            navView.getMapRoadConditionsHolder().onVoiceAssistModeChange(isVoiceAssistMode);
        }
        if (isVoiceAssistMode) {
            navigation.setVoiceAssistantState(1);
        } else {
            navigation.setVoiceAssistantState(0);
        }
    }

    @Override
    public IDiDiRoutePlanner getPlanner() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getPlanner ()");
        return routePlanner;
    }

    @Override
    public String getCurrentRouteId() {
        return getRouteId();
    }

    /**
     * Single point for map padding: the adapter gets the values and OnLineMarginChangedEvent is
     * posted on EventBus with the big-info flag, plus a debug event when the flag is on.
     */
    @Override
    public void setNavigationViewMargin(int left, int right, int top, int bottom) {
        if (navigation == null) {
            return;
        }
        navigation.setNavigationViewMargin(left, right, top, bottom);
        if (MapNavApollo.isNavTtsToastShow()) {
            EventBus.getDefault().post(new LineMarginChangedEvent(left, right, top, bottom));
        }
        EventBus.getDefault().post(new OnLineMarginChangedEvent(left, right, top, bottom, isLandscapeInBigInfoView()));
    }

    @Override
    public void zoomToLeftRoute(List<RouteElement> routeList, List<LatLng> locationList, int maxLevel) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: zoomToLeftRoute (" + routeList + "," + locationList + "," + maxLevel + ")");
        if (navigation == null) {
            return;
        }
        navigation.zoomToLeftRoute(routeList, locationList, maxLevel);
    }


    @Override
    public void zoomToLeftRoute(List<RouteElement> routeList, List<LatLng> locationList, int duration, List<DidiMap.ViewBounds> viewBounds, int left, int top, int right, int bottom) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: zoomToLeftRoute (" + routeList + "," + locationList + "," + duration + "," + viewBounds + "," + left + "," + top + "," + right + "," + bottom + ")");
        if (navigation == null) {
            return;
        }
        navigation.zoomToLeftRoute(routeList, locationList, duration, viewBounds, left, top, right, bottom);
    }

    @Override
    public float getDrivedDistance() {
        if (navigation == null) {
            return 0;
        }
        return navigation.getDrivedDistance();
    }

    @Override
    public boolean isAllowVoiceAssist() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: isAllowVoiceAssist ()");
        return navDialogWindowManager.isAllowVoiceAssist();
    }

    @Override
    public void setPassPointNavMode(int passPointNavMode) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setPassPointNavMode (" + passPointNavMode + ")");
        if (navigation == null) {
            return;
        }

        navigation.setPassPointNavMode(passPointNavMode);
    }

    @Override
    public void setEnableMJO(boolean enableMJO) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setEnableMJO (" + enableMJO + ")");
        if (navigation == null) {
            return;
        }

        navigation.setEnableMJO(enableMJO);
    }

    @Override
    public void updateDefaultPosition(DidiLocation defaultPosition) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: updateDefaultPosition (" + defaultPosition + ")");
        if (navigation == null) {
            return;
        }
        navigation.updateDefaultPosition(defaultPosition);
    }

    /**
     * Every mode other than LIGHT counts as full navigation.
     */
    @Override
    public boolean isInFullNav() {
        return navMode != NavigationAdapter.ViewMode.LIGHT;
    }

    @Override
    public NavigationAdapter.ViewMode getCurNavMode() {
        return navMode;
    }

    @Override
    public String getETAText() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getETAText ()");
        return navView != null ? navView.getETAText() : "";
    }

    @Override
    public String getEDAText() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getEDAText ()");
        return navView != null ? navView.getEDAText() : "";
    }

    @Override
    public String getFormatETAText() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getFormatETAText ()");
        return navView != null ? navView.getFormatETAText() : "";
    }

    @Override
    public boolean getIsFullAllMode() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getIsFullAllMode ()");
        return isFullAllMode;
    }

    @Override
    public String getNextBroadcast() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getNextBroadcast ()");
        return navigation.getNextVoiceContent();
    }

    @Override
    public String getFirstVoiceContent() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getFirstVoiceContent ()");
        return navigation.getFirstVoiceContent();
    }

    @Override
    public int getMainSideParallelRoad() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getMainSideParallelRoad ()");
        return mainSideParallelRoad;
    }

    @Override
    public int getBridgeParallelRoad() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getBridgeParallelRoad ()");
        return bridgeParallelRoad;
    }

    @Override
    public void setOffRouteListener(DiDiNavigationContract.INavigationPresenter.OffRouteListener offRouteListener) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setOffRouteListener (" + offRouteListener + ")");
        this.offRouteListener = offRouteListener;
    }

    @Override
    public void setNavigationInfoListener(DiDiNavigationContract.INavigationPresenter.NavigationInfoListener listener) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavigationInfoListener (" + listener + ")");
        this.navigationInfoListener = listener;
    }

    @Override
    public void setUseForAmapUploaderListener(UseForAmapUploaderListener listener) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setUseForAmapUploaderListener (" + listener + ")");

        useForAmapUploaderListener = listener;
    }

    @Override
    public void setKeepTrafficEvent(boolean keepEvent) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setKeepTrafficEvent (" + keepEvent + ")");

        if (navigation != null) {
            navigation.setKeepTrafficEvent(keepEvent);
        }
    }

    @Override
    public void setIsCarpool(boolean isCarpool) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setIsCarpool (" + isCarpool + ")");

        this.isCarpool = isCarpool;
    }

    @Override
    public void setZoomToBestParamsGetter(ZoomToBestParamsGetter getter) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setZoomToBestParamsGetter (" + getter + ")");

        zoomToBestParamsGetter = getter;
    }

    @Override
    public void setNavigationClickListener(DiDiNavigationContract.INavigationView.NavigationClickListener listener) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavigationClickListener (" + listener + ")");

        navigationClickListener = listener;
        if (navView != null) {
            navView.setNavigationClickListener(navigationClickListener);
        }
    }

    @Override
    public void setLocalNavigationListener(LocalNavigationListener globalNavigationListener) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setLocalNavigationListener (" + globalNavigationListener + ")");

        localNavigationListener = globalNavigationListener;
    }

    @Override
    public void setSafeNotifyJsonData(String jsonData) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setSafeNotifyJsonData (" + jsonData + ")");

        if (navigation != null) {
            navigation.setSafeNotifyJsonData(jsonData);
        }
    }

    /**
     * Toggles fast mode, then refreshes with type 3 after switching to fast and 2 after switching
     * to normal, reports and returns the new mode.
     */
    @Override
    public boolean onClickNaviModeChange() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onClickNaviModeChange ()");

        onNaviModeChanged(!isFastNavi);
        if (isFastNavi) {
            refreshRoute(3);
        } else {
            refreshRoute(2);
        }
        //导航模式切换打点上报
        DidiNaviOmegaReport.clickChangeModeBtn(NavigationGlobalInfo.getInstance().getUserId(), isFastNavi ? "fast" : "normal", isInFullNav() ? "navi" : "light", getTripId());

        return isFastNavi;
    }

    @Override
    public void initFastNavi(boolean isFastNavi) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: initFastNavi (" + isFastNavi + ")");

        this.isFastNavi = isFastNavi;
    }

    @Override
    public boolean isInFastNavi() {
        return isFastNavi;
    }

    /**
     * Scene 1 for fast and 0 for normal; the mode is saved as the last used, skins and view change
     * only with a view, and a real change also drops the nav end image.
     */
    @Override
    public void onNaviModeChanged(boolean isFastNavi) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onNaviModeChanged (" + isFastNavi + ")");

        if(navigation != null){
            if(isFastNavi){
                //快车道
                navigation.setNaviScene(1);
            }else {
                navigation.setNaviScene(0);
            }
        }

        boolean modeChanged = false;
        if (this.isFastNavi != isFastNavi) {
            modeChanged = true;
        }
        this.isFastNavi = isFastNavi;
        DidiNaviPref.getInstance(context).setLastNaviIsFast(isFastNavi);
        if (navView != null) {
            DaySkinProvider.getInstance().setisFastMode(isFastNavi);
            NightSkinProvider.getInstance().setisFastMode(isFastNavi);
            navView.onNaviModeChanged(isNightMode(), isFastNavi, isHighWayEntry);
        }
        if (modeChanged) {
            hideNavEndBigPicture(true, "onNaviModeChanged-isFastNavi:" + isFastNavi);
        }
    }

    @Override
    public void setUseAverageSpeed(boolean needUse) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setUseAverageSpeed (" + needUse + ")");

        if (navView != null) {
            navView.setUseAverageSpeed(needUse);
        }
    }

    /**
     * This form also drops the nav end image; the two-argument form does not.
     */
    @Override
    public void refreshRoute(int refreshType) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: refreshRoute (" + refreshType + ")");

        if (navigation != null) {
            navigation.refreshRoute(refreshType);
            hideNavEndBigPicture(true, "refreshRoute-" + refreshType);
        }
    }

    @Override
    public void refreshRoute(int refreshType, NaviController.EventIcon uploadReason) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: refreshRoute (" + refreshType + "," + uploadReason + ")");

        if (navigation != null) {
            navigation.refreshRoute(refreshType, uploadReason);
        }
    }

    @Override
    public void rejectChargeRoute() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: rejectChargeRoute ()");

        if (navigation != null) {
            navigation.rejectChargeRoute();
        }
    }

    @Override
    public void setNaviScene(int scene) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNaviScene (" + scene + ")");

        if (navigation != null) {
            navigation.setNaviScene(scene);
        }
    }

    @Override
    public void setCalculateRouteCallback(NaviController.CalculateRouteCallback calculateRouteCallback) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setCalculateRouteCallback (" + calculateRouteCallback + ")");

        if (navigation != null) {
            navigation.setCalculateRouteCallback(calculateRouteCallback);
        }
    }

    /**
     * Only for naviType 2: marks the first route point with size argument 70 and logs it.
     */
    @Override
    public void showSelfDrivingBingRoadStartMarker(NaviRoute route, String routeId) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: showSelfDrivingBingRoadStartMarker (" + route + "," + routeId + ")");

        if (naviType == 2) {
            String logInfo = "selfstartmarker:" + routeId + ", pos = ";
            if (route != null) {
                if (route.getPoints() != null && route.getPoints().size() > 0) {
                    LatLng sp = route.getPoints().get(0);
                    if (sp != null && mapDrawMarker != null) {
                        mapDrawMarker.showSelfDrivingBingRoadStartMarker(sp, 70);
                    }
                    logInfo += sp;
                }
            }
            MR2Log.i("DiDiNavigationV2", logInfo);
        }
    }

    @Override
    public void setRouteStrategy(boolean isAvoidCongestion, boolean isAvoidHighSpeed, boolean isAvoidCharger, boolean isAvoidHitch, boolean isHighWayFirst, boolean isLargePreference) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setRouteStrategy (" + isAvoidCongestion + "," + isAvoidHighSpeed + "," + isAvoidCharger + "," + isAvoidHitch + "," + isHighWayFirst + "," + isLargePreference + ")");

        if (navigation != null) {
            navigation.setRouteStrategy(isAvoidCongestion, isAvoidHighSpeed, isAvoidCharger, isAvoidHitch, isHighWayFirst, isLargePreference);
        }
    }

    /**
     * Debug hook that fakes engine events by calling the callback objects directly; the type picks
     * the event, 100 to 102 run timed sequences on mHandler and unknown types do nothing.
     */
    @Override
    public void testShowDialog(int type) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: testShowDialog (" + type + ")");

        MR2Log.i("DiDiNavigationV2", "testShowDialog, type:" + type);
        if (mHandler == null) {
            mHandler = new Handler();
        }
        switch (type) {
            case 1:
                navigationCallback.onShowCrossingEnlargement("demo",context.getResources().getDrawable(R.drawable.for_test_big_view),0);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BigViewProgressData progressData = new BigViewProgressData();
                        progressData.progress = 0.5f;
                        progressData.source = "test";
                        navView.updateBigViewProgress(progressData);
                    }
                }, 1000);

                break;
            case 2: {
                // Both routes have ETA 7380, so setAvoidJamType sees a gain of 0 and sets type 2.
                DynamicRouteListener.TextParam textParam = new DynamicRouteListener.TextParam();
                textParam.diffEda = "";
                textParam.eta = 120;
                textParam.diffJamLen = 12345299;
                textParam.isInconsistentScence = true;
                textParam.windowText = "新路线更快";
                DynamicRouteListener.RouteSimpleInfo routeSimpleInfo = new DynamicRouteListener.RouteSimpleInfo();
                routeSimpleInfo.mainRoute = true;
                routeSimpleInfo.eda = 3222;
                routeSimpleInfo.eta = 7380;
                routeSimpleInfo.highLight = true;
                routeSimpleInfo.money = 100;
                routeSimpleInfo.trafficLightCnt = 3;
                routeSimpleInfo.routeId = getCurrentRouteId();
                textParam.routeList.add(routeSimpleInfo);

                DynamicRouteListener.RouteSimpleInfo routeSimpleInfo2 = new DynamicRouteListener.RouteSimpleInfo();
                routeSimpleInfo2.mainRoute = false;
                routeSimpleInfo2.eda = 3222;
                routeSimpleInfo2.eta = 7380;
                routeSimpleInfo2.highLight = true;
                routeSimpleInfo2.money = 100;
                routeSimpleInfo2.trafficLightCnt = 23;
                routeSimpleInfo2.routeId = getCurrentRouteId();
                textParam.routeList.add(routeSimpleInfo2);
                dynamicRouteListener.onDynamicRouteFound(textParam,0,1);
            }
                break;
            case 3:
                // onParallelRoad caches and forwards this info; road type 6 matches no case there.
                ParallelRoadInfo parallelRoadInfo = new ParallelRoadInfo();
                parallelRoadInfo.setShow(true);
                parallelRoadInfo.setConfidence(85);
                parallelRoadInfo.setRoadType(6);
                parallelRoadInfo.setMainSideYawType(6);
                navigationCallback.onParallelRoad(parallelRoadInfo);
                break;
            case 4:
                navigationCallback.onArriveBasicRouteDest();
                break;
            case 5:
                if (navigationCallback.hasPendingState()) {
                    if (navStatusManager.isMJOVisible()) {
                        navigationCallback.onHideMJO();
                    } else {
                        navigationCallback.onShowMJO();
                    }
                }
                break;
            case 6:
                // The fast-road card appears only when fast mode is on.
                dynamicRouteListener.onRapidDynamicRouteFound(3733, "20", "新路线节约2分钟", 1, 0);
                break;
            case 7:
                navigationCallback.onSwitchStatusChanged(true);
                break;
            case 8:
                hideRoadYawWindow();
                break;
            case 9:
                StreetViewOfDest streetViewOfDest = new StreetViewOfDest(context.getResources().getDrawable(R.drawable.nav_high_way_exit_icon), true);
                navigationCallback.onNotifyStreetViewOfDestShow(streetViewOfDest);
                break;
            case 10:
                navigationCallback.onEventTriggered();
                break;
            case 11:
                navigationCallback.onContinueTurnDirection(90,"下个路口名");
                break;
            case 12:
                if(isIllegalParkingMode){
                    navigationCallback.onIllegalParking();
                }else {
                    navigationCallback.onCameraTextChanged("这是title","这是内容");
                }

                break;
            case 13:
                AccidentEvent event = new AccidentEvent();
                event.setEventId(171532247);
                event.setStatus(0);
                event.setType(100);
                event.setHighlight(true);
                event.setLocation(new LatLng(39.960520,116.528330));
                event.setVisible(false);
                event.setImgUrl("");
                event.setPriority(0);
                List<AccidentEvent> list = new ArrayList<>();
                list.add(event);
                navigationCallback.onTrafficEventListChanged(list);

                break;
            case 14:
                navigationCallback.onArriveDestination(null);
                break;
            case 15:
                DriverYawReason reason = new DriverYawReason();
                reason.setToastText("发送偏航，原规划路线是否可以通行吗");
                reason.setExtraData("{\"LinkId\":11111,\"YawReasonType\":2}");
                showYawReasonView(reason);
                break;
            case 16:
                navigationCallback.onNearRoad(!isNearRoad);
                break;
            case 17:
                if (navigationCallback != null) {
                    ArrayList<NavHighwayFacility> facilityPosKindList = new ArrayList<>();
                    List<Integer> facilityPosKindList4FacilityKind = new ArrayList<>();
                    facilityPosKindList4FacilityKind.add(1);
                    facilityPosKindList4FacilityKind.add(2);
                    facilityPosKindList4FacilityKind.add(3);

                    NavHighwayFacility facility1 = new NavHighwayFacility();
                    facility1.setFacilityName("定兴服务站");
                    facility1.setKind(1);
                    facility1.setRemanenDistance(1000.f);
                    facility1.setSubKinds(facilityPosKindList4FacilityKind);
                    facilityPosKindList.add(facility1);

                    NavHighwayFacility facility2 = new NavHighwayFacility();
                    facility2.setFacilityName("高碑店收费站");
                    facility2.setKind(1);
                    facility2.setRemanenDistance(2000.f);
                    facility2.setSubKinds(facilityPosKindList4FacilityKind);
                    facilityPosKindList.add(facility2);

                    navigationCallback.onShowHighwayFacility(facilityPosKindList);
                }
                break;
            // Shows the test crossing picture, then loading for 2 s, then hides the picture 2 s
            // later.
            case 100:
                testShowDialog(1);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navView.showLoading();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navView.hideLoading();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        navigationCallback.onHideCrossingEnlargement();
                                    }
                                }, 2000);
                            }
                        }, 2000);
                    }
                }, 2000);
                break;
            case 101:
                navView.showLoading();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navView.hideLoading();
                    }
                }, 5000);
                break;
            // Cycles the normal card states 1, 2, 3, 4 and back to 0 every 5 s.
            case 102:
                navView.showNavNormalCardView(1);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navView.showNavNormalCardView(2);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navView.showNavNormalCardView(3);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        navView.showNavNormalCardView(4);
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                navView.showNavNormalCardView(0);
                                            }
                                        }, 5000);
                                    }
                                }, 5000);
                            }
                        }, 5000);
                    }
                }, 5000);
                break;
            default:
                break;
        }
    }


    @Override
    public void setTripId(String tripId) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setTripId (" + tripId + ")");

        mTripId = tripId;
    }

    @Override
    public String getTripId() {
        return mTripId;
    }

    @Override
    public void notifyTrafficDialogShow(long eventId, boolean show) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: notifyTrafficDialogShow (" + eventId + "," + show + ")");

        if (navigation != null) {
            navigation.notifyTrafficDialogShow(eventId, show);
        }
    }

    @Override
    public void doPassPointChangedRequest(List<NavigationNodeDescriptor> passPointList) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: doPassPointChangedRequest (" + passPointList + ")");

        if (navigation != null) {
            navigation.doPassPointChangedRequest(passPointList);
        }
    }

    @Override
    public int getRemainTime(int routeType) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getRemainTime (" + routeType + ")");

        if (navigation != null) {
            return navigation.getRemainTime(routeType);
        }
        return 0;
    }

    @Override
    public int getRemainDistance(int routeType) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getRemainDistance (" + routeType + ")");

        if (navigation != null) {
            return navigation.getRemainDistance(routeType);
        }
        return 0;
    }



    /**
     * 强制关闭所有弹窗
     * @param quickHidenView 是否需要隐藏视图
     */
    @Override
    public void forceCloseAllWindows(boolean quickHidenView) {
        // Cancels an open dynamic route (reported as other), closes yaw windows and, with
        // quickHidenView, also drops the cached big picture and nav end image.
        MR2Log.i(TAG, "DiDiNavigationV2: forceCloseAllWindows (" + quickHidenView + ")");
        if(navigation == null || navView == null) {
            return;
        }

        if(navDialogWindowManager.isDynamicViewShow()) {
            cancelDynamicRoute("other");
        }
        hideRoadYawWindow();
        forceCloseYawReasonView("forceCloseAllWindows");
        if(navStatusManager.isBigMode()) {
            hideBigPicture(quickHidenView, "forceCloseAllWindows");
        }
        if(navStatusManager.isNavEnd()) {
            hideNavEndBigPicture(quickHidenView, "forceCloseAllWindows");
        }
    }
    /**
     * 当前弹框是否显示
     */
    @Override
    public void onPasswayDialogShow(boolean show) {
        MR2Log.i(TAG, "DiDiNavigationV2: onPasswayDialogShow (" + show + ")");
        // Window 3 blocks dynamic routes and missions while shown; MJO is disabled and later
        // restored from the setting.
        if(show) {
            navDialogWindowManager.setInnerWindowShow(3);
            setEnableMJO(false);
        }else {
            navDialogWindowManager.setInnerWindowDismiss(3);
            setEnableMJO(navDialogWindowManager.isSettingAllowMJO());
        }
        if(navView != null) {
            navView.setOuterDialogShow(show);
        }
    }
    /**
     * 设置外部弹框显示状态
     */
    @Override
    public void setOuterDialogShow(boolean show) {
        MR2Log.i(TAG, "DiDiNavigationV2: setOuterDialogShow (" + show + ")");
        if(navView != null) {
            navView.setOuterDialogShow(show);
        }
    }
    /**
     * 内部导航诱导、策略改变的监听
     */
    @Override
    public void setOnRouteChangeNaviInnerListener(DiDiNavigationContract.INavigationPresenter.OnRouteChangeNaviInnerListener onRouteChangeNaviInnerListener) {
        MR2Log.i(TAG, "DiDiNavigationV2: setOnRouteChangeNaviInnerListener (" + onRouteChangeNaviInnerListener + ")");
        this.onRouteChangeNaviInnerListener = onRouteChangeNaviInnerListener;
    }

    @Override
    public void setOnServerErrorListener(DiDiNavigationContract.INavigationPresenter.OnServerErrorListener onServerErrorListener) {
        MR2Log.i(TAG, "DiDiNavigationV2: setOnServerErrorListener (" + onServerErrorListener + ")");
        this.onServerErrorListener = onServerErrorListener;
    }

    private String getTripStage() {
        // Order stage 1 maps to pickup, 4 to trip and every other value to unknown.
        switch (orderStage) {
            case 1:
                return "pickup";
            case 4:
                return "trip";
            default:
                return "unknown";
        }
    }

    /**
     * 前提：isNeedEffectButton
     */
    private boolean isNeedEffect() {
        // Buttons react only when both managers allow it and overview is not active.
        return navStatusManager.isNeedEffectButton()
                && navDialogWindowManager.isNeedEffectButton()
                && !isFullAllMode;
    }

    /**
     * 前提：isNeedEffectButton
     * 伴随路判断
     **/
    private boolean isNeedEffectOnParallelRoad() {
        // Parallel-road buttons also need the car on the road net.
        boolean isNeedEffectButtonState = navStatusManager.isNeedEffectButton();
        boolean isNeedEffectButtonWindow = navDialogWindowManager.isNeedEffectButton();
        MR2Log.i(TAG, "isNeedEffectOnParallelRoad ParaR:"
                        + "isNeedEffectButtonState:" + isNeedEffectButtonState + ", "
                        + "isNeedEffectButtonWindow:" + isNeedEffectButtonWindow + ", "
                        + "isNearRoad:" + isNearRoad + ", "
                        + "isFullAllMode:" + isFullAllMode
        );
        return isNeedEffectButtonState
                && isNeedEffectButtonWindow
                && !isFullAllMode
                && isNearRoad;
    }

    /**
     * State 2 on show and 0 on hide; showing also closes the vote view and nav end, and the
     * traffic holder is moved in or out of MJO.
     */
    private void onMJOVisibility(boolean show) {
        if(navView == null) {
            return;
        }
        // 更新状态
        navStatusManager.changeState(show ? 2 : 0, "onMJOVisibility:" + show);
        navView.updateMJOVisibilityView(show);
        if(show) {
            navDialogWindowManager.hideEventVoteBottomView();
            if(navStatusManager.isNavEnd()) {
                hideNavEndBigPicture(false, "onMJOVisibility-" + show);
            }
        }
        // With voice assist allowed, its button is disabled while MJO is visible.
        if(mIsAllowVoiceAssist) {
            if(navStatusManager.isMJOVisible()) {
                navView.updateVoiceAssistBtnStatus(false);
                MR2Log.i(TAG, "pauseVoiceAssistant mjo show");
            }else {
                navView.updateVoiceAssistBtnStatus(true);
                MR2Log.i(TAG, "resumeVoiceAssistant mjo hide");
            }
        }
        MapRoadConditionsHolder mapRoadConditionsHolder = navView.getMapRoadConditionsHolder();
        if(mapRoadConditionsHolder == null) {
            return;
        }
        if(navStatusManager.isMJOVisible()) {
            mapRoadConditionsHolder.inMjo();
        } else{
            mapRoadConditionsHolder.outMjo();
        }
    }
    private String getRouteId() {
        return null == navigation ? "" : navigation.getRouteId();
    }

    private String getTraceId() {
        return null == navigation ? "" : navigation.getTraceId();
    }

    /**
     * Confidence tiers from the yaw config: above confidence1 may toast and close the windows;
     * above confidence2 may show the road yaw window at most once per 9 s; anything lower, or a
     * disallowed config, closes the windows.
     */
    private void handleRoadYaw(int confidence, boolean isMainRoad, int requestId) {
        if(null == navView) {
            return;
        }
        MapNavApollo.YawConfig yawConfig = MapNavApollo.getYawConfig();
        if(MapNavApollo.isNavTtsToastShow()) {
            String str = "置信度 = " + confidence
                    + ", conf1 = " + yawConfig.confidence1
                    + ", conf2 = " + yawConfig.confidence2;
            ToastHelper.showSighToast(context, str, Toast.LENGTH_LONG);
        }
        boolean needDismiss = true;
        if(yawConfig.isAllow) {
            // Example with confidence1 80 and confidence2 50: 85 toasts when enabled, 60 may show
            // the window, 40 closes it.
            if(confidence > yawConfig.confidence1) {
                if(yawConfig.tips_con1_toast == 1) {
                    MR2Log.i(TAG, "showRoadYawToast isMainRoad:" + isMainRoad);
                    if(isMainRoad) {
                        ToastHelper.showSighToast(context, R.string.nav_toast_roadyaw_toast_main);
                    }else {
                        ToastHelper.showSighToast(context, R.string.nav_toast_roadyaw_toast_side);
                    }
                    hideRoadYawWindow();
                    forceCloseYawReasonView("handleRoadYaw yawConfig.isAllow");
                }
            }else if (confidence > yawConfig.confidence2) {
                // The middle tier keeps the current window even when throttled or blocked.
                needDismiss = false;
                long currentTimeMillis = System.currentTimeMillis();
                // Example: a window at t=0 and a yaw at t=8000 ms is logged as within 9 s and
                // ignored.
                if((currentTimeMillis - lastTimeCallYawRoadCon2) > CALLYAWROADCON2_TIME) {
                    MR2Log.i(TAG, "onYawRoad over 9s");
                    if(yawConfig.tips_con2_window == 1) {
                        if(!isMapVisibility) {
                            MR2Log.i(TAG, "onYawRoad Map is not Visible");
                        }else if(!navDialogWindowManager.allowShowRoadYawWindow()) {
                            MR2Log.i(TAG, "onYawRoad window not allow");
                        }else if(!navStatusManager.allowShowRoadyawWindow()) {
                            MR2Log.i(TAG, "onYawRoad state not allow");
                        }else{
                            MR2Log.i(TAG, "onYawRoad middle show true");
                            lastTimeCallYawRoadCon2 = currentTimeMillis;
                            hideMultiRouteCard("showRoadYawWindow", false);
                            forceCloseYawReasonView("handleRoadYaw yawConfig.isAllow");
                            if(navView != null && navView.canShowNaviPopTips()) {
                                // Inner window 2 is registered only when the view can show pop
                                // tips, so the dialog manager's state follows what is really on
                                // screen.
                                navDialogWindowManager.setInnerWindowShow(2);
                                roadyawShowTime = System.currentTimeMillis();
                            }
                            // Cached even when the view refuses pop tips, so rotation can try
                            // again.
                            cachedNavigationData.setRoadYawData(new CachedNavigationData.RoadYawData(confidence, isMainRoad, requestId, yawConfig.dia_version));
                            showRoadYawWindow(cachedNavigationData.getRoadYawData(), 0);
                        }
                    }
                }else{
                    MR2Log.i(TAG, "onYawRoad in 9s");
                }
            }
        }
        if (needDismiss) {
            hideRoadYawWindow();
            forceCloseYawReasonView("handleRoadYaw needDismiss");
        }
    }
    /**
     * Window 2 is released only when the view reports that it actually hid one.
     */
    private void hideRoadYawWindow() {
        if(null == navView) {
            return;
        }
        cachedNavigationData.setRoadYawData(null);
        if(navView.hideRoadYawWindow()) {
            navDialogWindowManager.setInnerWindowDismiss(2);
        }
    }

    @Override
    public String getLinkId() {
        return null == navigation ? "" : navigation.getLinkId();
    }

    @Override
    public LatLng getMatchedPoint() {
        return null == navigation ? null : navigation.getMatchedPoint();
    }

    private LatLng getEndMarkerPosition(List<LatLng> passPointList) {
        if (passPointList != null) {
            int index = passPointList.size() - 1;
            if (index <= 0) index = 0;
            return passPointList.get(index);
        }
        return null;
    }

    /**
     * Null on either side counts as different, so the first info is always shown.
     */
    private boolean checkEqualsNavSpeedInfo(NavSpeedInfo oldInfo, NavSpeedInfo navSpeedInfo) {
        if(oldInfo == null || navSpeedInfo == null) {
            return false;
        }
        return oldInfo.getGpsSpeed() == navSpeedInfo.getGpsSpeed()
                && oldInfo.getSpeedIconKind() == navSpeedInfo.getSpeedIconKind()
                && oldInfo.getAverageSpeed() == navSpeedInfo.getAverageSpeed()
                && oldInfo.getRemanenDistance() == navSpeedInfo.getRemanenDistance()
                && oldInfo.getAverSpeedIconKind() == navSpeedInfo.getAverSpeedIconKind();
    }

    /**
     * The view's big-mode top minus 7 dp, or 266 dp without a view.
     */
    private int getBigmodeTopMargin() {
        if(null != navView) {
            return navView.getBigmodeTopMargin() - UtilsFunction.dip(context, 7.0F);
        }
        return UtilsFunction.dip(context, 266);
    }

    /**
     * Falls back to defaultBottom when the view gives 0 or less.
     */
    private int getBigmodeBottomMargin() {
        if(null != navView && navView.getBigmodeBottomMargin() > 0) {
            return navView.getBigmodeBottomMargin();
        }
        return defaultBottom;
    }

    /**
     * The landscape big-info layout uses its own left edge instead.
     */
    private int getLeftMargin() {
        if(leftLineMargin == 0) {
            leftLineMargin = UtilsFunction.dip(context, 13);
        }
        return isLandscapeInBigInfoView() ? fullScreenEdgeLeftInBigInfo : leftLineMargin;
    }

    private int getRightMargin() {
        if(rightLineMargin == 0) {
            rightLineMargin = UtilsFunction.dip(context, 13);
        }
        return rightLineMargin;
    }

    /**
     * Only view type 3 can be the big-info landscape layout; the view decides the rest.
     */
    public boolean isLandscapeInBigInfoView() {
        if(curNavViewType != 3 || navView == null) {
            return false;
        }
        return navView.isLandscapeInBigInfoView();
    }

    /**
     * Returns true when it re-showed a cached crossing picture, which callers treat as having
     * replaced the follow view.
     */
    @Override
    public boolean checkNeedShowCrossingEnlargementOnBack(String tag) {
        String tips = "checkIfShowCrossCEOnBack, source:" + tag + ",";
        if(cachedBigViewData == null) {
            MR2Log.e(TAG, tips + "Drawable == null return");
            return false;
        }
        if(navStatusManager.isBigMode()) {
            MR2Log.e(TAG, tips + "isBigMode return");
            return false;
        }
        if(!isNeedEffectCrossingEnlargement(tag)) {
            return false;
        }
        if (null != outNaviMissionListener) {
            outNaviMissionListener.needHideMission();
        }
        navDialogWindowManager.hideEventVoteBottomView();
        MR2Log.i(TAG, tips + "true, show");
        // Re-shows the last cached enlargement. Its own type is passed as bigViewType, so the matching
        // vector view is hidden first and then shown again.
        showBigView("cachedBigViewData", cachedBigViewData, cachedBigViewData.getBigViewType());
        return true;
    }

    /**
     * Big pictures need no blocking window, a view and adapter, full navigation, a state that
     * allows big view and no touch-to-close drag.
     */
    private boolean isNeedEffectCrossingEnlargement(String source) {
        String tips = "isNeedEffectCrossingEnlargement, source:" + source + ",";

        if(!navDialogWindowManager.allowShowBigview()) {
            MR2Log.e(TAG, tips + "false, has window");
            return false;
        }
        if(navView == null || navigation == null) {
            MR2Log.e(TAG, tips + "false:navView == null || navigation == null");
            return false;
        }

        if(!isInFullNav()) {
            MR2Log.e(TAG, tips + "false:!isInFullNav()");
            return false;
        }

        if(!navStatusManager.allowChangeToBigView()) {
            MR2Log.e(TAG, tips + "false, not allowChangeToBigView");
            return false;
        }
        if(isOnTouchingClose) {
            MR2Log.e(TAG, tips + "false, isOnTouchingClose");
            return false;
        }
        return true;
    }

    /**
     * 开启大图
     */
    private void showBigView(String tag, BigViewData bigViewData, int bigViewType) {
        MR2Log.i(TAG, "showBigView, s:" + tag + ", :" + bigViewData + ", befisv:" + bigViewType);
        // Everything that could overlap is closed first: yaw reason, missions, nav end and vote
        // view.
        forceCloseYawReasonView("showBigView " + tag);
        if(localNavigationListener != null) {
            localNavigationListener.onBigViewStatusChanged(true);
        }
        if (null != outNaviMissionListener) {
            outNaviMissionListener.needHideMission();
        }
        if(navStatusManager.isNavEnd()) {
            hideNavEndBigPicture(false, "showBigView");
        }
        navDialogWindowManager.hideEventVoteBottomView();
        // Any non-zero bigViewType means an enlargement is already showing. It is hidden before the new
        // one is shown, and bigViewType 2 is passed as its own flag.
        if (bigViewType != 0) {
            if (null != navigation) {
                navigation.hideNewVecEnlargeMap(true, 2 == bigViewType);
            }
        }
        // Only vector data asks the engine to draw; bitmap pictures are drawn by the view.
        if (bigViewData.getIsVector()) {
            if (null != navigation) {
                navigation.showNewVecEnlargeMap(2 == bigViewData.getBigViewType());
            }
        }
        if(navView == null) {
            return ;
        }
        navView.updateBigBitmap(bigViewData);
        navView.changeNormalToBig(bigViewData.getIsVector());
        // setBigMode gets the old type, which it uses only when leaving big mode.
        setBigMode(true, false, bigViewType);
        navView.updateShowBigModeView();
        BigViewProgressData progressData = new BigViewProgressData();
        progressData.progress = navigation.getTurnDistancePercent();
        progressData.source = tag;
        navView.updateBigViewProgress(progressData);
    }

    /**
     * 主屏\左图弹框Dialog
     */
    @Override
    public void setAccidentDialogState(long type, boolean state) {
        MR2Log.i(TAG, "DiDiNavigationV2: setAccidentDialogState (" + type + "," + state + ")");
        if(navigation != null) {
            navigation.setAccidentDialogState(type,state);
        }
    }
    /**
     * 出入口弹框Dialog
     */
    @Override
    public void setTrafficDialogState(long type, boolean state) {
        MR2Log.i(TAG, "DiDiNavigationV2: setTrafficDialogState (" + type + "," + state + ")");
        if(navigation != null) {
            navigation.setTrafficDialogState(type,state);
        }
    }

    /**
     * 是否允许显示事件上报窗口
     */
    @Override
    public boolean allowShowEventReportWindow(boolean state) {
        MR2Log.i(TAG, "DiDiNavigationV2: allowShowEventReportWindow (" + state + ")");
        return navDialogWindowManager.allowShowEventReportWindow(state)
                && navStatusManager.allowShowEventReportWindow(state);
    }

    @Override
    public void setMp3PkgDirName(String mp3PkgDirName) {
        MR2Log.i(TAG, "DiDiNavigationV2: setMp3PkgDirName (" + mp3PkgDirName + ")");
        if(navigation != null) {
            navigation.setMp3PkgDirName(mp3PkgDirName);
        }

    }

    /**
     * 是否让地图根据速度来设置导航模式
     */
    @Override
    public void setAutoSetNaviMode(boolean auto) {
        MR2Log.i(TAG, "DiDiNavigationV2: setAutoSetNaviMode (" + auto + ")");
        if(navigation != null) {
            navigation.setAutoSetNaviMode(auto);
        }
        if(!auto && timerCountDown != null) {
            timerCountDown.cancel();
            timerCountDown = null;
        }
    }

    @Override
    public void setCurRoadNameVisible(boolean isCurRoadNameVisible) {
        MR2Log.i(TAG, "DiDiNavigationV2: setCurRoadNameVisible (" + isCurRoadNameVisible + ")");
        if(navigation != null) {
            navigation.setCurRoadNameVisible(isCurRoadNameVisible);
        }
    }

    @Override
    public int getCurNavViewType() {
        return curNavViewType;
    }

    @Override
    public void setCurNavViewType(int curNavViewType) {
        MR2Log.i(TAG, "DiDiNavigationV2: setCurNavViewType (" + curNavViewType + ")");
        this.curNavViewType = curNavViewType;
        navStatusManager.setIsLandscape(isLandscape());
    }

    @Override
    public boolean  isLandscape() {
        return curNavViewType == 3;
    }

    @Override
    public boolean isOperation() {
        MR2Log.i(TAG, "DiDiNavigationV2: isOperation ()");
        return isOperation;
    }

    /**
     * Only in landscape: a dialog moves the padding to big-mode values and back when it closes,
     * unless a dynamic or road yaw window already owns the padding.
     */
    @Override
    public void onDialogShow(boolean isShow, int type, String msg) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onDialogShow (" + isShow + "," + type + "," + msg + ")");
        if (isLandscape()) {
            // 动态路线或偏航窗口展示时不调整边距
            boolean showingEventCause = navDialogWindowManager.isDynamicViewShow() || navDialogWindowManager.isRoadYawViewShow();
            if (showingEventCause) {
                MR2Log.i("DiDiNavigationV2", "onDialogShow, ret, cause, dyn:" + navDialogWindowManager.isDynamicViewShow() + ", roadyaw:" + navDialogWindowManager.isRoadYawViewShow());
                return;
            }

            if (navView != null) {
                navView.onDialogShow(isShow, type, msg);
            }

            if (isShow) {
                setNavigationViewMargin(getLeftMargin(), getRightMargin(), getBigmodeTopMargin(), getBigmodeBottomMargin());
            } else {
                setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
            }
        }
    }

    @Override
    public void setLandScapeView(boolean isLand) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setLandScapeView (" + isLand + ")");
        if (navigation != null) {
            navigation.setLandScapeView(isLand);
        }
    }

    @Override
    public String getCurRoadName() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getCurRoadName ()");
        return currentRoadName;
    }

    @Override
    public void setTrafficGuideBarn(double barn, PointF pointF, PointF pointF2, double angle) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setTrafficGuideBarn (" + barn + "," + pointF + "," + pointF2 + "," + angle + ")");
        if (navigation != null) {
            navigation.setTrafficGuideBarn(barn, pointF, pointF2, angle);
        }
    }

    @Override
    public void setTrafficGuideIconState(boolean isShow) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setTrafficGuideIconState (" + isShow + ")");
        if (navigation != null) {
            navigation.setTrafficGuideIconState(isShow);
        }
    }

    @Override
    public NaviController.TrafficInfo getTrafficInfo() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getTrafficInfo ()");
        if (navigation != null) {
            return navigation.getTrafficInfo();
        }
        return null;
    }

    @Override
    public boolean changeBetterRoute() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: changeBetterRoute ()");
        if (navigation != null) {
            return navigation.changeBetterRoute();
        }
        return false;
    }

    @Override
    public boolean isInModifyScene() {
        return navStatusManager.isModifyScene();
    }

    /**
     * 根据横竖屏、车道线显示与大图/结束状态重新设置中线的3D偏移
     */
    private void resetNavigationLineMargin3DOffset(String source) {
        // Top 3D offset: landscape uses the landscape value only with a lane; portrait uses 40 or
        // 20 in big picture or nav end, else the with-lane or without-lane value.
        int offset = 0;

        if (isLandscape()) {
            offset = isLaneShowing ? NAVIGATION_LINE_MARGIN_3DOFFSET : 0;
        } else {
            if (navStatusManager.isBigMode() || navStatusManager.isNavEnd()) {
                if (useNavFullViewV2) {
                    // These fixed values are passed as they are, unlike the dp-converted offsets.
                    offset = 40;
                } else {
                    offset = 20;
                }
            } else {
                if (isLaneShowing) {
                    offset = NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait;
                } else {
                    offset = NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait_NO_LANE;
                }
            }
        }

        MR2Log.i("DiDiNavigationV2", "reset3DOffset v2, s:" + source + ", top:" + offset + ", isLandscape:" + isLandscape()
                + ", isLaneShowing:" + isLaneShowing + ", isBigMode:" + navStatusManager.isBigMode() + ", isNavEnd:" + navStatusManager.isNavEnd());
        navigation.setNavigationLineMargin3DOffset(0, 0, offset, 0);
    }

    /**
     * Copies every field; textId is turned into a string.
     */
    private DiDiTtsText convert2DidiTtsText(TtsText tts) {
        return new DiDiTtsText(tts.type, tts.text, tts.extraInfo, tts.eventId, tts.voiceType,
                tts.subType, tts.mp3Data, tts.modifyMode, tts.voiceDataOff, tts.voiceDataLen,
                tts.isIncreasePriority, tts.textId + "");
    }

    @Override
    public void hideDynamicView() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: hideDynamicView ()");
        if (navView != null) {
            navView.hideDynamicView();
        }
    }

    /** The quick supplement dialog belongs to the host app; this page opens none, so none is open. */
    private void dismissQuickSupplementDialog() {
    }

    /**
     * Shows the dynamic card in the newer or first bottom container with whether the route has
     * waypoints; in portrait reserves 260 dp (newer card) or 249 dp of bottom padding, then
     * switches to overview.
     */
    private void showDynmicWindow(long id, String event, int type, int cost, int link, long linkId, DynamicRouteListener.TextParam param) {
        dismissQuickSupplementDialog();
        boolean isMultipoint = false;
        if (navigation != null) {
            isMultipoint = !CollectionUtils.isEmpty(navigation.getWayPoints()); //是否有途经点
        }

        ViewGroup baseBottomWindowViewGroup = this.baseBottomWindowViewGroup;
        boolean isAllowANewCardView = isAllowNewCardView();
        if (isAllowANewCardView) {
            baseBottomWindowViewGroup = baseBottomWindowViewGroupV2;
        }

        if (navView == null) {
            return;
        }
        navView.showDynamicView(baseBottomWindowViewGroup, id, event, type, cost, isNightMode(), link
                , isSendOffStatus, isCarpoolTrip, naviType == 0, linkId, param, isMultipoint, isAllowANewCardView);

        // In landscape currentBottom is left unchanged.
        if (curNavViewType != 3) {
            if (isAllowANewCardView) {
                currentBottom = UtilsFunction.dip(context, 260);
            } else {
                currentBottom = UtilsFunction.dip(context, 249);
            }
            MR2Log.i("DiDiNavigationV2", "showDynmicWindow: currentBottom = " + currentBottom);
        }
        // Overview takes currentBottom as its bottom edge when it is larger than the default edge.
        fullScreen(1);

        navView.updateShowDynamicView();
    }

    /**
     * Always uses the first bottom container; the bottom padding becomes 179 dp only for view type
     * 2.
     */
    private void showFastRoadView(long linkId, String carNum, String truckerName, int viewType,
                                  long switchRoadReason) {
        if (navView == null) {
            return;
        }
        navView.showFastRoadView(baseBottomWindowViewGroup, isNightMode(), linkId, carNum, truckerName, viewType, orderId, switchRoadReason);
        if (curNavViewType == 2) {
            currentBottom = UtilsFunction.dip(context, 179);
        }
        fullScreen(1);

        navView.updateShowDynamicView();
    }

    /**
     * Returns early only when a view exists and refuses pop tips. View type 2 reserves 148 dp, the
     * map returns to 3D follow, and in landscape the padding switches to big-mode values.
     */
    private void showRoadYawWindow(CachedNavigationData.RoadYawData data, long linkId) {
        if (navView != null && !navView.canShowNaviPopTips()) {
            return;
        }

        if (curNavViewType == 2) {
            currentBottom = UtilsFunction.dip(context, 148);
        }
        MR2Log.i("DiDiNavigationV2", "handleRoadYaw currentBottom:" + currentBottom);
        fullScreen(2);
        if (navDialogWindowManager != null) {
            navDialogWindowManager.hideEventVoteBottomView();
        }
        ViewGroup baseBottomWindowViewGroup = this.baseBottomWindowViewGroup;
        boolean isAllowANewCardView = isAllowNewCardView();
        if (isAllowANewCardView) {
            baseBottomWindowViewGroup = baseBottomWindowViewGroupV2;
        }
        if (navView != null) {
            navView.showRoadYawWindow(baseBottomWindowViewGroup, data, isNightMode(), naviType
                    , orderId, getRouteId(), getTraceId(), linkId, isAllowANewCardView);
        }
        if (isLandscape()) {
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), getBigmodeTopMargin(), getBigmodeBottomMargin());
        }
    }

    /**
     * Closes any previous yaw reason view first; a new one needs both managers, the flag and no
     * overview. The extra data must be JSON with LinkId and YawReasonType; a parse error only
     * logs, possibly after link was already updated.
     */
    private void showYawReasonView(DriverYawReason reason) {
        forceCloseYawReasonView("showYawReasonView");
        if (navView != null && !navView.canShowNaviPopTips()) {
            return;
        }
        if (reason == null) {
            MR2Log.i("DiDiNavigationV2", "showYawReasonView, driverYawReason is null");
            return;
        }


        String toastText = reason.getToastText();
        String extraData = reason.getExtraData();
        MR2Log.i("DiDiNavigationV2", "showYawReasonView, toastText = " + toastText
                + ", extraData = " + extraData);


        MR2Log.i("DiDiNavigationV2", "showYawReasonView, navDialogWindowManager allow = " + navDialogWindowManager.allowShowYawReasonWindow()
                + ", navStatusManager allow = " + navStatusManager.allowShowYawReasonWindow()
                + ", Apollo = " + MapNavApollo.getYawReasonWindowEnable()
                + ", isFullAllMode = " + isFullAllMode);

        if (navDialogWindowManager.allowShowYawReasonWindow()
                && navStatusManager.allowShowYawReasonWindow()
                && MapNavApollo.getYawReasonWindowEnable()
                && !isFullAllMode) {
            if (TextUtils.isEmpty(extraData)) {
                return;
            }
            try {
                JSONObject mapCustomConfig = new JSONObject(extraData);
                link = mapCustomConfig.getLong("LinkId");
                type = mapCustomConfig.getInt("YawReasonType");

                ViewGroup baseBottomWindowViewGroup = this.baseBottomWindowViewGroup;
                boolean isAllowANewCardView = isAllowNewCardView();
                if (isAllowANewCardView) {
                    baseBottomWindowViewGroup = baseBottomWindowViewGroupV2;
                }
                if (navView != null) {
                    navView.showYawReasonView(baseBottomWindowViewGroup, isNightMode(),
                            type, orderId, getRouteId(), link, extraData, toastText, isAllowANewCardView);
                }
            } catch (JSONException e) {
                MR2Log.i("DiDiNavigationV2", "mapCustomConfig exception:" + e);
            }
        }
    }

    /**
     * The close report (reason 6) is sent only when the view actually closed one.
     */
    private void forceCloseYawReasonView(String source) {
        if (navView == null) {
            return;
        }
        if (navView.forceCloseYawReasonView(source)) {
            NavigationOmegaReport.navYawReasonCloseReport(type, orderId, getRouteId()
                    , link, 6);
        }
    }

    /**
     * Nav end replaces the normal card with the destination street view: overlapping views close,
     * state 6 is entered, progress is shown and big-mode top padding is applied.
     */
    private void showNavEnd(Drawable drawable, String source) {
        MR2Log.i("DiDiNavigationV2", "showNavEnd:" + drawable + ", source:" + source);
        forceCloseYawReasonView("showNavEnd");
        if (outNaviMissionListener != null) {
            outNaviMissionListener.needHideMission();
        }
        navDialogWindowManager.hideEventVoteBottomView();
        navStatusManager.changeState(6, "showNavEnd");
        if (navView != null) {
            navView.changeNormalToNavEnd(cachedNavEndData);
            BigViewProgressData data = new BigViewProgressData();
            data.progress = navigation.getTurnDistancePercent();
            data.source = source;
            navView.updateBigViewProgress(data);
        }
        setNavEnd(true, source);
    }

    /**
     * Entering keeps the current bottom, uses the big-mode top and forces the 3D follow view
     * without reapplying margins; leaving restores the normal top.
     */
    private void setNavEnd(boolean isNavEnd, String source) {
        if (navView != null && navView.getMapRoadConditionsHolder() != null) {
            navView.getMapRoadConditionsHolder().setShowBigMode(isNavEnd);
        }

        if (isNavEnd) {
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), getBigmodeTopMargin(), currentBottom);
            fullScreen(2, false, false);
        } else {
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
        }
        notifyBigShow(isNavEnd);
        // 边距变化后重新设置中线偏移
        resetNavigationLineMargin3DOffset(source);
    }

    /**
     * Tells the engine how much the visible map shrinks; only a true flag in portrait computes it.
     * Example: height 2000, topLineMargin 200, offset 100, big top 900 gives normal 1700, big 1000
     * and 0.588; otherwise 1.0.
     */
    private void notifyBigShow(boolean isNavEnd) {
        float heightPercent = 1.0f;
        if (isNavEnd && !isLandscape()) {
            if (navView != null) {
                int height = navView.getRealNavigationView().getHeight();
                int normalHeight = height - topLineMargin - NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait;
                int bigHeight = navView.getRealNavigationView().getHeight() - getBigmodeTopMargin() - NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait;
                heightPercent = bigHeight * 1.0f / normalHeight;
                MR2Log.i("DiDiNavigationV2", "getHeight():" + navView.getRealNavigationView().getHeight() + ", topLineMargin:" + topLineMargin + ", getBigmodeTopMargin():" + getBigmodeTopMargin() + ", NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait:" + NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait + ", normalHeight:" + normalHeight + ", bigHeight:" + bigHeight + ", mapAreaHeightShrinkPercent:" + heightPercent);
            }
        }

        navigation.notifyBigShow(isNavEnd, heightPercent);
    }

    private int getEventType(String eventId) {
        MR2Log.i("DiDiNavigationV2", "getEventType eventIdStr=" + eventId);
        if (TextUtils.isEmpty(eventId)) {
            return -1;
        }
        if (navigation == null) {
            return -1;
        }

        try {
            Long.parseLong(eventId);
        } catch (Exception e) {
            MR2Log.e("DiDiNavigationV2", "getEventType parse eventIdStr err e = " + e);
        }

        return -1;
    }


    public CachedNavigationData getCachedNavigationData() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getCachedNavigationData ()");
        return cachedNavigationData;
    }

    /**
     * Nav end needs a view and adapter, no blocking window, a state that allows nav end, and full
     * navigation.
     */
    private boolean isNeedEffectNavEnd(String source) {
        String message = "isNeedEffectNavEnd, source:" + source + ",";
        if (navView == null || navigation == null) {
            MR2Log.e("DiDiNavigationV2", message + "false:navView == null || navigation == null");
            return false;
        }
        if (!navDialogWindowManager.allowShowNavEnd()) {
            MR2Log.e("DiDiNavigationV2", message + "false, has window");
            return false;
        }
        if (!navStatusManager.allowChangeToNavEnd()) {
            MR2Log.e("DiDiNavigationV2", message + "false, not allowChangeToNavEnd");
            return false;
        }

        if (!isInFullNav()) {
            MR2Log.e("DiDiNavigationV2", message + "false:!isInFullNav()");
            return false;
        }
        return true;
    }

    /**
     * Returns true when it re-showed a cached nav end image, which callers treat as having
     * replaced the follow view.
     */
    @Override
    public boolean checkNeedShowNavEndOnBack(String source) {
        String message = "checkNeedShowNavEndOnBack, source:" + source + ", ";
        if (cachedNavEndData == null) {
            MR2Log.e("DiDiNavigationV2", message + "Drawable == null return");
            return false;
        }

        if (navStatusManager.isNavEnd()) {
            MR2Log.e("DiDiNavigationV2", message + "isNavEnd return");
            return false;
        }

        if (!isNeedEffectNavEnd(source)) {
            MR2Log.e("DiDiNavigationV2", message + "!isNeedEffectNavEnd return");
            return false;
        }
        if (outNaviMissionListener != null) {
            outNaviMissionListener.needHideMission();
        }
        navDialogWindowManager.hideEventVoteBottomView();
        showNavEnd(cachedNavEndData.getDrawable(), "checkNeedShowNavEndOnBack");

        return true;
    }

    /**
     * Closes MJO in both the engine and the state before passing the click on.
     */
    @Override
    public void onClickTrafficIconOnTrafficbar(AccidentEvent accidentEvent) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: onClickTrafficIconOnTrafficbar (").append(accidentEvent).append(")").toString());
        if (navStatusManager.isMJOVisible()) {
            onClickMjoQuitBtn();
            onMJOVisibility(false);
        }

        if (localNavigationListener != null) {
            localNavigationListener.onClickTrafficIconOnTrafficbar(accidentEvent);
        }
    }

    @Override
    public void setIsAllowNaviOverspeedAnim(boolean isAllowOverSpeedHint) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setIsAllowNaviOverspeedAnim (").append(isAllowOverSpeedHint).append(")").toString());
        if (navView != null) {
            navView.setIsAllowNaviOverspeedAnim(isAllowOverSpeedHint);
        }
    }

    @Override
    public NavSpeedInfo getLastNavSpeedinfo() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getLastNavSpeedinfo ()");
        return lastNavSpeedInfo;
    }

    @Override
    public void setIsAllowTrafficCause(boolean isAllowTrafficCause) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setIsAllowTrafficCause (").append(isAllowTrafficCause).append(")").toString());
        this.isAllowTrafficCause = isAllowTrafficCause;
    }

    @Override
    public TrafficCauseInfo getTrafficCauseInfo() {
        if (trafficCauseInfo == null) {
            MR2Log.i("DiDiNavigationV2", "getTrafficCauseInfo trafficCauseInfo is null ");
        } else {
            MR2Log.i("DiDiNavigationV2", "getTrafficCauseInfo trafficCauseInfo=" + trafficCauseInfo + " isShow=" + trafficCauseInfo.isShow() + " id=" + trafficCauseInfo.getMessageId() + " json=" + trafficCauseInfo.getJsonStr());
        }
        return trafficCauseInfo;
    }

    @Override
    public String getNavigationInfo() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getNavigationInfo ()");
        if (navigation == null) {
            return "";
        }
        return navigation.getNaviContext();
    }

    @Override
    public void clearTrafficCauseInfo() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: clearTrafficCauseInfo ()");
        trafficCauseInfo = null;
        if (navView != null)
            navView.onDisplayTrafficCause(null);
    }

    @Override
    public int getDistanceToNextEvent() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getDistanceToNextEvent ()");
        if (cachedNavigationData == null)
            return -1;
        return cachedNavigationData.getDistanceToNextEvent();
    }

    /**
     * ACTION_DOWN blocks big pictures; any other status lets them back. Executed slides report 0,
     * cancelled ones 1, and a cancelled slide re-shows the cached crossing picture at once.
     */
    @Override
    public void onCloseStatusChanged(DiDiNavigationContract.TouchToCloseStatus status) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: onCloseStatusChanged (").append(status).append(")").toString());
        if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_DOWN) {
            isOnTouchingClose = true;
        } else {
            isOnTouchingClose = false;
            if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_EXECUTE) {
                DidiNaviOmegaReport.naviTouchToCloseOfEndSlide(orderId, omegaOrderStage, 0);
            } else if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_CANCEL) {
                DidiNaviOmegaReport.naviTouchToCloseOfEndSlide(orderId, omegaOrderStage, 1);
                checkNeedShowCrossingEnlargementOnBack("onCloseStatusChanged-UP-CANCEL");
            } else if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_CANCEL) {

            }
        }
        if (touchToCloseStatusChangedListener != null)
            touchToCloseStatusChangedListener.onCloseStatusChanged(status);
    }

    @Override
    public void setGuideInfo(NaviPoi startPointAddr, String recommendInfo) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setGuideInfo (").append(startPointAddr).append(",").append(recommendInfo).append(")").toString());
        MR2Log.i("DiDiNavigationV2",
                "setGuideInfo, endPoi:" + startPointAddr + "recommendInfo size = " + (recommendInfo == null ? "null" : recommendInfo.length()));
        if (navigation != null) {
            navigation.setGuideInfo(startPointAddr, recommendInfo, null);
        }
    }

    @Override
    public void setGuideInfo(NaviPoi startPointAddr, String recommendInfo, CarMarkerBitmap carMarkerBitmap) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setGuideInfo (").append(startPointAddr).append(",").append(recommendInfo).append(",").append(carMarkerBitmap).append(")").toString());
        MR2Log.i("DiDiNavigationV2",
                "setGuideInfo, endPoi:" + startPointAddr + "recommendInfo size = " + (recommendInfo == null ? "null" : recommendInfo.length()));
        if (navigation != null) {
            navigation.setGuideInfo(startPointAddr, recommendInfo, carMarkerBitmap);
        }
    }

    private void onQuitVoiceAssistView(int from) {

    }

    @Override
    public void setElementsInDestBestView(Map<RouteElement, Integer> elments, boolean effective) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setElementsInDestBestView (").append(elments).append(",").append(effective).append(")").toString());
        if (navigation != null) {
            navigation.setElementsInDestBestView(elments, effective);
        }
    }

    /**
     * True only with the flag on, send-off status set and more than one current route. Example:
     * two routes while sending off gives true; one route gives false.
     */
    @Override
    public boolean checkMultiRouteReady() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: checkMultiRouteReady ()");

        int routeSize = 0;
        if (currentRoutes != null) {
            routeSize = currentRoutes.size();
        }

        boolean isOverviewEnable = MapNavApollo.getMultiRouteEnable();
        MR2Log.i("DiDiNavigationV2", "checkMultiRouteReady mode=" + navMode + ", currentRoutes size=" + routeSize
                        + ",allow=" + isOverviewEnable + ",isSendOffStatus=" + isSendOffStatus);

        if (isOverviewEnable) {
            if (isSendOffStatus) {
                if (routeSize > 1) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void showMultiRouteCard(String from) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: showMultiRouteCard (").append(from).append(")").toString());
        boolean inFullNav = isInFullNav();
        boolean multiRouteEnable = MapNavApollo.getMultiRouteEnable();
        boolean hasRoutes = !CollectionUtils.isEmpty(currentRoutes);
        boolean hasPassPoint = !CollectionUtils.isEmpty(navigation.getWayPoints());
        MR2Log.i("DiDiNavigationV2", "showMultiRouteCard source=" + from + ",isInFullNav=" + inFullNav
                + ",hasRoutes=" + hasRoutes + ",state=" + navStatusManager.getCurStateName()
                + ",isSendOffStatus=" + isSendOffStatus + ",apolloAllow=" + multiRouteEnable
                + ",hasPassPoint=" + hasPassPoint);
    }

    /**
     * Acts only if window 5 is open: the bottom padding returns to default, the view hides the
     * card and an optional toast is shown.
     */
    @Override
    public void hideMultiRouteCard(String reason, boolean isShowToast) {
        MR2Log.i("DiDiNavigationV2", "hideMultiRouteCard source=" + reason
                + ", show=" + navDialogWindowManager.isMultiRouteShow());

        if (navDialogWindowManager.isMultiRouteShow()) {
            currentBottom = defaultBottom;
            if (navView != null) {
                navView.hideMultiRouteCard();
            }
            if (isShowToast) {
                String msg = context.getString(R.string.nav_overview_multi_rotue_card_off_route_toast);
                ToastHelper.showSighToast(context, msg);
            }

            navDialogWindowManager.setInnerWindowDismiss(5);
        }
    }


    @Override
    public void resetZoomBackTimer() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: resetZoomBackTimer ()");
        timerCountDown(mNavAutoZoomBackDelay);
    }

    public void passengerRouteDestinationChanged() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: passengerRouteDestinationChanged ()");
        hideMultiRouteCard("passengerMultiRouteWithRouteId", false);
    }

    /**
     * Portrait full navigation only: the second-turn row pushes both the map top padding and the
     * overview top edge down by its height.
     */
    private void resetTopLineMarginWhenNextDirectionChanged(boolean isShow) {
        int detalHeight = 0;
        boolean inFullNav = isInFullNav();

        final boolean landscape = isLandscape();
        String log = "resetTopLineMarginWhenNextDirectionChanged, isShow:" + isShow + ", isInFullNav:"
                + inFullNav + ", isLandscape:" + landscape + ", isFullAllMode:" + isFullAllMode;

        if (!inFullNav || landscape) { // 只处理竖屏全程导航
            MR2Log.i("DiDiNavigationV2", log + ", return");
            return;
        }

        if (navView != null)
            detalHeight = navView.getDetalHeightWithNextDirection();

        boolean changed = false;
        int newFullScreenEdgeTop;

        // Example: default top 300, default edge 320 and a 60 px row give 360 and 380; hiding
        // restores 300 and 320.
        if (isShow) { // 显示下一转向
            topLineMargin = defaultTopLineMargin + detalHeight;
            newFullScreenEdgeTop = defaultFullScreenEdgeTop + detalHeight;

        } else { // 隐藏收起
            topLineMargin = defaultTopLineMargin;
            newFullScreenEdgeTop = defaultFullScreenEdgeTop;
        }
        // The overview is redrawn only when the edge actually changed.
        changed = fullScreenEdgeTop != newFullScreenEdgeTop;
        fullScreenEdgeTop = newFullScreenEdgeTop;

        setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
        if (isFullAllMode) { // 全览时要动态修改全览的offset
            if (changed) {
                fullScreen(1);
            }
        }

        MR2Log.i("DiDiNavigationV2", log + ", do, topLineMargin:" + topLineMargin + ", fullScreenEdgeTop:"
                + fullScreenEdgeTop + ", detalHeight:" + detalHeight + ", Changed:" + changed);
    }

    @Override
    public RemainTrafficInfo getRemainTrafficInfo(long routeId) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: getRemainTrafficInfo (").append(routeId).append(")").toString());
        RemainTrafficInfo remainTrafficInfo = null;
        if (navigation != null) {
            remainTrafficInfo = navigation.getRemainTrafficInfo(routeId);
        }
        return remainTrafficInfo;
    }

    @Override
    public void setNeedIncreasePlayPriority(boolean needIncreasePlayPriority) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNeedIncreasePlayPriority (").append(needIncreasePlayPriority).append(")").toString());
        this.needIncreasePlayPriority = needIncreasePlayPriority;
    }

    /**
     * Sends the overview area to the engine. A lane adds its height to the top edge; an open
     * dynamic or multi-route card raises the bottom edge to currentBottom when larger. Example:
     * edge bottom 200 and card padding 260 give 260.
     */
    private void resetFullScreenViewBounds() {
        if (isLandscapeInBigInfoView()) {
            navigation.setFullScreenViewBounds(fullScreenviewBoundsInBigInfo, fullScreenEdgeLeftInBigInfo,
                    fullScreenEdgeTopInBigInfo + (isLaneShowing ? fullScreenLaneHeight : 0), fullScreenEdgeRightInBigInfo, fullScreenEdgeBottomInBigInfo);
        } else {
            int edgeBottom = this.fullScreenEdgeBottom;
            if ((navDialogWindowManager.isDynamicViewShow() || navDialogWindowManager.isMultiRouteShow()) && currentBottom > this.fullScreenEdgeBottom) {
                edgeBottom = currentBottom;
            }
            navigation.setFullScreenViewBounds(fullScreenviewBounds, fullScreenEdgeLeft,
                    fullScreenEdgeTop + (isLaneShowing ? fullScreenLaneHeight : 0), fullScreenEdgeRight, edgeBottom);
        }
    }

    /**
     * The newer card layout needs the V9 flag and a second bottom container.
     */
    @Override
    public boolean isAllowNewCardView() {
        return isNewTravelV9() && baseBottomWindowViewGroupV2 != null;
    }

    @Override
    public int getOrderStage() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getOrderStage ()");
        return orderStage;
    }

    @Override
    public List<TrafficEventRoutePoint> findTrafficDataByEventId(long eventId) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: findTrafficDataByEventId (").append(eventId).append(")").toString());
        return null;
    }

    @Override
    public void onClickVoiceAssistIcon() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onClickVoiceAssistIcon ()");
    }

    @Override
    public void onSettingWindowChanged() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onSettingWindowChanged ()");
    }

    /**
     * 1 while the user is dragging, otherwise 4.
     */
    private int getOperationStatus() {
        if (isOperation()) {
            return 1;
        }
        return 4;
    }

    @Override
    public void pauseQuitVoiceAssistView() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: pauseQuitVoiceAssistView ()");
    }

    @Override
    public void resumeVoiceAssist(String from) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: resumeVoiceAssist (").append(from).append(")").toString());
    }

    @Override
    public void updateShowRoadName(boolean show) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: updateShowRoadName (").append(show).append(")").toString());
        if (navigation != null) {
            navigation.updateShowRoadName(show);
        }
    }

    @Override
    public void setLocatorInfoWindowAdapter(DidiMap.MultiPositionInfoWindowLocatorAdapter adapter) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setLocatorInfoWindowAdapter (").append(adapter).append(")").toString());
        if (navigation != null) {
            navigation.setLocatorInfoWindowAdapter(adapter);
        }
    }

    @Override
    public void setDidiMap(DidiMap didiMap) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setDidiMap (").append(didiMap).append(")").toString());
        if (navigation != null) {
            navigation.setDidiMap(didiMap);
        }
    }

    @Override
    public void updateNaviModel(int mode) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: updateNaviModel (").append(mode).append(")").toString());
        if (navigation != null) {
            navigation.updateNaviModel(mode);
        }
    }

    @Override
    public void setVehicleIcons(NaviController.VehicleIcons icons) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setVehicleIcons (").append(icons).append(")").toString());
        if (navigation != null) {
            navigation.setVehicleIcons(icons);
        }
    }


    /**
     * Read on each total-distance update to size the per-waypoint list.
     */
    @Override
    public void setWayPointSize(int wayPointSize) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setWayPointSize (").append(wayPointSize).append(")").toString());
        this.wayPointSize = wayPointSize;
    }

    @Override
    public void startSimulateLocationTick() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: startSimulateLocationTick ()");
        if (navigation != null) {
            navigation.startSimulateLocationTick();
        }
    }

    @Override
    public void stopSimulateLocationTick() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: stopSimulateLocationTick ()");
        if (navigation != null) {
            navigation.stopSimulateLocationTick();
        }
    }

    @Override
    public void setSimulateLocationTickIntervalMs(long tickIntervalMs) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setSimulateLocationTickIntervalMs (").append(tickIntervalMs).append(")").toString());
        if (navigation != null) {
            navigation.setSimulateLocationTickIntervalMs(tickIntervalMs);
        }
    }

    @Override
    public void setSimulateLocationSpeed(double speedMpS) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setSimulateLocationSpeed (").append(speedMpS).append(")").toString());
        if (navigation != null) {
            navigation.setSimulateLocationSpeed(speedMpS);
        }
    }

    @Override
    public LatLng getCurrentSimulateLatLng() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getCurrentSimulateLatLng ()");
        if (navigation != null) {
            return navigation.getCurrentSimulateLatLng();
        }
        return null;
    }

    @Override
    public void showLocatorInfoWindowWithGravity(boolean show, int gravity) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: showLocatorInfoWindowWithGravity (").append(show).append(",").append(gravity).append(")").toString());
        if (navigation != null) {
            navigation.showLocatorInfoWindowWithGravity(show, gravity);
        }
    }

    @Override
    public void setRouteIdForInherit(long inheritId) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setRouteIdForInherit (").append(inheritId).append(")").toString());
        if (navigation != null) {
            navigation.setRouteIdForInherit(inheritId);
        }
    }
}
