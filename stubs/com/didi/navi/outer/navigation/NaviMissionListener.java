// Stand-in for the navigation engine's listener (com.didi.navi.outer.navigation.NaviMissionListener, not served); the stand-in engine raises none of its events.
package com.didi.navi.outer.navigation;

public interface NaviMissionListener {

    /** A mission event of the engine; the stand-in engine raises none. */
    class MissionEvent {
    }

    /** The engine's tracking callback for mission events; the stand-in engine calls none. */
    interface OmegaNaviCallback {
    }
}
