package com.fenrano.api;

/** A change of the route the navigation reports. */
public class RouteEvent {
}
