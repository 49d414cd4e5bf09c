/*
 * Rejects a network location that lies far from every recent accepted point within a short time
 * window. Each response is reduced to its highest-confidence point and compared with up to 10
 * recent points. accept updates the history and the last acceptance time, and clear resets both.
 */
package com.fenrano.api;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 短时间连续地址跳点过滤器
 */
public class LocationJumpFilter {
    class Point2
    {
        double lon,lat;

        public Point2(double lon,double lat){
            this.lon=lon;
            this.lat=lat;
        }
    }
    private Queue<Point2> recentPoints = new LinkedList<>();
    private long lastAcceptTime;
    /**
     * A point counts as far when GeoUtils.calcdistance gives more than DISTOUT. TIMEOUT is 60,000
     * ms.
     */
    private final long TIMEOUT = 1000 * 60;
    private final long DISTOUT = 10000;
    private final int maxPoints=10;

    public LocationJumpFilter() {
        recentPoints.clear();
        lastAcceptTime = 0;
    }

    public void clear() {
        recentPoints.clear();
        lastAcceptTime = 0;
    }

    /**
     * 检查定位坐标是否属短时间连续跳点
     */
    public boolean accept(LocationResponse response) {
        // A null response or an empty location list is rejected without touching the history.
        if(response==null||response.locations.size()<=0) return false;
        Point2 pt =toPoint(response);
        boolean res = true;// 接受坐标
        if (recentPoints.size() <= 0) {
            lastAcceptTime = System.currentTimeMillis();
            recentPoints.add(pt);
        } else {// 已有坐标点,更新检查或拒绝
            long curTime = System.currentTimeMillis();
            // More than 60 s after the last acceptance, the history restarts with this point.
            if (curTime - lastAcceptTime > TIMEOUT) {// 超时，直接接受新的点
                recentPoints.clear();
                recentPoints.add(pt);
                lastAcceptTime = curTime;
            } else {// 统计与历史点距离过远的个数
                int counter = 0;
                for (Point2 r : recentPoints) {
                    if (GeoUtils.calcdistance(pt.lon, pt.lat, r.lon, r.lat) > DISTOUT) {
                        ++counter;
                    }
                }
                // Example with 4 stored points: far from none appends the point; far from 2
                // restarts the history with it; far from all 4 rejects it. A rejection leaves the
                // history and time unchanged, so such points keep failing until the timeout
                // passes.
                if (counter <= 0) {
                    //新的点没有偏移或偏移比较小，接受，并直接尾部插入
                    addPoint(pt);
                    lastAcceptTime = curTime;
                } else if(counter!=recentPoints.size()) {
                    //与部分历史点偏离较远，以新的点重新开始
                    recentPoints.clear();
                    recentPoints.add(pt);
                    lastAcceptTime = curTime;
                }else{
                    //与全部历史点都偏离较远，拒绝
                    res=false;
                }
            }
        }
        return res;
    }

    private void addPoint(Point2 pt)
    {
        // When 10 points are held, the oldest is dropped first.
        if(recentPoints.size()>=maxPoints){
          recentPoints.poll();
        }
        recentPoints.add(pt);
    }

    private Point2 toPoint(LocationResponse response){
        List<GcjLocationResult> iplocations = response.locations;
        GcjLocationResult result = iplocations.get(0);
        // Strict comparison, so a confidence tie keeps the earliest entry.
        for (int k = 1; k < iplocations.size(); k++) {
            GcjLocationResult pp = iplocations.get(k);
            if (pp.confidence > result.confidence) result = iplocations.get(k);
        }
        return new Point2(result.lonGcj, result.latGcj);
    }
}
