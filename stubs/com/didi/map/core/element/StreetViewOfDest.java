// Stand-in for the map engine's element model (com.didi.map.core.element.StreetViewOfDest, not served).
package com.didi.map.core.element;

public class StreetViewOfDest {
}
