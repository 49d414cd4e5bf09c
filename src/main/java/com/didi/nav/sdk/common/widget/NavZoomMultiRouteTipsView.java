/*
 * A tips view that shows a given message, or a fixed default text when the message is empty, and
 * hides by setting itself to GONE. The text view is looked up after the superclass constructor has
 * run.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MR2Log;

public class NavZoomMultiRouteTipsView extends NavMultiRouteTipsView {

    private static final String TAG = "NavZoomMultiRouteTipsView";

    private TextView tipsTextView;

    public NavZoomMultiRouteTipsView(Context context) {
        this(context, null);
    }

    public NavZoomMultiRouteTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavZoomMultiRouteTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Depends on the superclass constructor having put a view with this id into the hierarchy;
        // otherwise show would fail on a null view.
        tipsTextView = findViewById(R.id.tipsTextView);
    }

    public void show(String message, String bestRouteId) {
        MR2Log.i(TAG, "show message: " + message);
        // A null or empty message falls back to the built-in default text, so the view is never
        // shown blank.
        if (!TextUtils.isEmpty(message)) {
            tipsTextView.setText(message);
        } else {
            tipsTextView.setText("发现更优路线");
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        // GONE also releases the view's layout space, unlike INVISIBLE.
        setVisibility(GONE);
    }
}
