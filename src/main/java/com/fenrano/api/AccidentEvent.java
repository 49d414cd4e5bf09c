package com.fenrano.api;

/**
 * An accident mark on the map, as reported to BubbleManagerV2.onAccidentEventClick.
 */
public class AccidentEvent {
}
