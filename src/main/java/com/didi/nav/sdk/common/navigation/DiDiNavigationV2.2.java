package com.didi.nav.sdk.common.navigation;

import android.view.ViewGroup;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.navstate.NavDialogWindowManager;
import com.didi.nav.sdk.common.navstate.NavStatusManager;
import com.didi.nav.sdk.common.utils.DynamicRouteUtils;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.fenrano.api.CollectionUtils;
import com.fenrano.api.NaviRoute;
import com.fenrano.api.TtsTextInfo;
import java.util.List;

/**
 * Presenter that receives dynamic-route and mission callbacks from the navigation engine, decides
 * whether a route card, fast-road view or mission may be shown, and forwards events to the outer
 * listeners when they are set.
 */
public class DiDiNavigationV2 extends BasePresenter implements DiDiNavigationContract.INavigationPresenter {
    private static final String TAG = "DiDiNavigationV2";
    /**
     * Used as the show delay on every path, light navigation included, so the cards appear at
     * once.
     */
    private static final long SHOW_DELAY_IN_FULLNAV = 0L;

    private String cardType = "";
    /**
     * Stays -1 until setAvoidJamType sees at least two routes; after that it is 1 or 2.
     */
    private int avoidJamType = -1;
    public NavigationAdapter navigation;
    public CachedNavigationData cachedNavigationData = new CachedNavigationData();
    private String orderId = "";
    private DiDiNavigationContract.INavigationView navView;
    private int orderStage;
    private int dynamicType;
    private long dynamicViewShowTime;
    private boolean isFastNavi;
    private int defaultBottom;
    private int currentBottom;
    private boolean mIsAllowRefreshRouterWhenLightNav = false;

    private DynamicRouteListener.TextParam textParam;
    private DynamicRouteListener outDynamicRouteListener;
    private NaviMissionListener outNaviMissionListener;

    // 展示动态算路气泡的宿主
    private ViewGroup baseBottomWindowViewGroup = null;

    private DiDiNavigationContract.INavigationPresenter.NavTtsCallback navTtsCallback;
    private boolean isFullAllMode;

    private DynamicRouteListener.RouteSimpleInfo mainRoute;
    private DynamicRouteListener.RouteSimpleInfo recRoute;

    private NavStatusManager navStatusManager;
    private RouteSwitchOrAvoidJamTts mRouteSwitchOrAvoidJamTts;
    private NavDialogWindowManager navDialogWindowManager;

    /**
     * Holds a TTS text together with the time it was saved. savedTime is compared against
     * System.currentTimeMillis(), so it must come from the same clock.
     */
    class RouteSwitchOrAvoidJamTts {
        TtsTextInfo ttsTextInfo;
        long savedTime;

        public RouteSwitchOrAvoidJamTts(TtsTextInfo ttsTextInfo, long currentTimeMillis) {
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

    // region DynamicRouteListener

    class DynamicRouteListenerProxy implements DynamicRouteListener {

        @Override
        public void onRapidDynamicRouteFound(long eta, String diffEda, String balanceText, int guide_type, int information_type) {
            MR2Log.i(TAG, "onRapidDynamicRouteFound eta:" + eta + ", tollMoney:" + diffEda + ", chooseNewMsg:" + balanceText + ", information_type:" + information_type + ", isInFullNav():" + isInFullNav() + ", isFastNavi:" + isFastNavi + " cacheTts=" + mRouteSwitchOrAvoidJamTts);

            // Takes the cached TTS and clears the field, so each cached text is used by one
            // callback at most. Every early return below passes it to playTtsBeforeReturnIfNeed so
            // it is not lost silently.
            RouteSwitchOrAvoidJamTts routeSwitchOrAvoidJamTts = mRouteSwitchOrAvoidJamTts;
            mRouteSwitchOrAvoidJamTts = null;

            // The fast-road view is only for fast navigation. Unlike onDynamicRouteFound, this
            // callback is never forwarded to outDynamicRouteListener.
            if (navView == null || !isFastNavi) {
                playTtsBeforeReturnIfNeed(routeSwitchOrAvoidJamTts);
                return;
            }
            if (navDialogWindowManager.isPasswayDialogShow()) {
                MR2Log.e(TAG, "onRapidDynamicRouteFound isPasswayDialogShow is true, return");
                playTtsBeforeReturnIfNeed(routeSwitchOrAvoidJamTts);
                return;
            }

            cardType = "charge";

            // Only full navigation checks allowShowDynamicWindow and caches FastRoadData. The
            // light-navigation branch shows the view into baseBottomWindowViewGroup without either
            // step.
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
                dynamicViewShowTime = System.currentTimeMillis();
                navDialogWindowManager.setInnerWindowShow(1);
                showFastRoadView(eta, diffEda, balanceText, information_type,SHOW_DELAY_IN_FULLNAV);
                cachedNavigationData.setFastRoadData(new CachedNavigationData.FastRoadData(eta
                        , diffEda, balanceText, information_type));
            } else {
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

        @Override
        public void onDynamicRouteFound(TextParam textParam, int type, int joinParams) {
            MR2Log.i(TAG, "OnDynamicRouteFound textParam:" + textParam + ", type:" + type + ", windowType:" + joinParams + ", currentBottom:" + currentBottom + " cacheTts=" + mRouteSwitchOrAvoidJamTts);

            // textParam is read here before setAvoidJamType runs its own null check, so a null
            // textParam throws at this line.
            boolean isInconsistentScence = textParam.isInconsistentScence;
            DiDiNavigationV2.this.textParam = textParam;
            long eta = textParam.eta;
            String diffEda = textParam.diffEda;
            int windowType = textParam.diffJamLen;
            setAvoidJamType(textParam);

            // Same take-and-clear of the cached TTS as in onRapidDynamicRouteFound.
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
            // The outer listener is skipped only while the passway dialog is showing. It is still
            // notified when any later check suppresses the window.
            if (outDynamicRouteListener != null) {
                outDynamicRouteListener.onDynamicRouteFound(textParam, type, joinParams);
            }
            // In light navigation the window is only allowed when
            // mIsAllowRefreshRouterWhenLightNav is set. This return and the null-view return send
            // no report.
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

            // The order of these checks sets the report code: 0 for passway, multi-route or any
            // other block; 3 for the setting or one-key-report window; 4 for full-all mode; 2 for
            // big mode; 1 for MJO.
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
            // An inconsistent scene bypasses the full-all-mode suppression.
            if (!isInconsistentScence && isFullAllMode && isInFullNav()) {
                NavigationOmegaReport.dynamicRouteReturnReport(4);
                playTtsBeforeReturnIfNeed(routeSwitchOrAvoidJamTts);
                if (navigation != null) {
                    navigation.hideAvoidJamSelectRouteScene();
                }
                return;
            }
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
            if (outNaviMissionListener != null) {
                outNaviMissionListener.needHideMission();
            }

            navDialogWindowManager.hideEventVoteBottomView();
            // dynamicType, cardType and dynamicViewShowTime are updated even if the view then
            // declines to show the window.
            dynamicType = type;

            hideRoadYawWindow();
            forceCloseYawReasonView("OnDynamicRouteFound");

            cardType = DynamicRouteUtils.mapWindowType2CardType(joinParams);
            dynamicViewShowTime = System.currentTimeMillis();

            if (navView != null && navView.canShowNaviPopTips()) {
                showDynmicWindow(eta, diffEda, windowType, dynamicType, joinParams, SHOW_DELAY_IN_FULLNAV, textParam);
                navDialogWindowManager.setInnerWindowShow(1);
            }

            // The data is cached whether or not canShowNaviPopTips allowed the window to show.
            cachedNavigationData.setDynmicWindowData(new CachedNavigationData.DynmicWindowData(type
                    , joinParams, textParam));
        }

        // Plays the cached route-switch TTS if it was saved no more than 1.5s ago
        private void playTtsBeforeReturnIfNeed(RouteSwitchOrAvoidJamTts routeSwitchOrAvoidJamTts) {
            if (navTtsCallback != null && routeSwitchOrAvoidJamTts != null) {
                MR2Log.e(TAG, "playTtsBeforeReturnIfNeed routeSwitchOrAvoidJamTts=" + routeSwitchOrAvoidJamTts);
                // Texts older than 1500 ms are dropped. For example, saved at 10000 and now 11600
                // gives a gap of 1600, so nothing is played. A gap of exactly 1500 still plays.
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
            // The size check alone already rejects lists with fewer than two routes. On this path
            // mainRoute and recRoute keep their previous values.
            if (textParam == null || CollectionUtils.isEmpty(textParam.routeList) || textParam.routeList.size() < 2) {
                MR2Log.i(TAG, "setAvoidJamType: textParam data wrong");
                avoidJamType = -1;
                return;
            }
            List<RouteSimpleInfo> routeList = textParam.routeList;
            // Only the first two entries are read. If neither is flagged mainRoute, index 1
            // becomes main and index 0 becomes recommended. If both are flagged, index 0 is main.
            mainRoute = routeList.get(0).mainRoute ? routeList.get(0) : routeList.get(1);
            recRoute = routeList.get(0).mainRoute ? routeList.get(1) : routeList.get(0);
            // This is the difference of the two eta fields. For example, 900 - 600 = 300 > 180
            // gives 1, while a difference of exactly 180 gives 2.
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

        @Override
        public void onRouteChoosed(final int changedUiState, final int joinParams) {
            // The outer listener always hears the choice. Local cleanup happens only when a
            // dynamic view is showing.
            if (outDynamicRouteListener != null) {
                outDynamicRouteListener.onRouteChoosed(changedUiState, joinParams);
            }
            if (navView == null) {
                return;
            }
            if (!navDialogWindowManager.isDynamicViewShow()) {
                return;
            }
            navDialogWindowManager.setInnerWindowDismiss(1);
            // Both cached payloads are cleared, whichever of the two windows was shown.
            cachedNavigationData.setFastRoadData(null);
            cachedNavigationData.setDynmicWindowData(null);
            if (isInFullNav()) {
                MR2Log.i(TAG, "onRouteChoosed, isInFullNav currentBottom:" + currentBottom + ", defaultBottom:" + defaultBottom + ", type:" + changedUiState + ", chooseType:" + joinParams);
                if (isLandscape()) {
                    navView.showNormalCardView();
                }
                // Full navigation restores the default bottom offset before fullScreen(2). Light
                // navigation only hides the view.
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

        @Override
        public void onDynamicRouteSearch(int type) {
            if (outDynamicRouteListener != null) {
                outDynamicRouteListener.onDynamicRouteSearch(type);
            }
            // The search is always forwarded, but it is reported only in full navigation.
            if (!isInFullNav())
                return;
            NavigationOmegaReport.dynamicRouteSearchReport(orderId);
        }
    }

    private DynamicRouteListener dynamicRouteListener = new DynamicRouteListenerProxy();
    private NaviMissionListener naviMissionListener = new NaviMissionListener() {
        @Override
        public void needShowMission(NaviMissionInfo date) {
            MR2Log.i(TAG, "needShowMission naviMissionInfo:" + date);
            // Both managers must allow the mission window. It is forwarded only when an outer
            // listener is set, and the yaw reason view is closed only then.
            if (navDialogWindowManager.allowShowMissionWindow() && navStatusManager.allowShowMissionWindow()) {
                if (outNaviMissionListener != null) {
                    MR2Log.i(TAG, "needShowMission to out");
                    outNaviMissionListener.needShowMission(date);

                    forceCloseYawReasonView("needShowMission");
                }
            } else {
                // The rejection is reported with the mission id, or with an empty id when date is
                // null.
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

    private StringBuilder gpsSpeedBuilder = new StringBuilder();
    private String lastNextDistance = "-103";
    private StringBuilder nextDistanceStr = new StringBuilder();
    private int lastFinalTime = -101;
    private String lastFinalDist = "-102";
}
