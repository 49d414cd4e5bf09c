/*
 * Data holder for a place's display name and coordinates. Its fields are bound to JSON keys
 * through JsonKey annotations, and it can be printed and copied.
 */
package com.fenrano.api.poibase;

import com.fenrano.api.JsonKey;

import java.io.Serializable;

public class BaseInfo implements Serializable, Cloneable {

    @JsonKey("displayname")
    public String displayname;

    @JsonKey("lat")
    public double lat;

    @JsonKey("lng")
    public double lng;

    @Override
    public String toString() {
        return "RpcPoiBaseInfo{" +
                "displayname='" + displayname + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }

    @Override
    public BaseInfo clone() {
        BaseInfo cloneO = null;
        try {
            // Object.clone copies each field directly. The name is an immutable String and the
            // coordinates are primitives, so the copy shares nothing mutable.
            cloneO = (BaseInfo)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return cloneO;
    }
}
