package com.fenrano.api;

/** An event the navigation reports on the route. */
public class NaviEventDescriptor {
}
