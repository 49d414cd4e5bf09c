// Stand-in for the map engine's clicked-label data (the renderer's SDK is not in the tree); the plain map has none.
package com.didi.map.core.element;

public class VioParkContent {
}
