// Stand-in for the navigation engine's parallel road info (com.didi.navi.core.model.ParallelRoadInfo, not served);
// the stand-in engine reports none.
package com.didi.navi.core.model;

public class ParallelRoadInfo {
    private boolean show;
    private int roadType;

    public boolean isShow() { return show; }

    public int getRoadType() { return roadType; }
}
