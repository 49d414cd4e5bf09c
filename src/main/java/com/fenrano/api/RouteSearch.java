package com.fenrano.api;

/** A route search on a given route, as a NavigationProvider creates it. */
public interface RouteSearch {
}
