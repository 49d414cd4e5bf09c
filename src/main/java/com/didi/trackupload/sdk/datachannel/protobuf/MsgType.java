/*
 * Protobuf enum of one constant; getValue hands back its stored number, 1, as the value encoded
 * for it.
 */
package com.didi.trackupload.sdk.datachannel.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Message types of the collect server channel.
 */
public enum MsgType implements ProtoEnum {
    kMsgTypeCollectSvrNoRspReq(1);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
