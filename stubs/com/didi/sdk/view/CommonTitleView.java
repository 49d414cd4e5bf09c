// Stand-in for the vendor common dialog title view (com.didi.sdk.view, not served by any registry):
// a title with an optional hint, a subtitle, a close button and an optional divider line.
package com.didi.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonTitleView extends LinearLayout {
    private final TextView title;
    private final TextView subTitle;
    private final TextView close;
    private final View line;

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        close = new TextView(context);
        close.setText("×");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        close.setGravity(Gravity.CENTER);
        row.addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row);
        subTitle = new TextView(context);
        subTitle.setTextColor(Color.DKGRAY);
        subTitle.setVisibility(GONE);
        addView(subTitle);
        line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        line.setVisibility(GONE);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setCloseClickListener(OnClickListener listener) {
        close.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** The hint shows in grey while there is no title. */
    public void setTitle(String text, String hint) {
        title.setText(text);
        title.setHint(hint);
    }

    /** A non-zero color replaces the default grey. */
    public void setSubTitle(String text, int color) {
        subTitle.setText(text);
        subTitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        if (color != 0) subTitle.setTextColor(color);
    }

    public void setShowLine(boolean show) {
        line.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitleMaxLine(int maxLines) {
        title.setMaxLines(maxLines);
    }

    public void setSubTitleTopMargin(int px) {
        ((LayoutParams) subTitle.getLayoutParams()).topMargin = px;
        subTitle.requestLayout();
    }
}
