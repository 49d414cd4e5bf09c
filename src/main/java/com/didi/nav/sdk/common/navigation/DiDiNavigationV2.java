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
import com.fenrano.api.aas;
import com.fenrano.api.abe;
import com.fenrano.api.abp;
import com.fenrano.api.abs;
import com.fenrano.api.abz;
import com.fenrano.api.ww;
import com.fenrano.api.xm;

import java.util.ArrayList;
import java.util.List;

public class DiDiNavigationV2 extends BasePresenter implements
        DiDiNavigationContract.INavigationPresenter {

    private static final String TAG = "DiDiNavigationV2";
    /**
     * 两次弹偏离失败提示的时间间隔
     */
    private static final long TOAST_INTERVAL = 12000L;
    private static final int CALLYAWROADCON2_TIME = 9000;

    public static final int STATE_LANE_LINE_SHOW = 0;
    public static final int STATE_LANE_LINE_HIDE = 1;
    public static final int STATE_LANE_LINE_UPDATE = 2;

    public NavigationAdapter navigation;


    private NaviMissionListener outNaviMissionListener;
    private DynamicRouteListener outDynamicRouteListener;


    private DiDiNavigationContract.INavigationView navView;
    private LocalNavigationListener localNavigationListener;

    /**
     * Created at field initialisation, so it is bound to the Looper of the thread that builds the
     * presenter. That thread must have a Looper.
     */
    private Handler mHandler = new Handler();

    private DiDiNavigationContract.INavigationView.NavigationClickListener navigationClickListener;

    public CachedNavigationData cachedNavigationData = new CachedNavigationData();

    private DiDiNavigationContract.INavigationPresenter.OnServerErrorListener onServerErrorListener;

    private boolean isSendOffStatus = false;


    private OnRouteChangeNaviInnerListener onRouteChangeNaviInnerListener;

    /**
     * 边栏信息回调
     */
    private NavigationInfoListener navigationInfoListener;

    private EtaEdaInfoCallBack etaEdaInfoCallBack;

    private int mCurrentEda;

    private xm projection;


    private OffRouteListener offRouteListener;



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
    private boolean isHighWayEntry;


    private int defaultBottom;

    private boolean isCarpool;
    private boolean isCarpoolTrip = false;
    private boolean isDolphin = false;
    private String cardType = "";



    private int wayPointSize = -1;

    /**
     * 导航自动回城市视野的延时
     */
    private long mNavAutoZoomBackDelay = 8000;

    private boolean mIsMapRouterViewV9;

    private int navStatus = 0;

    private String illegalParkingTitle = "";


    private String mTripId = "";

    private String currentRoadName = "";

    private boolean isAllowTrafficCause = false;

    private boolean mIsAllowVoiceAssist;

    private int avoidJamType = -1;

    private TrafficCauseInfo trafficCauseInfo = null;

    private int bridgeParallelRoad;

    private int mainSideParallelRoad;


    private RouteSwitchOrAvoidJamTts mRouteSwitchOrAvoidJamTts;


    class RouteSwitchOrAvoidJamTts {
        /**
         * Holds a prompt together with the time it was saved.
         */
        public RouteSwitchOrAvoidJamTts(abs ttsTextInfo, long savedTime) {
            this.ttsTextInfo = ttsTextInfo;
            this.savedTime = savedTime;
        }

        abs ttsTextInfo;
        long savedTime;

        @Override
        public String toString() {
            return "RouteSwitchOrAvoidJamTts{" +
                    "ttsTextInfo=" + ttsTextInfo +
                    ", savedTime=" + savedTime +
                    '}';
        }
    }

    private boolean needIncreasePlayPriority = false;

    /**
     * Both planner methods search through navigation with the draw-navigation scene and pass
     * results straight back to the caller.
     */
    private IDiDiRoutePlanner routePlanner = new IDiDiRoutePlanner() {
        @Override
        public void getRoute(NaviPoi naviPoi,
                             final NaviPoi destination,
                             List<aas.c> waypoints,
                             final IDiDiRoutePlanner.GetSingleRouteCallback callback) {

            // Single-route lookup reuses the multi-route search and keeps only the first route.
            getRoutes(naviPoi, destination, waypoints, new GetRoutesCallback() {
                @Override
                public void onRetryFail() {
                    callback.onRetryFail();
                }

                @Override
                public void onFinishToSearch(SearchRouteResultWrapper
                                                     searchRouteResultWrapper) {
                    final abp route = RouteFunction.getFirstRouteFromSearchRouteResultWrapper(searchRouteResultWrapper);
                    // Success needs both a first route and a non-null wrapper. A null wrapper also
                    // goes to onFail, with the message taken from that null wrapper.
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
                              List<aas.c> waypoints,
                              final IDiDiRoutePlanner.GetRoutesCallback callback) {

            // Without navigation this returns with no callback at all, so a caller waiting on a
            // result never hears back.
            if (navigation == null) {
                return;
            }

            navigation.searchNavigationRoute(naviPoi,
                    destination,
                    waypoints,
                    NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV,
                    new abe.h() {
                        @Override
                        public void onFinishToSearch(SearchRouteResultWrapper searchRouteResultWrapper) {
                            callback.onFinishToSearch(searchRouteResultWrapper);
                        }

                        @Override
                        public void onRetryFail() {
                            callback.onRetryFail();
                        }

                        // This notification is not forwarded to the caller.
                        @Override
                        public void ph() {

                        }
                    });
        }
    };
    private boolean isGpsWeak = false;
    private int gpsType = 0;

    private List<LatLng> pointListForTraffic;
    private int nextPointIndex = -1;
    private String orderId = "";

    private boolean isOperation;
    private int orderStage;
    private int omegaOrderStage;


    //导航用于结束界面状态展示

    private NavEndData cachedNavEndData;

    // 导航结束是否使用运营的自动回城市视野配置
    private boolean isUseOperationAutoBack = true;

    private int naviType = 3;

    // 全屏导航界面设置
    private boolean useNavFullViewV2 = false;
    private boolean useNavNewQuickBtn = false;

    private NavigationAdapter.ViewMode navMode = NavigationAdapter.ViewMode.LIGHT;

    private int curNavViewType = 1;

    private int showFullScreenTime = -1;

    private View.OnClickListener navQuickSettingClickListener;
    private View.OnClickListener navReportClickListener;
    private BigViewData cachedBigViewData;
    private List<DidiMap.ViewBounds> fullScreenviewBounds;
    private List<DidiMap.ViewBounds> fullScreenviewBoundsInBigInfo;

    private boolean isLaneShowing;

    private int fullScreenLaneHeight;
    private int fullScreenLaneHeightInBigInfo;

    private int leftLineMargin;
    private int rightLineMargin;
    private int topLineMargin;
    // 全屏导航地图padding值设置
    private int fullScreenEdgeLeft;
    private int fullScreenEdgeRight;
    private int defaultTopLineMargin;
    private int defaultFullScreenEdgeTop;
    private int fullScreenEdgeTop;
    private int fullScreenEdgeBottom;
    private int currentBottom;
    private int fullScreenEdgeLeftInBigInfo;
    private int fullScreenEdgeRightInBigInfo;
    private int fullScreenEdgeTopInBigInfo;
    private int fullScreenEdgeBottomInBigInfo;


    ///////start 动态通顺数据
    private int dynamicType;
    private long dynamicViewShowTime;
    private boolean isFastNavi;
    private long roadyawShowTime;
    private boolean isNearRoad = true;

    private float trafficCarPercent; //拥堵程度
    private long link; //拥堵路段

    private List<ww> trafficIconList;
    private NavigationTrafficResult trafficResult;
    private TrackTrafficIconHolder trackTrafficIconHolder;

    private DynamicRouteListener.TextParam textParam;
    ///////end 动态通顺数据

    private NavSpeedInfo lastNavSpeedInfo;

    private NaviPoi mNaviPoi;

    private NavPassPointListener mNavPassPointListener;

    private boolean isFullAllMode;

    private NavTouchToCloseView.TouchToCloseStatusChangedListener touchToCloseStatusChangedListener;

    private boolean isOnTouchingClose = false;
    // 轻导航时是否允许刷新路线
    private boolean mIsAllowRefreshRouterWhenLightNav = false;

    private boolean isHighWayShow = false;
    private CountDownTimer timerCountDown = null;
    private ViewGroup baseBottomWindowViewGroup = null;
    private ViewGroup baseBottomWindowViewGroupV2 = null;

    private int type = -1;

    /**
     * 偏离路线重算的回调
     */
    private abe.f offSearchRouteCallback = new abe.f() {
        @Override
        public void a(ArrayList<abp> naviRouteList, String backReason, boolean showToast) {
            MR2Log.i(TAG, "onFinishToSearch " + (naviRouteList == null ? "null" : naviRouteList.size()) + ", " + backReason + ", " + showToast);
            boolean failed;
            if (!TextUtils.isEmpty(backReason)) {
                // Only the codes listed below count as a failed recalculation. Any other non-empty
                // code falls through to the normal route handling.
                switch (backReason) {
                    // These codes fail silently: no toast or voice prompt, only the failure
                    // report.
                    case "-1":
                    case "30009":
                    case "31005":
                        failed = true;
                        break;
                    // For 30000 and 30012 the toast and voice prompt play only when showToast is
                    // set, but the result is a failure either way.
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
                // A null or empty backReason is never a failure on its own. The outcome then
                // depends only on whether a route came back.
                failed = false;
            }

            // A failure returns here, so offRouteListener gets neither onSuccess nor onFail for
            // these codes, and the cards stay open.
            if (failed) {
                reportOffRouteFailed();
                return;
            }

            if (!TextUtils.isEmpty(backReason)) {
                // 31013 ends handling with nothing shown, no failure report and no listener call.
                if (backReason.equals("31013")) {
                    MR2Log.i(TAG, "off route code 31013 return");
                    return;
                }
                // 31012 shows its toast and report, then still continues into the normal route
                // handling below.
                if (backReason.equals("31012")) {
                    MR2Log.i(TAG, "off route code 31012 toast");
                    ToastHelper.showSighToast(context, "您已偏离规划路线");
                    NavigationOmegaReport.navYawResidentialReport(orderId, isInFullNav(), getRouteId());
                }
            }

            // -1 means no code-specific toast applies.
            int resId = getOffRouteToastResId(backReason);

            // Only the first route is used. A null list, an empty list or a null first entry all
            // take the failure branch.
            if (naviRouteList != null && naviRouteList.size() > 0 && naviRouteList.get(0) != null) {
                abp route = naviRouteList.get(0);
                // 偏离播报
                if (resId != -1 && navView != null) {
                    navView.offRouteToast(context.getResources().getString(resId));
                } else if (route.qn() && navTtsCallback != null) {
                    navTtsCallback.ttsCallback(new DiDiTtsText(route.qo()));
                }
                // The listener hears about the new route before the multi-route card, road-yaw
                // window and yaw-reason view are closed.
                if (offRouteListener != null) {
                    offRouteListener.onSuccess(route, backReason);
                }
                // 关闭选择路线卡片
                hideMultiRouteCard("offRoute", true);
                hideRoadYawWindow();
                forceCloseYawReasonView("onFinishToSearch");
            } else {
                // A code-specific toast here ignores both showToast and the 12 s throttle.
                if (resId != -1 && navView != null) {
                    navView.offRouteToast(context.getResources().getString(resId));
                } else {
                    long currentTime = System.currentTimeMillis();

                    // Throttled by TOAST_INTERVAL. A failure at 10 000 ms after one shown at 0 ms
                    // stays silent, but one at 12 000 ms plays again.
                    if (showToast && currentTime - lastTimeWhenShowOffRouteToast >= TOAST_INTERVAL) {
                        // The timestamp moves only when a toast is attempted, so suppressed
                        // failures do not extend the quiet window.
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

                // The failure is reported and onFail is called even when a code-specific toast was
                // shown.
                reportOffRouteFailed();
                if (offRouteListener != null) {
                    offRouteListener.onFail(backReason);
                }
            }

        }

        @Override
        public void a(ArrayList<abp> arrayList, String backReason) {
            MR2Log.i(TAG, " onFinishPassengerSyncRoud:" + backReason);
            // The passenger-synced routes are ignored. Only code "0" with the map visible produces
            // a toast.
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
        public void pj() {

        }

        @Override
        public void pk() {
            long currentTime = System.currentTimeMillis();
            // This uses its own timestamp, so the network toast and the off-route failure toast
            // throttle independently.
            if (currentTime - lastTimeWhenShowNetWeakToast >= TOAST_INTERVAL) {
                // The timestamp advances even when the map is hidden or navView is null, so such a
                // timeout still silences the next 12 s.
                lastTimeWhenShowNetWeakToast = currentTime;
                if (isMapVisibility && navView != null) {
                    navView.offRouteToast(context.getResources().getString(R.string.nav_off_route_failed_net));
                }
                MR2Log.i(TAG, " onOffRouteRequestTimeOut");
            }

        }

        @Override
        public void pi() {
            // The listener is notified before the failure is reported.
            if (offRouteListener != null) {
                offRouteListener.onRetryFail();
            }
            reportOffRouteFailed();
        }

        @Override
        public void bS(int i) {
            MR2Log.i(TAG, "onBeginToSearch " + i);
        }

        @Override
        public void onFinishParallelRoad(ArrayList<abp> arrayList, String backReason) {
            if (offRouteListener != null) {
                offRouteListener.onFinishParallelRoad(arrayList, backReason);
            }
        }

        // Full and light navigation report failures through different calls. Only the
        // full-navigation report takes the context.
        private void reportOffRouteFailed() {
            if (isInFullNav()) {
                NavigationOmegaReport.fullOffRouteFailedReport(orderId, context);
            } else {
                NavigationOmegaReport.lightOffRouteFailedReport(orderId);
            }
        }

        private int getOffRouteToastResId(final String backReason){
            int resId = -1;
            // The one-way toasts apply only when the remote switch is on and a code is present.
            // Otherwise -1 is returned.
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
    private abz ttsListener = new abz() {

        @Override
        public void textToSpeech(abs ttsInfo) {
            if (ttsInfo != null) {
                // The uploader receives every non-null prompt, whether or not navigation voice is
                // on.
                if (useForAmapUploaderListener != null) {
                    useForAmapUploaderListener.textToSpeech(ttsInfo);
                }
                // The pass report is sent only for prompts with an event id, and only while voice
                // is on.
                if (!TextUtils.isEmpty(ttsInfo.eventId) && isNavVoiceOpen) {
                    NavigationOmegaReport.ttsPassReport(ttsInfo.eventId);
                }

                MR2Log.i(TAG, "textToSpeech  ttsInfo.text:" + ttsInfo.text + "ttsInfo.type:" + ttsInfo.type + ",isNavVoiceOpen:" + isNavVoiceOpen
                        + " subType="+ ttsInfo.subType);

                // Speech goes out only when voice is on and a callback is set. Otherwise the
                // prompt is dropped after logging.
                if (isNavVoiceOpen && navTtsCallback != null) {
                    DynamicRouteUtils.isRouteSwitchOrAvoidJamTts(ttsInfo);
                    isDolphin();
                    navTtsCallback.ttsCallback(convert2DidiTtsText(ttsInfo));
                }
            }
        }

        @Override
        public void BS() {
            MR2Log.i(TAG, " initTts");
        }

        @Override
        public void postTtsStrToAiServer(String cmdTtsStrs) {
            // Prompt strings for the AI server follow the same voice switch as spoken prompts.
            if (isNavVoiceOpen && navTtsCallback != null) {
                navTtsCallback.postTtsStrToAiServer(cmdTtsStrs);
            }
        }
    };

    /**
     * Both toast timestamps start at 0, so the first toast of each kind is never throttled.
     */
    private long lastTimeWhenShowOffRouteToast = 0L;
    private long lastTimeWhenShowNetWeakToast = 0L;

    /**
     * 是否打开导航语音播报
     */
    private boolean isNavVoiceOpen;

    private boolean isNorthMode = false;
    private boolean isMapVisibility = true;

    private boolean isIllegalParkingMode = false;

    private DiDiNavigationContract.INavigationPresenter.DayNightChangeListener dayNightChangeListener;

    private DiDiNavigationContract.INavigationPresenter.NavTtsCallback navTtsCallback;

    private DiDiNavigationContract.INavigationPresenter.UseForAmapUploaderListener useForAmapUploaderListener;

    private DiDiNavigationContract.INavigationPresenter.MapOperationCallback mapOperationCallback;

    private DiDiNavigationContract.INavigationPresenter.NavCloseCallback navCloseCallback;

    private DiDiNavigationContract.INavigationPresenter.ZoomToBestParamsGetter zoomToBestParamsGetter;

    private long lastTimeCallYawRoadCon2 = 0L;

}
