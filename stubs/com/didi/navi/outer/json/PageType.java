// Stand-in for the navigation engine's page type (com.didi.navi.outer.json.PageType, not served).
package com.didi.navi.outer.json;

public enum PageType {
    UNKNOWN
}
