/*
 * Reports traffic-accident icons to analytics, at most once for each event id while the holder's
 * id set lives. onSetTrafficEvent skips ids already seen, records new ones, and sends one
 * map_report_icon_dp event with the new ids and their type codes as comma-separated strings.
 * onDestroy clears the set; a later call starts a new set, so earlier ids can be reported again.
 */
package com.didi.nav.sdk.common.utils;

import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.fenrano.api.AccidentEvent;

import java.util.HashSet;
import java.util.List;

public class TrackTrafficIconHolder {

    private HashSet<Long> mEventIdSet = new HashSet<>();

    public void onDestroy() {
        if (mEventIdSet != null) {
            mEventIdSet.clear();
            mEventIdSet = null;
        }
    }

    public void onSetTrafficEvent(List<AccidentEvent> eventList, String orderId, String tripId, boolean isOnTrack, int pageStatus) {
        if (mEventIdSet == null) {
            mEventIdSet = new HashSet<>();
        }
        StringBuilder mReportTrafficEventIdBuffer = new StringBuilder();
        StringBuilder mReportTrafficEventTypeBuffer = new StringBuilder();
        boolean isReport = false;
        // eventList must be non-null; a duplicate id within the same list is reported only once,
        // because it is added to the set on first sight.
        for (AccidentEvent point : eventList) {
            if (mEventIdSet.contains(point.getId())) {
                continue;
            }
            mEventIdSet.add(point.getId());
            mReportTrafficEventIdBuffer.append(point.getId()).append(",");
            mReportTrafficEventTypeBuffer
                    .append(NavigationOmegaReport.getOmageTypeStatus(point.getType())).append(",");
            isReport = true;
        }
        if (isReport) {
            // Removes the trailing comma, which exists only when something was appended: ids 7 and
            // 9 build "7,9," and become "7,9".
            mReportTrafficEventIdBuffer
                    .deleteCharAt(mReportTrafficEventIdBuffer.length() - 1);
            mReportTrafficEventTypeBuffer
                    .deleteCharAt(mReportTrafficEventTypeBuffer.length() - 1);
            MapNavOmega.add("map_report_icon_dp")
                    .add("page_status", pageStatus)
                    .add("navi_status", isOnTrack ? 3 : 4) // 3 导航中，4  非导航中
                    .add("type_status", mReportTrafficEventTypeBuffer.toString())
                    .add("event_id", mReportTrafficEventIdBuffer.toString())
                    .add("trip_id", tripId)
                    .add("user_id", NavigationGlobalInfo.getInstance().getUserId())
                    .add("navigation_type", NavigationGlobalInfo.getInstance().getNavigationType())
                    .add("order_id", orderId).report();

        }
        // Logged on every call, with an empty id list when nothing new was reported.
        MR2Log.i("onSetTrafficEvent", "map_report_icon_dp:" + isReport + ", ids:" + mReportTrafficEventIdBuffer);
    }

}
