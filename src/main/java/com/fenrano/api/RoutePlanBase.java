package com.fenrano.api;

/** A route request's ends, type and city, and the forms it is sent in. */
public abstract class RoutePlanBase {
    public RoutePoint from;
    public RoutePoint to;
    public int routeType;
    public String city;

    public abstract int getType();

    public abstract byte[] toByteArray() throws MapApiException;

    public abstract String buildUrl(boolean isReference, int reqType, DriverRouteParamReq driverRouteParamReq);
}
