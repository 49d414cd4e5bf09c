// Stand-in for the navigation engine's listener (com.didi.navi.outer.navigation.NaviMissionListener, not served); the stand-in engine raises none of its events.
package com.didi.navi.outer.navigation;

public interface NaviMissionListener {

    void needShowMission(NaviMissionInfo info);

    void needHideMission();

    /** A mission event of the engine; the stand-in engine raises none. */
    class MissionEvent {
    }

    /** A mission to show along the route. */
    class NaviMissionInfo {
        public long missionId;
    }
}
