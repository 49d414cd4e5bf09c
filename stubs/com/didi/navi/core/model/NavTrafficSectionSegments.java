// Stand-in for the navigation engine's event model (com.didi.navi.core.model.NavTrafficSectionSegments, not served).
package com.didi.navi.core.model;

public class NavTrafficSectionSegments {
}
