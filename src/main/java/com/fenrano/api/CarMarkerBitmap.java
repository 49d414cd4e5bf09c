package com.fenrano.api;

/** The images of the car marker. */
public class CarMarkerBitmap {
}
