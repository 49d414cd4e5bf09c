package com.fenrano.api;

/** The passenger's choice among the offered routes: the route id (-1 for none), whether it took, and when. */
public class PassengerRouteSelection {
    private final long routeId;
    private final boolean success;
    private final long selectTime;

    public PassengerRouteSelection(long routeId, boolean success, long selectTime) {
        this.routeId = routeId;
        this.success = success;
        this.selectTime = selectTime;
    }

    public long getRouteId() {
        return routeId;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getSelectTime() {
        return selectTime;
    }
}
