package com.fenrano.api;

/** The outline of the destination's area. */
public class Polygon2 {
}
