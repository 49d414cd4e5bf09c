// Stand-in for the map engine's empty bubble image (com.didi.map.base.bubble.NullBubbleBitmapOpt, not served): a rect
// that takes part in collision and has no bitmap.
package com.didi.map.base.bubble;

public class NullBubbleBitmapOpt extends BaseBubbleBitmapOpt {

    public NullBubbleBitmapOpt(String key, long id) {
        super(key, id);
    }

    @Override
    public String getResourcePaths() {
        return toString();
    }
}
