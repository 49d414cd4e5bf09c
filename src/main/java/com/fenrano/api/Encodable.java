/*
 * Contract for objects that report an encoded size and serialize to bytes or, by version, to a
 * string.
 */
package com.fenrano.api;

public interface Encodable {

    public static final int VERSION_1 = 0;
    public static final int VERSION_2 = 1;

    public int getEncodedSize();

    public byte[] toByteArray() throws MapApiException;

    public String encodeToString(boolean base64, int version, DriverRouteParamReq req) throws Error;
}
