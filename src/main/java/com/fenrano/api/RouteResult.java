/*
 * Collects the outcome of one route calculation: raw and extra byte arrays, a return code, cache
 * and retry flags, primary and alternative RouteBlocks, per-route link ids and a table of link
 * traffic status. Every field is public and written directly, and no logic is attached to any of
 * them.
 */
package com.fenrano.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 算路结果
 *
 */
public class RouteResult {
    public static class LinkStatus {
        /**
         * 链路id
         */
        public long linkId;
        /**
         * 路况状态
         */
        public int status;
        /**
         * 实时速度
         */
        public int etaSpeed;
    }

    public RouteResult() {

    }

    public byte[] data = null;
    public byte[] extraData = null;
    public byte[] rawBytes = null;
    /**
     * 是否使用缓存，默认为true
     */
    public boolean useCache = true;
    /**
     * 数据编码
     */
    public String charset = "";
    public int ret_code = 0;
    /**
     * 需要重试
     */
    public boolean needRetry = false;

    /**
     * 找车多路线主路线
     */
    public RouteBlock primaryRoute = null;

    /**
     * 找车多路线副路线
     */
    public List<RouteBlock> alternativeRoutes = null;

    /**
     * Null until assigned, unlike linkStatusMap, which starts empty.
     */
    public List<SegmentPosition> extraItems;


    public static class RouteInfo {
        public long routeId;
        public List<Integer> linkIds;
    }

    @Deprecated
    public List<Integer> routeIds;
    /**
     * Pairs each route id with its link ids; routeIds is the deprecated list that holds the ids
     * alone.
     */
    public List<RouteInfo> routeInfos;
    public int routeCount;

    //算路完成
    public boolean completed;

    public List<EventInfo> extraInfos;

    /**
     * 是否从缓存中获取
     */
    public boolean fromCache = false;

    public long requestTime;
    public long lastUpdateTime;

    /**
     * Two-level map keyed by longs; it starts empty rather than null, so callers can add entries
     * without a null check.
     */
    public Map<Long, Map<Long, LinkStatus>> linkStatusMap = new HashMap<>();
}
