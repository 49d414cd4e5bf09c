/*
 * Holds one segment's name, which SegmentedControlViewV2 shows as text and hands back on click.
 */
package com.didi.map.setting.sdk.widget.SegmentedControlWidget;

/**
 * One choice of a SegmentedControlViewV2.
 */
public class SegmentedControlItem {
    private final String name;

    public SegmentedControlItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
