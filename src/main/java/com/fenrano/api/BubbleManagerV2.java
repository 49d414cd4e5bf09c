package com.fenrano.api;

import com.didi.map.core.element.BaseClickBubbleParam;
import com.didi.map.core.element.MapExtendIcon;
import com.didi.map.core.element.VioParkContent;

/**
 * Receives the clicks on the map's own labels: bubbles, POIs, extension icons, parking and accident marks.
 */
public interface BubbleManagerV2 {

    void onBubbleClick(BaseClickBubbleParam param);

    void onPoiClick(PoiAnnotation poiAnnotation);

    void onExtendIconClick(MapExtendIcon icon);

    void onVioParkClick(VioParkContent content);

    void onAccidentEventClick(AccidentEvent event);

    void onEvent(String event);
}
