package com.fenrano.api;

/** An element drawn with the route (marker, line) that camera fitting takes into account. */
public class RouteElement {
}
