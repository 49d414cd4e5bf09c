/*
 * Enumerates the navigation pages, each carrying a fixed string tag.
 */
package com.talrator.map.ui.vm

enum class NaviPage(val tag: String) {
    ROUTE_PLANNING("route_planning"),
    ADDRESS_SEARCH("address_search"),
    STOPOVER_POINT("stopover_point")
}
