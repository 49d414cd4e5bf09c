// Stand-in for the map engine's draw-order setting of an overlay (the renderer's SDK is not in the tree).
package com.didi.map.outer.model;

public class RenderOrder {
}
