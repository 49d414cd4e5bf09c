// Stand-in for the navigation engine's arrival info (com.didi.navi.core.model.NavArrivedEventBackInfo, not served):
// which destination was reached (stopovers count from 1; the final destination is their count + 1).
package com.didi.navi.core.model;

public class NavArrivedEventBackInfo {
    private final int destNo;

    public NavArrivedEventBackInfo(int destNo) {
        this.destNo = destNo;
    }

    public int getDestNo() { return destNo; }
}
