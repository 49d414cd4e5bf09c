/*
 * Enumerates driver info kinds; getValue returns the number encoded in DriverInfoReq's type field,
 * which is 1 for the single constant.
 */
package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.ProtoEnum;

public enum DriverInfoType implements ProtoEnum {

    DRIVER_INFO_TYPE_LIGHT_NAVI(1),;


    private final int value;

    DriverInfoType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

}
