/*
 * Turns the caller's DMapTrackData into protobuf payloads for track upload. getCustomData asks the
 * IDMapTrackDataDelegate for fresh data on each call, sends role and business status as their
 * numeric values, and serializes a CollectSvrCoordinateReq to bytes. buildMapOpenSdkData is shared
 * with TrackRpcInterceptor, which puts the same MapOpenSdkData into an HTTP header. A null
 * delegate or null data leaves the order fields unset.
 */
package com.fenrano.api.track.internal;

import com.didi.trackupload.sdk.datachannel.protobuf.CollectSvrCoordinateReq;
import com.didi.trackupload.sdk.datachannel.protobuf.MapOpenSdkData;
import com.didi.trackupload.sdk.datachannel.protobuf.OrderSource;
import com.fenrano.api.TrackDataProvider;
import com.fenrano.api.track.DMapTrackData;
import com.fenrano.api.track.IDMapTrackDataDelegate;

public class TrackDataDelegate implements TrackDataProvider {

    private final IDMapTrackDataDelegate mDelegate;

    public TrackDataDelegate(IDMapTrackDataDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public byte[] getCustomData() {
        try {
            DMapTrackData data = mDelegate != null ? mDelegate.getTrackData() : null;
            // Role and bizstatus stay null when the data or its enum is missing, so data with a
            // null role gives role(null); otherwise the enum's value() number is sent.
            Integer role = (data != null && data.getRole() != null) ? data.getRole().value() : null;
            Integer bizstatus = (data != null && data.getBizStatus() != null) ? data.getBizStatus().value() : null;
            return new CollectSvrCoordinateReq.Builder()
                    .map_open_sdk_data(buildMapOpenSdkData(data))
                    .navi_type("-1")
                    .role(role)
                    .bizstatus(bizstatus)
                    .build()
                    .toByteArray();
        } catch (Throwable e) {
            // Any failure, including one thrown by the delegate, yields null instead of a partial
            // payload.
            return null;
        }
    }

    /**
     * Package-private so TrackRpcInterceptor can build the same message; null data gives a
     * MapOpenSdkData with no fields set.
     */
    static MapOpenSdkData buildMapOpenSdkData(DMapTrackData data) {
        MapOpenSdkData.Builder builder = new MapOpenSdkData.Builder();
        if (data != null) {
            builder.third_party_uid(data.getThirdPartyUid());
            builder.third_party_oid(data.getThirdPartyOid());
            builder.open_uid(data.getOpenUid());
            builder.open_oid(data.getOpenOid());
            builder.order_source(convertOrderSource(data.getOrderSource()));
        }
        return builder.build();
    }

    /**
     * Maps constants by name; null, or any constant not listed here, returns null, so order_source
     * is given null.
     */
    private static OrderSource convertOrderSource(DMapTrackData.OrderSource orderSource) {
        if (orderSource != null) {
            switch (orderSource) {
                case DIDI:
                    return OrderSource.DIDI;
                case THIRD_PARTY:
                    return OrderSource.THIRD_PARTY;
                case FLOWER_PIGGY:
                    return OrderSource.FLOWER_PIGGY;

            }
        }
        return null;
    }
}
