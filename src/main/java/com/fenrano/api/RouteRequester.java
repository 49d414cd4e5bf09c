/*
 * Fetches one route from the order-route service. The order context is encoded as a protobuf
 * RouteReq, posted asynchronously to ApiUrls.orderRouteUrl, and the RouteRes reply is decoded into
 * a one-element NaviRoute list. Success and failure both reach the caller through
 * SearchRouteCallback.onFinishToSearch; on failure the list is null and an error text is passed.
 */
package com.fenrano.api;

import android.text.TextUtils;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

import order_route_api_proto.Basic;
import order_route_api_proto.RouteService;

public class RouteRequester {
    /**
     * When no request can be built, onFinishToSearch is called synchronously before
     * onBeginToSearch, so in that case the caller sees a finish with no matching begin; otherwise
     * the finish comes later from the network callback.
     */
    public static void requestRoute(OrderContext ctx, final Navigation.SearchRouteCallback callback) {
        byte[] reqData = buildRequestData(ctx);
        if (null == reqData) {
            callback.onFinishToSearch(null, "getReqData return null", null);
            return;
        }
        String url = ApiUrls.orderRouteUrl;
        callback.onBeginToSearch();
        AsyncNetUtils.doPost(url, reqData, new AsyncNetUtils.Callback() {
            @Override
            public void onSuccess(byte[] resRawData) {
                try {
                    // A parse or conversion failure is reported as the exception's toString() text
                    // with a null route list.
                    RouteService.RouteRes res = RouteService.RouteRes.parseFrom(resRawData);
                    if (callback != null) {
                        callback.onFinishToSearch(parseRouteResponse(res), "", null);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFinishToSearch(null, e.toString(), null);
                    }
                }
            }

            @Override
            public void onFailed(int resCode, Exception e) {
                if (callback != null) {
                    // The error text is only the numeric code, e.g. resCode 500 gives "500"; the
                    // exception itself is not passed on.
                    callback.onFinishToSearch(null, "" + resCode, null);
                }
            }
        });
    }

    /**
     * Returns null when the context, either place, either place name or the token is missing;
     * TextUtils.isEmpty treats null and "" alike.
     */
    private static byte[] buildRequestData(OrderContext ctx) {

        if (ctx == null
                || ctx.getFromPlace() == null
                || ctx.getToPlace() == null
                || TextUtils.isEmpty(ctx.getFromPlace().getName())
                || TextUtils.isEmpty(ctx.getToPlace().getName())
                || TextUtils.isEmpty(ctx.getToken())) {
            return null;
        }

        RouteService.RouteReq.Builder builder = RouteService.RouteReq.newBuilder();
        Basic.DoublePoint.Builder sPointBuilder = Basic.DoublePoint.newBuilder();
        sPointBuilder.setLat(ctx.getFromPlace().getLat());
        sPointBuilder.setLng(ctx.getFromPlace().getLng());
        sPointBuilder.setName(ctx.getFromPlace().getName());
        // Optional strings are set to "" rather than null because protobuf builder setters throw
        // on null.
        if (TextUtils.isEmpty(ctx.getFromPlace().getUID())) {
            sPointBuilder.setUID("");
        } else {
            sPointBuilder.setUID(ctx.getFromPlace().getUID());
        }

        if (TextUtils.isEmpty(ctx.getFromPlace().getChooseFlag())) {
            sPointBuilder.setChooseFlag("");
        } else {
            sPointBuilder.setChooseFlag(ctx.getFromPlace().getChooseFlag());
        }

        builder.setStartPoint(sPointBuilder.build());

        Basic.DoublePoint.Builder ePointBuilder = Basic.DoublePoint.newBuilder();
        ePointBuilder.setLat(ctx.getToPlace().getLat());
        ePointBuilder.setLng(ctx.getToPlace().getLng());
        ePointBuilder.setName(ctx.getToPlace().getName());
        if (TextUtils.isEmpty(ctx.getToPlace().getUID())) {
            ePointBuilder.setUID("");
        } else {
            ePointBuilder.setUID(ctx.getToPlace().getUID());
        }

        if (TextUtils.isEmpty(ctx.getToPlace().getChooseFlag())) {
            ePointBuilder.setChooseFlag("");
        } else {
            ePointBuilder.setChooseFlag(ctx.getToPlace().getChooseFlag());
        }

        builder.setDestPoint(ePointBuilder.build());

        if (TextUtils.isEmpty(ctx.getOrderId())) {
            builder.setOrderId("");
        } else {
            builder.setOrderId(ctx.getOrderId());
        }

        builder.setDriverId(ctx.getDriverId());

        builder.setBizType(ctx.getBizType());

        builder.setOrderStage(ctx.getOrderStage());

        if (TextUtils.isEmpty(ctx.getCallerId())) {
            builder.setCallerId("");
        } else {
            builder.setCallerId(ctx.getCallerId());
        }

        builder.setToken(ctx.getToken());
        // The timestamp is taken when the request is built, not when it is sent.
        builder.setTimestamp(HWSystem.currentTime());
        builder.setMapType("didi");
        builder.setPassengerId(ctx.getPassengerId());
        // Whether traffic is requested follows the context's isRouteEnabled flag.
        builder.setNeedTraffic(ctx.isRouteEnabled());
        builder.setPsgPhone(ctx.getPhone());
        // The expected route id is set only when it is nonzero, so a zero leaves the field unset.
        if (ctx.getExpectedRouteId() != 0) {
            builder.setExpectedRouteId(ctx.getExpectedRouteId());
        }

        return builder.build().toByteArray();
    }

    /**
     * Wraps one RouteInfo2 in a RouteInfo, so a non-null result always holds exactly one route.
     */
    private static ArrayList<NaviRoute> parseRouteResponse(RouteService.RouteRes res) {
        if (res == null || res.getGeoList() == null) {
            return null;
        }
        RouteInfo2 routeInfo = new RouteInfo2(res.getEta(), res.getDistance());
        // The numeric route id is stored as its decimal string, e.g. 42 becomes "42".
        routeInfo.setRouteId(String.valueOf(res.getRouteId()));
        routeInfo.ret_code = res.getRet();

        // Points keep the reply's order; a reply with no points yields an empty point list, not
        // null.
        for (int i = 0; i < res.getGeoCount(); i++) {
            Basic.DoublePoint dPoint = res.getGeo(i);
            LatLng latLng = new LatLng(dPoint.getLat(), dPoint.getLng());
            routeInfo.routePoints.add(latLng);
        }

        if (res.getTrafficList() != null && res.getTrafficCount() > 0) {
            for (int i = 0; i < res.getTrafficCount(); i++) {
                Basic.TrafficItem trafficItem = res.getTraffic(i);
                EventInfo eventInfo = new EventInfo();
                eventInfo.eventType = trafficItem.getStatus();
                eventInfo.startPoint = new LatLng(trafficItem.getStartPoint().getLat(), trafficItem.getStartPoint().getLng());
                eventInfo.endPoint = new LatLng(trafficItem.getEndPoint().getLat(), trafficItem.getEndPoint().getLng());
                eventInfo.startCoorIndex = trafficItem.getStartIndex();
                eventInfo.endCoorIndex = trafficItem.getEndIndex();
                routeInfo.trafficEvents.add(eventInfo);
                // trafficIndexes is a flat list with one triple of status, start index and end
                // index per traffic item, so two items give six entries: s0, a0, b0, s1, a1, b1.
                routeInfo.trafficIndexes.add(eventInfo.eventType);
                routeInfo.trafficIndexes.add(eventInfo.startCoorIndex);
                routeInfo.trafficIndexes.add(eventInfo.endCoorIndex);
            }
        }

        ArrayList<NaviRoute> naviRoutes = new ArrayList<>();
        naviRoutes.add(new RouteInfo(routeInfo));
        return naviRoutes;
    }
}
