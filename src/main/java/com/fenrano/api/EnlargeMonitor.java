/*
 * Tracks enlarged-view pictures that are currently shown and reports any that stay visible too
 * long after the vehicle has moved on. A single shared instance records, for each EnlargeKind, the
 * match point that was current when the picture was shown. Each updatePosition stores the latest
 * point and link. When the monitor feature flag is on, it then measures how far the vehicle has
 * travelled since each show. Overdue entries go to the one registered listener and to an event
 * report, and are then dropped. A separate entry point forwards route checks that raise a
 * PolylineFly event.
 */
package com.fenrano.api;

import android.util.SparseArray;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.swig.LinkBrief_t;
import com.didi.hawiinav.swig.RGRoadTypeEnum;
import com.didi.map.outer.model.LatLng;

import java.math.BigInteger;
import java.util.List;

public final class EnlargeMonitor {

    public enum MonitorEvent {
        EnlargeNotHide,
        PolylineFly,
    }

    /**
     * The numeric value is the key in enlargeMap and the type passed to the listener; the label is
     * the text sent in the report.
     */
    public enum EnlargeKind {
        Bitmap(0, "shange"),
        V1(1, "other"),
        V3(2, "v3"),
        V4(3, "v4");

        private final int value;
        private final String label;

        EnlargeKind(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over all kinds. An unknown value throws, but monitorEnlarge only sees keys
         * that came from getValue, so they always resolve.
         */
        public static EnlargeKind fromValue(int value) {
            for (EnlargeKind kind : EnlargeKind.values()) {
                if (kind.getValue() == value) {
                    return kind;
                }
            }

            throw new IllegalArgumentException("Invalid value: " + value);
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Snapshot taken at show time: which kind, the link id it was cached for, and the match point
     * current at that moment.
     */
    public static class EnlargeData {
        final EnlargeKind kind;
        final String cacheLinkId;
        final RouteGuidanceGPSPoint showMatchPoint;

        public EnlargeData(
                EnlargeKind kind, String cacheLinkId, RouteGuidanceGPSPoint showMatchPoint) {
            this.kind = kind;
            this.cacheLinkId = cacheLinkId;
            this.showMatchPoint = showMatchPoint;
        }

        public EnlargeKind getKind() {
            return this.kind;
        }

        public String getCacheLinkId() {
            return this.cacheLinkId;
        }

        public RouteGuidanceGPSPoint getShowMatchPoint() {
            return this.showMatchPoint;
        }

        @Override
        public String toString() {
            return "EnlargeData{kind="
                    + kind
                    + ", cacheLinkId='"
                    + cacheLinkId
                    + '\''
                    + ", showMatchPt="
                    + this.showMatchPoint
                    + '}';
        }
    }

    public interface MonitorListener {
        void onEvent(MonitorEvent event, int type, Object data);
    }

    private static final String TAG = "HawaiiMonitor";
    /**
     * Read once when the class loads. When it is false, updatePosition still records the position
     * but skips all distance checks.
     */
    private static final boolean monitorEnabled =
            NaviFeatureFlags.SDK_OPEN_MONITOR_ENABLED;

    /**
     * At most one entry per kind: showing the same kind again replaces the earlier start point,
     * and hiding a kind that is not stored does nothing.
     */
    private final SparseArray<EnlargeData> enlargeMap = new SparseArray<>();

    private RouteGuidanceGPSPoint currentPoint;
    private LinkBrief_t currentLink;

    private MonitorListener listener;

    private static final EnlargeMonitor instance = new EnlargeMonitor();

    static {
        HWLog.i(TAG, "OpenMonitor=" + monitorEnabled);
    }

    public static EnlargeMonitor getInstance() {
        return instance;
    }

    /**
     * The start point stored is whatever the last updatePosition supplied. monitorEnlarge later
     * dereferences that point.
     */
    public void notifyEnlargeShow(EnlargeKind kind, String cacheLinkId, boolean show) {
        HWLog.i(TAG, "notifyEnlargeShow" + kind + ", show " + show);
        if (show) {
            EnlargeData data = new EnlargeData(kind, cacheLinkId, this.currentPoint);
            enlargeMap.put(kind.getValue(), data);
        } else {
            enlargeMap.remove(kind.getValue());
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and null turns notification
     * off.
     */
    public void setListener(MonitorListener listener) {
        this.listener = listener;
    }

    private void notifyListener(MonitorEvent event, int type, Object data) {
        if (this.listener != null) {
            this.listener.onEvent(event, type, data);
        }
    }

    /**
     * The point and link are stored before the flag check, so notifyEnlargeShow has a start point
     * even when monitoring is off.
     */
    public void updatePosition(
            RouteGuidanceGPSPoint position, LinkBrief_t link, DistanceCalculator calculator) {
        this.currentPoint = position;
        this.currentLink = link;
        if (!monitorEnabled) return;
        monitorEnlarge(calculator);
    }

    public void monitorPolylineFly(RouteLine route, BigInteger routeId) {
        checkPolylineFly(route, routeId);
    }

    /**
     * On a PolylineFly event the type argument is -1 and the route id is passed as the data.
     */
    private void checkPolylineFly(RouteLine route, BigInteger routeId) {
        if (!hasPolylinePoints(route.getPoints())) {
            HWLog.i(TAG, "monitorPolylineFly|route_id=" + routeId);
            this.notifyListener(MonitorEvent.PolylineFly, -1, routeId);
        }
    }

    private void monitorEnlarge(DistanceCalculator calculator) {
        HWLog.i(TAG, "monitorEnlarge " + this.enlargeMap + ", " + this.currentPoint);
        // Iterates backwards so that removing the entry at index i does not shift entries that are
        // still to be visited.
        for (int i = this.enlargeMap.size() - 1; i >= 0; --i) {
            int key = this.enlargeMap.keyAt(i);
            EnlargeKind enlargeKind = EnlargeKind.fromValue(key);
            EnlargeData data = this.enlargeMap.valueAt(i);

            // One-element array that calculateDistance fills as an output parameter.
            int[] dis = new int[1];
            calculator.calculateDistance(
                    data.showMatchPoint.segmentIndex,
                    data.showMatchPoint.shapeOffset,
                    data.showMatchPoint.point,
                    this.currentPoint.segmentIndex,
                    this.currentPoint.shapeOffset,
                    this.currentPoint.point,
                    dis);
            HWLog.i(TAG, "distance = " + dis[0]);

            // freeways (or an unknown link) use the shorter threshold
            int threshold =
                    this.currentLink != null
                                    && this.currentLink.getRoadType()
                                            != RGRoadTypeEnum.RG_RoadType_Freeway
                                    && this.currentLink.getRoadType()
                                            != RGRoadTypeEnum.RG_RoadType_UrbanFreeway
                            ? 700
                            : 500;
            // For example, 600 m travelled since the show keeps the entry on an ordinary road
            // (limit 700) but reports it on a freeway (limit 500).
            if (dis[0] > threshold) {
                HWLog.i(
                        TAG,
                        "monitorEnlarge|enlarge_kind="
                                + enlargeKind
                                + "|show_over_dis="
                                + dis[0]
                                + "|start="
                                + data
                                + "|current="
                                + currentPoint.toString());
                this.notifyListener(MonitorEvent.EnlargeNotHide, enlargeKind.getValue(), data);
                NavOmegaEvents.reportEnlargePicNoHide(
                        enlargeKind.getLabel(),
                        String.valueOf(
                                this.currentLink == null
                                        ? "null"
                                        : this.currentLink.getLinkId()));
                // Removing the entry means each shown picture is reported at most once, unless it
                // is shown again.
                this.enlargeMap.remove(key);
            }
        }
    }

    private static boolean hasPolylinePoints(List<LatLng> list) {
        return false;
    }
}
