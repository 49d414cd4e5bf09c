package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.ProtoEnum;

/**
 * The client's operating system as the driver info request sends it.
 */
public enum enumOSType implements ProtoEnum {

    Android(1),
    IOS(2);

    private final int value;

    enumOSType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
