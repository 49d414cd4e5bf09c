/*
 * Declares the two sides of the navigation screen. INavigationPresenter takes map, route, order
 * and display settings and registers the callbacks through which navigation events are reported.
 * INavigationView exposes the show, hide and update calls for what the screen displays. The
 * presenter gets the view and its root layout through setCurrentNavView and returns it from
 * getView. The view gets the presenter through setPresenter, which DiDiNavigationBaseView stores.
 * Each listener interface nested in INavigationPresenter has a matching set* method on it.
 */
package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.data.BigViewProgressData;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.data.DiDiTtsText;
import com.didi.nav.sdk.common.data.MultiRouteEtaEdaInfo;
import com.didi.nav.sdk.common.data.NavEndData;
import com.didi.nav.sdk.common.data.SimpleRoute;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsHolder;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.navi.outer.navigation.TrafficCongestionData;
import com.fenrano.api.AccidentEvent;
import com.fenrano.api.CarMarkerBitmap;
import com.fenrano.api.DidiLocation;
import com.fenrano.api.DidiProjection;
import com.fenrano.api.DriverRouteParamReq;
import com.fenrano.api.MatchedPoint;
import com.fenrano.api.NaviController;
import com.fenrano.api.NaviRoute;
import com.fenrano.api.NavigationAttachResult;
import com.fenrano.api.NavigationCameraDescriptor;
import com.fenrano.api.NavigationLaneDescriptor;
import com.fenrano.api.NavigationNodeDescriptor;
import com.fenrano.api.RemainTrafficInfo;
import com.fenrano.api.RouteElement;
import com.fenrano.api.TtsText;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The contract between the navigation presenter (DiDiNavigationV2) and its view (DiDiNavigationDefaultView).
 */
public interface DiDiNavigationContract {

    /**
     * Values passed to INavigationPresenter.onCloseStatusChanged; the touch source itself is
     * registered through setTouchToCloseStatusChangedListener with NavTouchToCloseView's own
     * listener type.
     */
    enum TouchToCloseStatus {
        ACTION_DOWN, ACTION_CANCEL, ACTION_UP_CANCEL, ACTION_UP_EXECUTE
    }

    interface INavigationPresenter {

        /**
         * Guidance events registered by setNavigationInfoListener. Several come as show/hide pairs
         * (lane info, cross, camera), so an implementation that draws on a show call must also
         * clear on the matching hide. Highway facilities instead come as show and update.
         */
        interface NavigationInfoListener {
            void onGpsStatusChanged(boolean isOpen, int status);
            void onParallelRoad(ParallelRoadInfo info, boolean changed, int targetToType);
            void onNaviInfoUpdate(CachedNavigationData info);
            void onShowLaneInfo(int laneDescriptorType, NavigationLaneDescriptor laneDescriptor);
            void onHideLaneInfo();
            void onShowCross(BigViewData bigViewData);
            void onHideCross();
            void onOperationStatus(boolean isNeedOperation);
            void onOffRoute(int offRouteMode);
            void onHideCamera();
            void onShowCamera(String tag, ArrayList<NavigationCameraDescriptor> list);
            void onUpdateMapView(String newRouteId, NavigationAttachResult result, MatchedPoint point);
            void onTrafficGetFinish(NavigationTrafficResult result);
            /**
             * The same signature appears in NavPassPointListener, so a class implementing both
             * interfaces serves both with one method.
             */
            void onPassPassed(String pos, NavArrivedEventBackInfo info);
            void onTrafficCongestionChanged(TrafficCongestionData data);
            void onArriveDestination(NavArrivedEventBackInfo info);
            void onShowHighwayFacility(ArrayList<NavHighwayFacility> facilities);
            void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> facilities);
        }

        /**
         * onPassCrossing is a default no-op, so implementers must supply only ttsCallback and
         * postTtsStrToAiServer.
         */
        interface NavTtsCallback {
            void ttsCallback(DiDiTtsText diDiTtsText);
            void postTtsStrToAiServer(String cmdTtsStrs);
            default void onPassCrossing() {
            }
        }

        /**
         * Asked rather than told: the presenter queries the host for window state and permissions
         * through these methods, and can ask the host to hide the quick setting window.
         */
        interface MapSettingWindowCallBack {
            boolean isWindowShowing();
            boolean isAllowMjonav();
            void hideQuickSettingWindow();
            boolean isAllowVoiceAssist();
        }

        /**
         * Declares no methods, so the object given to setMapReportWindowCallBack exposes nothing
         * through this type; ZoomToBestParamsGetter below is likewise empty.
         */
        interface MapReportWindowCallBack {
        }

        /**
         * onClickTrafficIconOnTrafficbar has the same signature as the presenter's own method of
         * that name, which takes an AccidentEvent too.
         */
        interface LocalNavigationListener {
            void onBigViewStatusChanged(boolean isBigViewShown);
            void onClickTrafficIconOnTrafficbar(AccidentEvent accidentEvent);
            void onDisplayTrafficAccidentDialog(AccidentEvent accidentEvent, boolean display);
            void onNotifyTrafficDialogEvent(ClickBlockBubbleParam clickBlockBubbleParam);
        }

        /**
         * Success gives the new NaviRoute with a reason string, and failure gives only the reason.
         * onFinishParallelRoad hands over a list of routes, while onParallelRoadFail and
         * onRetryFail take no arguments.
         */
        interface OffRouteListener {
            void onParallelRoadFail();
            void onRetryFail();
            void onSuccess(NaviRoute naviRoute, String backReason);
            void onFail(String backReason);
            void onFinishParallelRoad(ArrayList<NaviRoute> routeList, String backReason);
        }

        interface DayNightChangeListener {
            void onChangeNotify(boolean isDay);
        }

        /**
         * Remaining distance and time as ints; the time parameter is named second.
         */
        interface EtaEdaInfoCallBack {
            void onLeftDistance(int distance, int second);
        }

        interface MapOperationCallback {
            void onOperationStatus(boolean operation);
        }

        interface NavCloseCallback {
            /**
             * isInFullNav carries the same state the presenter reports from isInFullNav().
             */
            void onCloseByArrived(NavArrivedEventBackInfo info, boolean isInFullNav);
            void onCloseByClick();
            void onDataRetryClick();
        }

        interface NavPassPointListener {
            void onShowPassPointVerify();
            void onHidePassPointVerify();
            void onPassPassed(String pos, NavArrivedEventBackInfo info);
        }

        interface OnRouteChangeNaviInnerListener {
            /**
             * Gives the chosen route id, all routes and an int reason; onRouteChangeNaviInner gets
             * the single NaviRoute.
             */
            void onRouteChange(String routeID, List<NaviRoute> allRoutes, int reason);
            void onRouteChangeNaviInner(NaviRoute naviRoute);
        }

        interface OnServerErrorListener {
            void onServerError(String errorCode);
        }

        interface UseForAmapUploaderListener {
            /**
             * Picture URLs come as a front/back pair, and the hide call takes none.
             */
            void onShowCrossingEnlargement(String frontPicUrl, String backPicUrl);
            void onHideCrossingEnlargement();
            void textToSpeech(TtsText ttsInfo);
        }

        interface ZoomToBestParamsGetter {
        }
        boolean allowShowEventReportWindow(boolean state);
        void audioPermissionForbiddenInCallState(boolean bEnable);
        void audioPermissionForbiden(boolean bEnable);
        /**
         * Touch variants take a source string; the voice variants below (voiceCancelDynamicRoute,
         * voiceChooseDynamicRoute) take none, and INavigationView declares the same four voice
         * methods.
         */
        void cancelDynamicRoute(String touchSource);
        boolean changeBetterRoute();
        /**
         * The outcome of the new search is delivered through the callback passed in, not through a
         * return value.
         */
        void changeDestination(NaviPoi naviPoi, NaviController.SearchRouteCallback callback);
        /**
         * Takes a NavigationAdapter.ViewMode, whose value() is the number NavigationAdapter sends
         * to the engine and to ViewModeChangedListener; changeToLightNav takes none.
         */
        void changeToFullNav (NavigationAdapter.ViewMode viewMode);
        void changeToLightNav ();
        boolean checkMultiRouteReady();
        boolean checkNeedShowCrossingEnlargementOnBack(String tag);
        boolean checkNeedShowNavEndOnBack(String source);
        void chooseDynamicRoute(String touchSource);
        void clearTrafficCauseInfo();
        void clickIllegalParkingView();
        void doPassPointChangedRequest(List<NavigationNodeDescriptor> passPointList);
        void exchangePortrailAndLandscape ();
        List<TrafficEventRoutePoint> findTrafficDataByEventId(long eventId);
        void forceCloseAllWindows(boolean quickHidenView);
        void forcePassNext();
        /**
         * Both take the same zoomType int; they differ only by the entry point named.
         */
        void fullScreen(int zoomType);
        void fullScreenByAssistant(int zoomType);
        int getBridgeParallelRoad();
        NavigationAdapter.ViewMode getCurNavMode();
        int getCurNavViewType();
        String getCurRoadName();
        String getCurrentRouteId();
        LatLng getCurrentSimulateLatLng();
        int getDistanceToNextEvent();
        float getDrivedDistance();
        String getEDAText();
        String getETAText();
        String getFirstVoiceContent();
        String getFormatETAText();
        boolean getIsFullAllMode();
        NavSpeedInfo getLastNavSpeedinfo();
        String getLinkId();
        int getMainSideParallelRoad();
        LatLng getMatchedPoint();
        /**
         * Returns a MultiRouteEtaEdaInfo, whose fields hold metres, seconds and a traffic-light
         * count.
         */
        MultiRouteEtaEdaInfo getMultiRouteEtaEdaInfo(String trafficDesc);
        int getNaviType();
        String getNavigationInfo();
        boolean getNavigationRequestLoadingStatus();
        String getNextBroadcast();
        List<Long> getOptionalNavRouteIds();
        String getOrderId();
        int getOrderStage();
        IDiDiRoutePlanner getPlanner();
        /**
         * Remaining distance and time are both selected by a routeType int, while
         * getRemainTrafficInfo is keyed by a long route id and getCurrentRouteId returns a String.
         */
        int getRemainDistance(int routeType);
        int getRemainTime(int routeType);
        RemainTrafficInfo getRemainTrafficInfo(long routeId);
        TrafficCauseInfo getTrafficCauseInfo();
        NaviController.TrafficInfo getTrafficInfo();
        String getTripId();
        DiDiNavigationContract.INavigationView getView();
        /**
         * Both hides take clearCache and a fromWhere string; the view's changeBigToNormal and
         * changeNavEndToNormal take none.
         */
        void hideBigPicture(boolean clearCache, String fromWhere);
        void hideDynamicRouteScene();
        void hideDynamicView();
        void hideMultiRouteCard(String reason, boolean isShowToast);
        void hideNavEndBigPicture(boolean clearCache, String fromWhere);
        void highLightAvoidJamMapLine(long distance);
        void initFastNavi(boolean isFastNavi);
        /**
         * This and the InBigInfo variant take identical lists: view bounds, four edge insets in
         * left, top, right, bottom order, then the lane height.
         */
        void initFullScreenViewBounds (List<DidiMap.ViewBounds> fullScreenviewBounds, int fullScreenEdgeLeft, int fullScreenEdgeTop, int fullScreenEdgeRight, int fullScreenEdgeBottom, int fullScreenLaneHeight);
        void initFullScreenViewBoundsInBigInfo (List<DidiMap.ViewBounds> fullScreenviewBounds, int fullScreenEdgeLeft, int fullScreenEdgeTop, int fullScreenEdgeRight, int fullScreenEdgeBottom, int fullScreenLaneHeight);
        boolean isAllowNewCardView();
        boolean isAllowVoiceAssist();
        boolean isBigMode();
        boolean isDynamicViewMode();
        boolean isInCarpoolTrip();
        boolean isInFastNavi();
        boolean isInFullNav();
        boolean isInModifyScene();
        boolean isLandscape();
        boolean isMandatoryLocalNav();
        boolean isNavEnd();
        boolean isNewTravelV9();
        boolean isNightMode();
        boolean isOperation();
        void isUseSdkDefaultEda(boolean isSDK);
        boolean isVoiceAssistMode();
        void jumpToPay(String source);
        void naviMissionDialogDisMiss();
        void naviMissionDialogShow(long missionId);
        void notifyTrafficDialogShow(long eventId, boolean show);
        void onClickMjoQuitBtn ();
        boolean onClickNaviModeChange();
        void onClickQuickSetting ();
        void onClickReport ();
        void onClickTrafficIconOnTrafficbar(AccidentEvent accidentEvent);
        void onClickVoiceAssistIcon();
        void onCloseClick();
        void onCloseStatusChanged(DiDiNavigationContract.TouchToCloseStatus status);
        void onDataRetryClick ();
        void onDialogShow(boolean isShow, int type, String msg);
        void onMapOperation(boolean isOperation);
        void onMapVisibility(boolean visibility);
        void onNaviModeChanged(boolean isFastNavi);
        void onPasswayDialogShow(boolean show);
        void onReceiveSettingsChanged();
        void onSettingWindowChanged();
        void pauseQuitVoiceAssistView();
        void playManualVoice();
        void quitModifyDest();
        void refreshRoute(int refreshType);
        /**
         * Adds an EventIcon uploadReason to the plain refreshRoute(int).
         */
        void refreshRoute(int refreshType, NaviController.EventIcon uploadReason);
        void rejectChargeRoute();
        void resetToDefaltZoomBack();
        void resetZoomBackTimer();
        void resumeVoiceAssist(String from);
        void selectMapLine(long index);
        void sendActionToNG(int which);
        void setAccidentDialogState(long type, boolean state);
        void setAutoSetNaviMode(boolean auto);
        void setCalculateRouteCallback(NaviController.CalculateRouteCallback calculateRouteCallback);
        void setCurNavViewType(int curNavViewType);
        void setCurRoadNameVisible(boolean isCurRoadNameVisible);
        /**
         * Gives the presenter both its root layout and its view; getView returns that view
         * afterwards.
         */
        void setCurrentNavView(ViewGroup rootLayout, DiDiNavigationContract.INavigationView navigationView);
        void setDayNightChangeListener(DiDiNavigationContract.INavigationPresenter.DayNightChangeListener dayNightChangeListener);
        void setDayNightMode(boolean isDay);
        void setDestinationPosition(LatLng latlon);
        void setDidiMap(DidiMap didiMap);
        void setDynamicDependenciesView(ViewGroup baseBottomWindowView);
        void setDynamicDependenciesViewV2(ViewGroup baseBottomWindowView);
        void setDynamicRouteListener(DynamicRouteListener Listener);
        void setDynamicRouteState(boolean enable);
        void setElementsInDestBestView(Map<RouteElement, Integer> elments, boolean effective);
        void setEnableMJO(boolean enableMJO);
        void setEndNaviPoi(NaviPoi endNaviPoi);
        void setEtaEdaInfoCallback(DiDiNavigationContract.INavigationPresenter.EtaEdaInfoCallBack callback);
        void setGuideInfo(NaviPoi startPointAddr, String recommendInfo);
        /**
         * The longer overload adds a CarMarkerBitmap to the start point and recommendation text.
         */
        void setGuideInfo(NaviPoi startPointAddr, String recommendInfo, CarMarkerBitmap carMarkerBitmap);
        void setGuidelineDest(LatLng dest);
        void setIsAllowNaviOverspeedAnim(boolean isAllowOverSpeedHint);
        void setIsAllowRefreshRouterWhenLightNav(boolean canRefresh);
        void setIsAllowTrafficCause(boolean isAllowTrafficCause);
        void setIsAllowVoiceAssist(boolean isAllowVoiceAssist);
        void setIsCarpool(boolean isCarpool);
        void setIsDolphin(boolean isDolphin);
        void setIsNewTravelV9(boolean isNewTravelV9);
        void setIsNorthMode(boolean isNorth);
        void setKeepTrafficEvent(boolean keepEvent);
        void setLandScapeView(boolean isLand);
        /**
         * Takes top, bottom, left, right, unlike setNavigationViewMargin, which takes left, right,
         * top, bottom; a call copied from one to the other compiles but swaps the edges.
         */
        void setLineMargins (int topLineMargin, int defaultBottom, int leftLineMargin, int rightLineMargin);
        void setLocalNavigationListener(LocalNavigationListener globalNavigationListener);
        void setLocatorInfoWindowAdapter(DidiMap.MultiPositionInfoWindowLocatorAdapter adapter);
        void setMapOperationCallback(MapOperationCallback callback);
        void setMapReportWindowCallBack(MapReportWindowCallBack callBack);
        void setMapSettingWindowCallBack(MapSettingWindowCallBack callBack);
        void setMp3PkgDirName(String mp3PkgDirName);
        void setNGVoicePlayMode(int ngVoicePlayMode);
        void setNavCloseCallback(DiDiNavigationContract.INavigationPresenter.NavCloseCallback callback);
        void setNavMissionListener(NaviMissionListener missionListener);
        void setNavPassPointListener(DiDiNavigationContract.INavigationPresenter.NavPassPointListener listener);
        void setNavQuickSettingClickCallback(View.OnClickListener callback);
        void setNavReportClickCallback(View.OnClickListener callback);
        void setNavTtsCallback(DiDiNavigationContract.INavigationPresenter.NavTtsCallback callback);
        void setNavVoiceOpen(boolean isVoiceOpen);
        void setNaviScene(int scene);
        void setNaviType(int naviType);
        void setNavigationClickListener(DiDiNavigationContract.INavigationView.NavigationClickListener listener);
        void setNavigationInfoListener(DiDiNavigationContract.INavigationPresenter.NavigationInfoListener listener);
        void setNavigationModel (NavigationAdapter.ViewMode navMode);
        /**
         * Adds isByClick to the one-argument form.
         */
        void setNavigationModel (NavigationAdapter.ViewMode navMode, boolean isByClick);
        void setNavigationViewBottomMargin(int bottomMargin);
        void setNavigationViewMargin(int left, int right, int top, int bottom);
        void setNeedIncreasePlayPriority(boolean needIncreasePlayPriority);
        void setNextPointIndex(int nextPointIndex);
        void setOffRouteListener(DiDiNavigationContract.INavigationPresenter.OffRouteListener offRouteListener);
        /**
         * setOmegaOrderStage and setOrderStage both take an orderStage int; getOrderStage returns
         * an int.
         */
        void setOmegaOrderStage(int orderStage);
        void setOnOrderTravel(boolean isTravel);
        void setOnRouteChangeNaviInnerListener(DiDiNavigationContract.INavigationPresenter.OnRouteChangeNaviInnerListener onRouteChangeNaviInnerListener);
        void setOnServerErrorListener(DiDiNavigationContract.INavigationPresenter.OnServerErrorListener onServerErrorListener);
        void setOrderId(String orderId);
        void setOrderPoints(List<DriverRouteParamReq.WayPoint> pointList);
        void setOrderStage(int orderStage);
        void setOuterDialogShow(boolean show);
        void setParallelOffRouteEnable(boolean enable);
        void setPassPointNavMode(int passPointNavMode);
        void setProject(DidiProjection projection);
        void setRealDayNight(boolean isDay);
        void setRoadConditionsSettingAllow(boolean allow);
        void setRouteIdForInherit(long inheritId);
        /**
         * Six positional booleans: avoid congestion, avoid high speed, avoid charger, avoid hitch,
         * highway first, large preference. Swapping two still compiles, so keep the order.
         */
        void setRouteStrategy(boolean isAvoidCongestion, boolean isAvoidHighSpeed, boolean isAvoidCharger, boolean isAvoidHitch, boolean isHighWayFirst, boolean isLargePreference);
        void setSafeNotifyJsonData(String jsonData);
        void setShowFullScreenTimeAtOnce(int timeMs);
        /**
         * Speed is in metres per second and the tick interval in milliseconds, as the parameter
         * names say; startSimulateLocationTick and stopSimulateLocationTick start and stop the
         * ticks.
         */
        void setSimulateLocationSpeed(double speedMpS);
        void setSimulateLocationTickIntervalMs(long tickIntervalMs);
        void setSpecialLightMode(boolean isSpecialLightMode);
        void setTouchToCloseStatusChangedListener(NavTouchToCloseView.TouchToCloseStatusChangedListener listener);
        void setTrafficDialogState(long type, boolean state);
        void setTrafficGuideBarn(double barn, PointF pointF, PointF pointF2, double angle);
        void setTrafficGuideIconState(boolean isShow);
        void setTripId(String tripId);
        void setUseAverageSpeed(boolean needUse);
        void setUseForAmapUploaderListener(UseForAmapUploaderListener listener);
        void setUseNavFullViewV2(boolean isUseNavFullViewV2);
        void setUseNavNewQuickBtn(boolean isNavNewQuickBtn);
        void setUseOperationAutoBack(boolean isUseOperationAutoBack);
        void setVehicleIcons(NaviController.VehicleIcons icons);
        void setViewModeChangedListener(NavigationAdapter.ViewModeChangedListener listener);
        void setWayPointSize(int wayPointSize);
        void setZoomToBestParamsGetter(ZoomToBestParamsGetter getter);
        void showAdvantageRoute();
        void showLocatorInfoWindowWithGravity(boolean show, int gravity);
        void showMultiRouteCard(String from);
        void showRoadConditionView(boolean canShow);
        void showSelfDrivingBingRoadStartMarker(NaviRoute route, String routeId);
        /**
         * Three overloads: a route, a route with a city ad code, or an int navStatus; all return a
         * boolean. stopNav and stopSDKNav are declared separately.
         */
        boolean startNav (NaviRoute navDirectionInfo);
        boolean startNav (NaviRoute navDirectionInfo, String cityAdCode);
        boolean startNav (int navStatus);
        void startSimulateLocationTick();
        void stopNav();
        void stopSDKNav();
        void stopSimulateLocationTick();
        /**
         * Both take an int id and return a boolean; getBridgeParallelRoad and
         * getMainSideParallelRoad return ints, and the view's updateBridgeStatus and
         * updateMainSideStatus take an adapter type.
         */
        boolean switchBridge(int id);
        boolean switchMainRoad(int id);
        void switchToYawRoadType(boolean isPit);
        void testShowDialog(int type);
        void updateCarpoolTrip(boolean isCarpoolTrip);
        void updateDefaultPosition(DidiLocation defaultPosition);
        void updateNaviModel(int mode);
        void updatePassengerTraceId(String traceId);
        void updateSendOffStatus(boolean isSendOff);
        void updateShowRoadName(boolean show);
        void voiceCancelDynamicRoute();
        void voiceCancelFastRoad();
        void voiceChooseDynamicRoute();
        void voiceChooseFastRoad();
        boolean voiceEnterModifyDest();
        void zoomAndOverView(List<RouteElement> list, int left, int top, int right, int bottom);
        /**
         * The short overload bounds the zoom by maxLevel. The long one adds a duration, view
         * bounds and four edges, like zoomAndOverView's left, top, right, bottom.
         */
        void zoomToLeftRoute(List<RouteElement> routeList, List<LatLng> locationList, int maxLevel);
        void zoomToLeftRoute(List<RouteElement> routeList, List<LatLng> locationList, int duration, List<DidiMap.ViewBounds> viewBounds, int left, int top, int right, int bottom);
    }

    /**
     * Calls the presenter makes on the screen. An implementation gets the presenter through
     * setPresenter, and DiDiNavigationBaseView keeps it in navigationPresenter.
     */
    interface INavigationView {

        interface NavigationClickListener {
            void onBigCardClick();
        }

        /**
         * addConditionOutLayout returns a View while addOutLayout returns nothing; each has a
         * remove method with no arguments.
         */
        View addConditionOutLayout(View view);
        void addOutLayout(View view);
        void audioPermissionForbiddenInCallState(boolean permitOrNot);
        void audioPermissionForbiden(boolean permitOrNot);
        boolean canShowNaviPopTips();
        void changeBigToNormal();
        void changeNavEndToNormal();
        /**
         * Entered with isXShow and left by changeBigToNormal. changeNormalToNavEnd takes
         * NavEndData, the destination picture, and changeNavEndToNormal reverts it.
         */
        void changeNormalToBig(boolean isXShow);
        void changeNormalToNavEnd(NavEndData navEndData);
        void checkMediaVoice(String src, boolean isPlayAudio);
        boolean forceCloseYawReasonView(String action);
        int getBigViewActualWidth();
        int getBigmodeBottomMargin();
        int getBigmodeTopMargin();
        int getCurScene();
        String getEDAText();
        String getETAText();
        String getFormatETAText();
        MapRoadConditionsHolder getMapRoadConditionsHolder();
        View getRealNavigationView();
        void hideDynamicView();
        void hideIllegalParkingView();
        void hideLoading();
        void hideMultiRouteCard();
        boolean hideRoadYawWindow();
        void hideZoomMultiRouteTips();
        boolean isBridgeVisable();
        boolean isLandscapeInBigInfoView();
        boolean isMainSideVisable();
        boolean isNavContinueBtnVisible();
        void offRouteToast(String message);
        void onArriveBasicRouteDest();
        void onAvoidJamHighLightRoute(String routeId);
        void onBetterRouteFound(String tips);
        /**
         * Screen position as left and top ints, plus a bearing difference angle as a float.
         */
        void onCarPositionChange(int left, int top, float bearingDiffAng);
        void onDestroy();
        void onDialogShow(boolean isShow, int type, String message);
        void onDisplayTrafficCause(TrafficCauseInfo causeInfo);
        void onExploreCameraEvent(List<NavigationCameraDescriptor> cameras);
        void onHideHighwayFacility();
        /**
         * Same shape as Activity.onKeyDown; the boolean result tells whether the key was handled.
         */
        boolean onKeyDown(int keyCode, KeyEvent event);
        void onLaneLinePicture(int result, NavigationLaneDescriptor laneDescriptor, String url);
        void onMapVisibility(boolean visibility);
        /**
         * Shares its name with the presenter's onNaviModeChanged(boolean isFastNavi) but takes
         * three different flags: dark, virtual traffic light, tunnel background.
         */
        void onNaviModeChanged(boolean isDark, boolean virtualTrafficlight, boolean isTunnelBg);
        /**
         * The two-argument overload adds mcurState, which updateBridgeStatus and
         * updateMainSideStatus also take.
         */
        void onOperationStatus(boolean isOperation, boolean mcurState);
        void onOperationStatus(boolean isOperation);
        void onRemove();
        void onShowHighwayFacility(ArrayList<NavHighwayFacility> navHighwayFacilit);
        void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> navHighwayFacilit);
        void onViewAdded();
        void removeConditionOutLayout();
        void removeOutLayout();
        void resetGpsSpeedStatus();
        void setIsAllowNaviOverspeedAnim(boolean isallow);
        void setIsAllowVoiceAssist(boolean isAllow);
        void setNavigationClickListener(DiDiNavigationContract.INavigationView.NavigationClickListener listener);
        void setOuterDialogShow(boolean isDialogShow);
        void setPresenter(DiDiNavigationContract.INavigationPresenter presenter);
        void setUseAverageSpeed(boolean needUse);
        /**
         * Fourteen positional parameters, several of them adjacent booleans and longs, so a wrong
         * order still compiles; remainDistance and newDeltaTime are longs, and etaTime is a
         * preformatted string.
         */
        void showDynamicView(ViewGroup container, long remainDistance, String etaTime, int swipeType, int mDynamicStratage, boolean fromMKAvoidJamShortChange, int dynamicPopViewBg, boolean is6613Gray, boolean isFavoriteRoute, boolean openGeneralAACacheStrategy, long newDeltaTime, DynamicRouteListener.TextParam textParam, boolean enable, boolean isNearMode);
        void showFastModeMsg(String msg ,int type);
        void showFastRoadView(ViewGroup container, boolean isVoice, long newDeltaTime, String etaString, String etaString1, int type, String name, long autofinish);
        void showIllegalParkingView(String startName, String endName);
        void showLoading();
        /**
         * Takes the list of SimpleRoute, whose distance is in metres and time in seconds, and the
         * current route id; the presenter's showMultiRouteCard takes only a source string.
         */
        void showMultiRouteCard(ViewGroup container ,boolean isDayStyle, List<SimpleRoute> simpleRouteList,String routeId);
        void showNavNormalCardView(int errorCode);
        void showNormalCardView();
        /**
         * Both yaw views take a container, a long timeout and isFutureTrip; hideRoadYawWindow and
         * forceCloseYawReasonView return booleans.
         */
        void showRoadYawWindow(ViewGroup container,CachedNavigationData.RoadYawData data, boolean isAutoYaw,int commentId,String matchId, String routeReqId,String deepLink, long timeout,boolean isFutureTrip);
        void showYawReasonView(ViewGroup container,boolean isAutoYaw,int commentId, String matchId,String routeReqId,long timeout,String trafficJam, String noDoubt,boolean isFutureTrip);
        void updateAllNavBtnStatus(boolean visiable);
        void updateBigBitmap(BigViewData bigViewData);
        /**
         * BigViewProgressData carries progress from 0 to 1 and the name of the callback that set
         * it.
         */
        void updateBigViewProgress(BigViewProgressData bigViewProgressData);
        void updateBridgeStatus(boolean bridgeButtonState, int adapterType, boolean mcurState);
        /**
         * Two overloads: the normal and big bitmaps, or a URL for the icon.
         */
        void updateDirectionIcon(Bitmap directionBitmap, Bitmap bigDirectionBitmap);
        void updateDirectionIcon(String url);
        /**
         * Three ints, with a tmcTime alongside the ETA and EDA values.
         */
        void updateEtaEda(int etaValue, int edaValue, int tmcTime);
        void updateGpsSignalView(boolean lowSignal);
        void updateGpsStatus(int type);
        void updateHideBigModeView();
        void updateHideBigVoiceModeView();
        void updateHideDynamicView();
        void updateHighSpeedBigViewModeStatus(boolean isBigViewMode);
        void updateHighSpeedImmersionStatus(boolean isImmersion);
        void updateHighWayStatus(boolean visible, int status, boolean isEntrance);
        void updateMJOVisibilityView(boolean show);
        void updateMainSideStatus(boolean mainsideState, int adapterType, boolean mcurState);
        void updateNavContinueBtnStatus(boolean visibility);
        void updateNavNightStatus(boolean isNight);
        void updateNextDistanceValue(int distance);
        /**
         * Takes distance and unit as preformatted strings; updateNextDistanceValue takes the raw
         * int.
         */
        void updateNextDistanceView(boolean goodDistance, String distance, String unitText);
        void updateNextRoadName(String name);
        void updateNormalOperationView();
        void updateNormalQuietView();
        void updatePayStatus(boolean paySate, String inDistance, boolean payState);
        void updateQuickSettingStatus(boolean visibility);
        void updateReportStatus(boolean visibility);
        void updateRoadNetCardView(boolean errorCardView, boolean canRemove);
        void updateRouteLightCnt(int kRemainLightCnt);
        void updateShowBigModeView();
        void updateShowBigVoiceModeView();
        void updateShowDynamicView();
        void updateShowModifyDestView();
        /**
         * Receives a NavSpeedInfo, the same type the presenter returns from getLastNavSpeedinfo.
         */
        void updateSpeedStatus(boolean show, NavSpeedInfo navSpeedInfo);
        void updateVoiceAssistBtnStatus(boolean enable);
        void updateVoiceStatus(boolean isVoiceStatus);
        void updateZoomAllView();
        void updateZoomBackView();
        void updateZoomStatus(boolean visibility, int type);
        /**
         * Mirrors the presenter's four voice route methods.
         */
        void voiceCancelDynamicRoute();
        void voiceCancelFastRoad();
        void voiceChooseDynamicRoute();
        void voiceChooseFastRoad();
        int getDetalHeightWithNextDirection();
        void updateContinueTurnDirection(Bitmap bitmap, String roadName, String directionText);
        void updateDirectionText(String directionText);
        /**
         * Takes a show flag with the descriptor, whereas the presenter's listener gets
         * onShowLaneInfo with a type int and onHideLaneInfo.
         */
        void updateLaneView(boolean show, NavigationLaneDescriptor laneInfo);
    }
}
