/*
 * Wraps one place's base info under the JSON key base_info. isBaseInforNotEmpty checks only that
 * the field is non-null, not what it contains.
 */
package com.fenrano.api.poibase;

import com.fenrano.api.JsonKey;

import java.io.Serializable;

public class RpcPoi implements Serializable {

    @JsonKey("base_info")
    public BaseInfo base_info;

    public boolean isBaseInforNotEmpty() {
        return base_info != null ;
    }

    @Override
    public String toString() {
        return "RpcPoi{" +
                "base_info=" + base_info +
                '}';
    }
}
