/*
 * Compound view that inflates wait_guide_marker_view into itself when constructed, and lets
 * callers set its background, direction arrow and description text in one call. Every constructor
 * chains to the four-argument one, so the layout is inflated exactly once.
 */
package com.didi.nav.sdk.common.marker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

public class WaitGuideMarkerView extends FrameLayout {

    public WaitGuideMarkerView(Context context) {
        this(context, null);
    }

    public WaitGuideMarkerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitGuideMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WaitGuideMarkerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument FrameLayout constructor exists only from API level 21.
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.wait_guide_marker_view, this);
    }

    public void setDirectionInfo(int backgroundResid, int arrowResid, String resultDescription) {
        // Views are looked up again on each call, and all three ids must exist in the inflated
        // layout.
        View root = findViewById(R.id.wait_guide_root);
        root.setBackgroundResource(backgroundResid);
        ImageView arrow = findViewById(R.id.wait_guide_direction_image);
        arrow.setImageResource(arrowResid);
        TextView resultDesc = findViewById(R.id.wait_guide_direction_desc);
        resultDesc.setText(resultDescription);
    }
}
