// Stand-in for the navigation engine's planner interface (com.didi.hawiinav.v2.request.planner.INaviPlanner, not served).
package com.didi.hawiinav.v2.request.planner;

import com.didi.hawiinav.v2.request.params.GuidePoint;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;

import java.util.List;

public interface INaviPlanner {
    void execute();

    void cancel();

    class Option {
        public NaviPoi start;
        public NaviPoi end;
        public List<NaviPoi> passPoiList;
        public RouteStrategy routeStrategy;
        public int naviPage;
        public String tripID;
        public GuidePoint guidePoint;
        public int eventIconIndex = -1;
        public String eventIconId;
        public long lastRouteId;
    }
}
