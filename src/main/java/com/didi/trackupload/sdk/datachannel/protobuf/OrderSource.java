/*
 * Enumerates order sources as a Wire protobuf enum, each constant carrying its fixed encoded
 * integer.
 */
package com.didi.trackupload.sdk.datachannel.protobuf;

import com.squareup.wire.ProtoEnum;

public enum OrderSource implements ProtoEnum {
    DIDI(1),
    THIRD_PARTY(2),
    FLOWER_PIGGY(3);

    private final int value;

    private OrderSource(int value) {
        this.value = value;
    }

    @Override // com.fenrano.wire.ProtoEnum
    public int getValue() {
        return this.value;
    }
}
