/*
 * Draws a query's alternative routes as map polylines, one of them highlighted, and keeps them in
 * step with visibility, day/night styling and the matched car position. show and showScene add or
 * remove the whole set through setRouteVisible; highlightRoute redraws the set around a new
 * highlighted id, but only while it is shown. The polylines list, highlightPolyline,
 * highlightRouteId and isShow are shared by all of these paths. Tapping a polyline that is not
 * highlighted asks the route query to switch to that route.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class AvoidJamRouteManager {
    /**
     * Set through showScene and read only by getAvoidJamRouteId; the mode changes nothing that is
     * drawn.
     */
    public enum RouteMode {
        MULTI_ROUTE, //多路线 高亮
        AVOID_JAM, //躲避拥堵
    }

    private NavigationView mapAdapter;

    /**
     * Every RouteLine this manager has put on the map, with the highlighted one added last; clear
     * removes and empties them all.
     */
    private ArrayList<RouteLine> polylines = new ArrayList<RouteLine>();
    private RouteLine highlightPolyline;

    private boolean isShow = false;
    /**
     * Parsed from the string id in addPolylines and reset to 0 by clear, so 0 means nothing is
     * highlighted.
     */
    private long highlightRouteId = 0L;
    private RouteMode mode = RouteMode.MULTI_ROUTE;
    private int logCounter = 0;

    private NavRouteQuery routeInfo;

    public AvoidJamRouteManager(NavigationView mapAdapter, NavRouteQuery routeInfo) {
        this.mapAdapter = mapAdapter;
        this.routeInfo = routeInfo;
    }

    /**
     * Rebuilds every polyline rather than restyling them, so the new highlight is drawn last and
     * sits on top. While hidden, the call is ignored and the id is not remembered.
     */
    public void highlightRoute(long routeId) {
        log("highLightRoute:" + isShow + " " + routeId);
        if (isShow) {
            clear();

            addPolylines(String.valueOf(routeId));

            if (mapAdapter.getDidiMap() != null) {
                updateMapHighlight(routeId);
            }
        }

    }

    public void showScene(boolean show, RouteMode mode, String routeId) {
        // The mode is stored even when the visibility already matches and nothing is redrawn.
        this.mode = mode;
        setRouteVisible(show, routeId);
    }

    public void show(boolean show) {
        log("show:" + show + " " + isShow);
        // Uses the query's current route as the highlight, or "0" if there is none, which matches
        // no route.
        setRouteVisible(show, getCurrentRouteId());
    }

    public void toggleDayNight(boolean isDay) {
        if (CollectionsUtils.isEmpty(polylines)) {
            return;
        }
        for (RouteLine r : polylines) {
            // A line is styled as highlighted only when its id equals highlightRouteId.
            mapAdapter.setRouteColorTexture(r, (r.getRouteId() == highlightRouteId), isDay);
        }
    }

    public long getHighlightRouteId() {
        return highlightRouteId;
    }

    /** The highlighted route while the avoid-jam routes are shown, else 0. */
    public long getAvoidJamRouteId() {
        return mode == RouteMode.AVOID_JAM ? highlightRouteId : 0;
    }

    private void setRouteVisible(boolean show, String routeId) {
        log("show:" + show + " " + isShow + " " + routeId);

        // Prevents a second set of polylines when shown twice; changing the highlight while shown
        // needs highlightRoute instead.
        if (isShow == show) {
            return;
        }

        if (show) {
            addPolylines(routeId);

            long curId = StringUtil.toLong(routeId);
            updateMapHighlight(curId);
        } else {
            log("set No show");
            clear();
        }

        isShow = show;
    }

    public void updateVehiclePosition(long routeId, NavigationAttachResult trace) {
        if (!isShow) {
            return;
        }

        if (trace == null) {
            return;
        }

        boolean isHighLight = false;
        if (highlightPolyline != null && highlightPolyline.getRouteId() == routeId) {
            isHighLight = true;
        }

        // Logs two calls in every ten, for example counts 0, 1, 10 and 11.
        if (logCounter % 10 == 0 || logCounter % 10 == 1) {
            log("ER:" + routeId + " " + isHighLight + " (" + trace.segmentIndex + " " + trace.routeOffset +
                    " " + trace.location + ")");
        }
        logCounter++;

        if (!polylines.isEmpty()) {
            for (RouteLine route : polylines) {
                // Only the polyline whose id matches the reported route receives the car position.
                if (route.getRouteId() == routeId) {
                    route.setCarPosition(trace.segmentIndex, trace.location, 0, trace.routeOffset);
                }
            }
        }
    }

    private void addPolylines(String highLightRouteId) {
        if (routeInfo == null) {
            log("addAllPolyline-Null");
            return;
        }
        List<RouteInfo> routes = routeInfo.getRoutes();
        int len = routes.size();
        log("addAllPolyline-routes size = " + len + " highLightRouteId:" + highLightRouteId);
        highlightRouteId = StringUtil.toLong(highLightRouteId);

        int highIndex = -1;
        for (int i = 0; i < routes.size(); i++) {
            // With fewer than two routes nothing is drawn, so the alternatives appear only when
            // there is a choice.
            if (routes.size() > 1) {
                if (routes.get(i) == null) {
                    continue;
                }
                // Ids are compared as strings; when none matches, highIndex stays -1 and every
                // route is drawn without a highlight.
                if (highLightRouteId.equals(routes.get(i).getRouteId())) {
                    highIndex = i;
                    continue;
                }
                RouteLine polyline = mapAdapter.addRoutePolyline(routes.get(i), false);
                log("addAllPolyline-noHighlight:" + routes.get(i).getRouteId());
                polyline.setOnRouteClickListener(new DidiMap.q() {
                    @Override
                    public void a(RouteLine routeLine, LatLng latLng) {
                        onRouteClicked(routeLine.getRouteId());
                    }
                });
                polylines.add(polyline);
            }
        }

        // to top
        if (highIndex != -1) {
            log("addAllPolyline-high:" + routes.get(highIndex).getRouteId());
            // Added after the loop so that the highlighted line is drawn above the others.
            highlightPolyline = mapAdapter.addRoutePolyline(routes.get(highIndex), true);
            highlightPolyline.setOnRouteClickListener(new DidiMap.q() {
                @Override
                public void a(RouteLine routeLine, LatLng latLng) {
                    onRouteClicked(routeLine.getRouteId());
                }
            });
            polylines.add(highlightPolyline);
        }
    }

    /**
     * Taps are ignored while hidden or when they land on the already highlighted route; otherwise
     * the route query decides the switch.
     */
    private void onRouteClicked(long routeId) {
        if (isShow) {
            if (highlightRouteId == routeId) {
                log("clickRoute-click high:" + routeId);
                return;
            }

            log("clickRoute:" + routeId);
            if (routeInfo != null) {
                routeInfo.switchRoute(routeId);
            }
        } else {
            log("clickRoute-NO");
        }
    }

    private void clear() {
        log("clear");
        if (!polylines.isEmpty()) {
            for (RouteLine route : polylines) {
                route.remove();
            }
            polylines.clear();
        }

        // Clearing drops the highlight id too, so highlightRoute depends on addPolylines to set it
        // again.
        highlightRouteId = 0;
        updateMapHighlight(-1);
    }

    private void updateMapHighlight(long curId) {
        mapAdapter.getDidiMap();
    }

    private String getCurrentRouteId() {
        if (routeInfo != null && routeInfo.getCurrentRoute() != null) {
            return routeInfo.getCurrentRoute().getRouteId();
        }
        return "0";
    }

    private static void log(String msg) {
        HWLog.i("AAvoidJam", "RSB-" + msg);
    }
}
