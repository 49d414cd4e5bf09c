package com.fenrano.api;

/** A traffic accident the navigation reports along the route. */
public class AccidentEvent {
}
