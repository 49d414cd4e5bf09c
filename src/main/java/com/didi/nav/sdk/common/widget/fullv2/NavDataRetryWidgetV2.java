/*
 * Shows the failure overlay for route fetching: a bold message whose tail is colored with
 * nav_retry_text_color, which also serves as the retry target. The outer view swallows taps, while
 * initRetryClickListener puts the real handler on the text behind a fast-click guard.
 * resetRetryText replaces the message and colors it from a given index to the end. onDestroy
 * removes both listeners.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.UtilsFunction;

/**
 * 路线规划网络获取失败ui
 *
 */
public class NavDataRetryWidgetV2 extends RelativeLayout {

    private TextView navRetryText;

    public NavDataRetryWidgetV2(Context context) {
        this(context, null);
    }

    public NavDataRetryWidgetV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavDataRetryWidgetV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.nav_data_retry_view_v2, this);
        navRetryText = findViewById(R.id.navDataRetryText);
        navRetryText.getPaint().setFakeBoldText(true);
        // Colors the layout's text from index 8 to its end; the layout text must be at least 8
        // characters long, or setSpan throws.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(navRetryText.getText());
        stringBuilder.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.nav_retry_text_color)),
                8, stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        navRetryText.setText(stringBuilder);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止click穿透
            }
        });
    }

    /**
     * start must lie between 0 and text.length(); e.g. a 10-character text with start 6 colors the
     * last 4 characters. Earlier spans disappear because a new builder replaces the whole text.
     */
    public void resetRetryText(String text, int start) {
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(text);
        mBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nav_retry_text_color)), start, mBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        navRetryText.setText(mBuilder);
    }

    /**
     * Despite the parameter name, the size is applied in dip units, not sp.
     */
    public void setNavRetryTextSize(int sp) {
        navRetryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
    }

    public void initRetryClickListener(final OnClickListener clickListener) {
        navRetryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is dropped whenever UtilsFunction.isFastClickFor2Second() returns true.
                // A null clickListener leaves the text clickable but doing nothing.
                if (UtilsFunction.isFastClickFor2Second()) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void onDestroy() {
        navRetryText.setOnClickListener(null);
        setOnClickListener(null);
    }
}
