// Stand-in for the map engine's native (SWIG) interface, not in the tree: the native route-arrow data (DMapRouteArrowInfo) that
// the overlay code hands to the renderer; the plain stand-in draws no routes, bubbles or arrows.
package com.didi.hawaii.mapsdkv2.jni;

public class DMapRouteArrowInfo {
}
