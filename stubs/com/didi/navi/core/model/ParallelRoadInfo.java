// Stand-in for the navigation engine's parallel road info (com.didi.navi.core.model.ParallelRoadInfo, not served);
// the stand-in engine reports none.
package com.didi.navi.core.model;

public class ParallelRoadInfo {
    private boolean show;
    private int roadType;

    public boolean isShow() { return show; }

    public int getRoadType() { return roadType; }
    private int confidence;
    private int mainSideYawType;

    public void setShow(boolean show) { this.show = show; }
    public void setRoadType(int roadType) { this.roadType = roadType; }
    public int getConfidence() { return confidence; }
    public void setConfidence(int confidence) { this.confidence = confidence; }
    public int getMainSideYawType() { return mainSideYawType; }
    public void setMainSideYawType(int mainSideYawType) { this.mainSideYawType = mainSideYawType; }
}
