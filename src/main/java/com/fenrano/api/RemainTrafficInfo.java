/*
 * Records the congestion ahead on the route: distance, number of segments, total time and a flag.
 * An instance can start empty, be copied from another one, or be reset to zeros.
 */
package com.fenrano.api;

public class RemainTrafficInfo {
    public long remainDistance;//前方拥堵距离
    public int remainCount; //前方拥堵路段总数
    public int remainTime;  //前方拥堵总时间
    public boolean remainFlag;

    /**
     * A null argument leaves every field at its Java default, which matches what reset sets.
     */
    public RemainTrafficInfo(RemainTrafficInfo remain) {
        if (null != remain) {
            remainDistance = remain.remainDistance;
            remainCount = remain.remainCount;
            remainTime = remain.remainTime;
            remainFlag = remain.remainFlag;
        }

    }

    public RemainTrafficInfo() {
        reset();
    }

    public void reset() {
        remainDistance = 0;
        remainTime = 0;
        remainCount = 0;
        remainFlag = false;
    }

    @Override
    public String toString() {
        // Prints distance, time, count and flag in that order, which differs from the field order;
        // distance 1200, count 3 and time 90 appear as 1200,90,3.
        return "RemainTrafficInfo{ " +
                remainDistance + "," +
                remainTime + "," +
                remainCount + "," +
                remainFlag + "}";
    }
}
