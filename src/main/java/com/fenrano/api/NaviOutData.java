package com.fenrano.api;

/** What the engine hands out about the running guidance. */
public class NaviOutData {

    /** The engine's current guidance state, replayed to the listener when navigation starts or resumes. */
    public static class GuardInfo {
        /** Location tag ids, ended by the first 0. */
        public long[] locationTagIds;
        public long regulationId;
        public String regulation;
        /** Seconds and metres to the destination; 0 or less when unknown. */
        public int leftTime;
        public int remainDistance;
        /** Turn code of the next intersection, the road after it and the metres to it. */
        public int intersection;
        public String nextRoadName;
        public int distance;
        public LaneInfo laneInfo;
        public int[] mainSideRoadChanges;
    }
}
