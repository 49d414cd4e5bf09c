// Stand-in for the navigation engine's event model (com.didi.navi.core.model.NavLostVoicesInfo, not served).
package com.didi.navi.core.model;

public class NavLostVoicesInfo {
}
