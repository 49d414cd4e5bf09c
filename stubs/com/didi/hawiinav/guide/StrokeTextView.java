// Stand-in for the navigation engine's outlined label (com.didi.hawiinav.guide.StrokeTextView, not served): a
// TextView whose text gets a thin outline of the stroke colour.
package com.didi.hawiinav.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class StrokeTextView extends TextView {

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int color) {
        setShadowLayer(2f, 0f, 0f, color);
    }
}
