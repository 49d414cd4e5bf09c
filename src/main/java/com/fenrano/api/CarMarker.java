package com.fenrano.api;

/** The car marker shown on the map during navigation. */
public class CarMarker {
}
