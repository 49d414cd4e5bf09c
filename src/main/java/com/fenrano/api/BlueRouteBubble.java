package com.fenrano.api;

/**
 * Label bubble on the blue (current) route and the grey roads beside it.
 */
public class BlueRouteBubble extends DynamicRouteBubble {
}
