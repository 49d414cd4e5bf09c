package com.didi.nav.sdk.common.widget.roadcondition;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.fenrano.api.AccidentEvent;

import java.util.List;

/**
 * Holds the road-condition (traffic) bar of the full navigation view: the selected route, its
 * traffic and events, and whether the bar may show. The bar shows when the setting allows it,
 * the caller has not hidden it, and the view is in none of the big card, voice-assist, MJO,
 * map-operation or full-view states; onResetState leaves the operation and full-view states.
 */
public class MapRoadConditionsHolder {

    public interface OuterDataListener {
        float getDrivedDistance();

        int getEdgependdingHeight();

        boolean isLandscape();
    }

    private DiDiNavigationContract.INavigationPresenter navigationPresenter;
    private boolean settingShow = true;
    private boolean hiddenByCaller;
    private boolean bigMode;
    private boolean voiceAssistMode;
    private boolean inMjo;
    private boolean operation;
    private boolean fullView;
    private String routeId;
    private List<LatLng> routePoints;
    private NavigationTrafficResult trafficResult;
    private List<AccidentEvent> trafficEvents;

    public void setNavigationPresenter(DiDiNavigationContract.INavigationPresenter presenter) {
        navigationPresenter = presenter;
    }

    public void setRoadConditionsSettingShow(boolean show) {
        settingShow = show;
    }

    public void onReceiveSettingsChanged() {
    }

    public boolean isRoadConditionViewShown() {
        return settingShow && !hiddenByCaller && !bigMode && !voiceAssistMode && !inMjo && !operation && !fullView;
    }

    public void showRoadConditionView() {
        hiddenByCaller = false;
    }

    public void hideRoadConditionView() {
        hiddenByCaller = true;
    }

    public void onFullView() {
        fullView = true;
    }

    public void onOperation(boolean isOperation) {
        operation = isOperation;
    }

    public void onResetState() {
        operation = false;
        fullView = false;
    }

    public void onVoiceAssistModeChange(boolean isVoiceAssistMode) {
        voiceAssistMode = isVoiceAssistMode;
    }

    public void setShowBigMode(boolean isBig) {
        bigMode = isBig;
    }

    public void inMjo() {
        inMjo = true;
    }

    public void outMjo() {
        inMjo = false;
    }

    /** A new route drops the traffic and events of the old one. */
    public void selectRoute(String newRouteId, List<LatLng> points) {
        if (newRouteId == null || newRouteId.equals(routeId) || points == null || points.isEmpty()) {
            return;
        }
        routeId = newRouteId;
        routePoints = points;
        trafficResult = null;
        trafficEvents = null;
    }

    public void trafficGetFinish(NavigationTrafficResult result) {
        trafficResult = result;
    }

    public void onTrafficEventListChanged(List<AccidentEvent> list, String from) {
        trafficEvents = list;
    }

    public NavigationTrafficResult getTrafficResult() {
        return trafficResult;
    }

    public List<AccidentEvent> getTrafficEvents() {
        return trafficEvents;
    }

    public String getRouteId() {
        return routeId;
    }

    public void stopNavi() {
        routeId = null;
        routePoints = null;
        trafficResult = null;
        trafficEvents = null;
    }
}
