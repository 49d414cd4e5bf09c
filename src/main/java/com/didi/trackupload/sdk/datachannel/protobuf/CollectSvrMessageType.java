/*
 * Protobuf enum whose single constant carries the number 1; getValue returns that number, which is
 * what gets encoded in place of the name.
 */
package com.didi.trackupload.sdk.datachannel.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Payload types the collect server accepts.
 */
public enum CollectSvrMessageType implements ProtoEnum {
    kCollectSvrMessageTypeTrackUploadReq(1);

    private final int value;

    CollectSvrMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
