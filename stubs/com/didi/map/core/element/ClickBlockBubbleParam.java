// Stand-in for the map engine's element model (com.didi.map.core.element.ClickBlockBubbleParam, not served).
package com.didi.map.core.element;

public class ClickBlockBubbleParam {
}
