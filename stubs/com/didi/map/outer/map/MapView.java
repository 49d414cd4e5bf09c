// Stand-in for the map renderer's view (com.didi.map.outer.map.MapView, not served; the map part owns the full stand-in).
package com.didi.map.outer.map;

public class MapView {
}
