// Stand-in for the map engine's road-name label of a route (the renderer's SDK is not in the tree).
package com.didi.hawaii.mapsdkv2.core;

public class RouteName {
}
