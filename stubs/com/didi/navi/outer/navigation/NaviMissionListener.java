// Stand-in for the navigation engine's mission listener (com.didi.navi.outer.navigation.NaviMissionListener, not
// served): missions shown along the route; the stand-in engine raises none of its events.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;
import com.fenrano.api.MissionInfo.MissionButton;

import java.util.ArrayList;
import java.util.List;

public interface NaviMissionListener {

    void needShowMission(NaviMissionInfo info);

    void needHideMission();

    /** A mission event of the engine; the stand-in engine raises none. */
    class MissionEvent extends MissionInfo {
    }

    /** A mission the engine found on a route, with its position and event data. */
    class MissionInfo {
        public long missionId;
        public long routeId;
        public int missionType;
        public String missionTitle;
        public String missionTitlePicUrl;
        public LatLng missionPos;
        public final List<MissionButton> buttonList = new ArrayList<>();
        /** The event data the map draws for the mission. */
        public byte[] aZu;
    }

    /** A mission as the listener is told to show it. */
    class NaviMissionInfo {
        public long missionId;
        public long routeId;
        public int missionType;
        public String missionTitle;
        public String missionTitlePicUrl;
        public LatLng missionPos;
        public final List<MissionButton> buttonList = new ArrayList<>();
    }

    /** The engine's tracking callback for mission events; the stand-in engine calls none. */
    interface OmegaNaviCallback {
    }
}
