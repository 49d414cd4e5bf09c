package com.fenrano.api;

/**
 * Result code of the POI services: errno 0 is success.
 */
public class BaseResponse {
    @JsonKey("errno")
    public int errno;
    @JsonKey("errmsg")
    public String errmsg;

    public boolean isSuccess() {
        return errno == 0;
    }
}
