/*
 * Keeps at most one dotted guide line on a map, running from a tracked marker's position to a
 * fixed end point, in one lazily created instance that every caller shares. attach stores the map,
 * end point and navigation parameters and hands the map a callback. Each callback run is throttled
 * by elapsed time and posts refreshLine to the main thread. refreshLine creates the line once,
 * then moves its two ends and shows or hides it according to the global guide-line switch,
 * guideEnabled and lineVisible. detach clears the marker and the map reference, so refreshes that
 * were already posted return early.
 */
package com.fenrano.api;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 终点引导线管理
 */
public class GuideLineManager {

    /**
     * Fixed end of the line; detach leaves it in place, and only attach or setEndPoint replace it.
     */
    private LatLng endPoint;
    /**
     * Supplies the moving end of the line; while it is null, refreshLine draws nothing.
     */
    private MapMarker positionProvider;
    private boolean lineVisible = true;
    /**
     * Local switch that refreshLine combines with the global one; setGuideEnabled also applies it
     * to an existing line at once.
     */
    private boolean guideEnabled = true;
    /**
     * The only line this manager owns; null means the next refresh must create it.
     */
    private RouteLine guideLine;
    /**
     * attach must set this before the first refresh with both switches on, because refreshLine
     * reads its guide level without a null check.
     */
    private NaviParams navigationFlag;
    private static GuideLineManager instance;
    private DidiMap map;
    /**
     * Bound to the main looper, so line changes always run on the main thread whichever thread
     * runs mu.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Time of the last posted refresh; it starts at 0, so the first callback posts.
     */
    private long lastUpdateTime = 0;
    /**
     * Handed to the map in attach and replaced with null in detach.
     */
    private DidiMapExt.b mapUpdateListener = new DidiMapExt.b() {
        @Override
        public void mu() {
            long nowTime = HWSystem.currentTime();
            // Throttle: a refresh is posted only when more than 25 of HWSystem.currentTime's units
            // have passed since the last post, and callbacks in between are dropped, not deferred.
            if (nowTime - lastUpdateTime > 25) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the map field when the post runs, not when mu ran, so a refresh
                        // queued before detach sees null and returns.
                        refreshLine(map);
                    }
                });
                // Stamped after posting, so the gap is measured between posts, not between
                // finished refreshes.
                lastUpdateTime = HWSystem.currentTime();
            }

        }
    };

    private GuideLineManager() {
    }

    public static GuideLineManager getInstance() {
        // Lazy creation under the class lock; since one instance serves all callers, its fields
        // act as global state.
        synchronized (GuideLineManager.class) {
            if (instance == null) {
                instance = new GuideLineManager();
            }
        }
        return instance;
    }

    public void attach(DidiMap map, LatLng endPoint, NaviParams params) {
        this.endPoint = endPoint;
        this.navigationFlag = params;
        this.map = map;
        // Stored values are replaced without removing an existing line; the callback is handed
        // over only when the map is the extended type.
        if (map != null && map instanceof DidiMapExt) {
            ((DidiMapExt) map).a(mapUpdateListener);
        }
    }

    /**
     * Builds a two-point line from p1 to p2 and returns it, or returns null when the map gives
     * back no line.
     */
    private RouteLine createPolyline(DidiMap map, LatLng p1, LatLng p2) {
        List<LatLng> aLineWrkLatLngList = new ArrayList<>();
        aLineWrkLatLngList.add(p1);
        aLineWrkLatLngList.add(p2);

        if (aLineWrkLatLngList.isEmpty()) {
            return null;
        }

        // Drawn at z-index 5 as a dotted, non-geodesic line of width 1.5 with an 11-wide border.
        RoutePolylineOptions routePolylineOption = new RoutePolylineOptions();
        routePolylineOption.setPoints(aLineWrkLatLngList);
        routePolylineOption.setZIndex(5);
        routePolylineOption.setColor(Color.parseColor("#F62E2B"));
        routePolylineOption.setWidth(1.5f);
        routePolylineOption.setBorderWidth(11.0f);
        routePolylineOption.setGeodesic(false);
        routePolylineOption.setDottedLine(true);

        // Removing the old line first keeps at most one guide line on the map.
        removeLine();
        RouteLine aNewLinePolyline = map.addPolyline(routePolylineOption);
        // Null leaves guideLine null, so the next refresh tries to create the line again.
        if (aNewLinePolyline == null) {
            return null;
        }
        // lineVisible applies when a line is created or shown again on refresh.
        if (!lineVisible) {
            aNewLinePolyline.setVisible(false);
        }
        return aNewLinePolyline;
    }

    private void refreshLine(DidiMap map) {
        if (map == null) {
            return;
        }
        // Both the global switch and the local flag must be on; otherwise the else branch hides
        // the line but keeps it for reuse.
        if (NavigationGlobal.isGuideLineOpen()
                && guideEnabled) {

            // Only guide level 1 with a marker draws; other levels leave any existing line as it
            // is.
            if (navigationFlag.getGuideLevel() == 1
                    && positionProvider != null) {
                // 默认引导线
                List<LatLng> list = new ArrayList<>();
                LatLng bruLatLng = positionProvider.getPosition();

                if (bruLatLng != null && endPoint != null) {
                    // The first refresh creates the line; later ones only move both ends instead
                    // of adding a new line on every callback.
                    if (guideLine == null) {
                        guideLine = createPolyline(map, bruLatLng, endPoint);
                    } else {
                        list.add(bruLatLng);
                        list.add(endPoint);
                        guideLine.setPoints(list);
                        // A line hidden by a closed switch comes back here only when lineVisible
                        // is still true.
                        if (lineVisible && !guideLine.isVisible()) {
                            guideLine.setVisible(true);
                        }

                    }
                }
            }
        } else {
            //关闭开关,有则隐藏
            if (guideLine != null && guideLine.isVisible()) {
                guideLine.setVisible(false);
            }
        }


    }

    private void removeLine() {
        if (guideLine != null) {
            guideLine.remove();
            guideLine = null;
        }
    }

    /**
     * For the extended map type this hands null to the map and removes the line; the marker and
     * map are cleared for every map, while endPoint and navigationFlag stay until the next attach.
     */
    public void detach(DidiMap map) {
        if (map != null && map instanceof DidiMapExt) {
            ((DidiMapExt) map).a((DidiMapExt.b) null);
            removeLine();
        }
        positionProvider = null;
        this.map = null;
    }

    public void setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
    }

    public void setPositionProvider(MapMarker positionProvider) {
        this.positionProvider = positionProvider;
    }

    /**
     * Only records and logs the flag; it changes nothing on screen until refreshLine next creates
     * or re-shows the line.
     */
    public void setLineVisible(boolean visible) {
        lineVisible = visible;
        DebugLog.log("设置终点引导线是否隐藏", visible + "");
    }

    /**
     * Unlike setLineVisible, this shows or hides an existing line straight away to match the flag.
     */
    public void setGuideEnabled(boolean guideEnabled) {
        this.guideEnabled = guideEnabled;
        if (guideLine != null) {
            if (guideLine.isVisible() != guideEnabled) {
                guideLine.setVisible(guideEnabled);
            }
        }

    }
}
