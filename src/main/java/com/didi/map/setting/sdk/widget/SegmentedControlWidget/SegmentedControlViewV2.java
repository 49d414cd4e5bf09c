/*
 * Builds one equal-width TextView per item passed to addItems, so position i is both items.get(i)
 * and getChildAt(i). Every colour setter and setSelectedItem stores its value and calls refresh,
 * which repaints all children. The child at selected gets the selected text colour and a new
 * left-to-right gradient with rounded corners. The others get the plain text colour and no
 * background. A tap selects first and then calls the listener, so getSelectedItem already returns
 * the tapped position inside the listener.
 */
package com.didi.map.setting.sdk.widget.SegmentedControlWidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of choices of which one is selected; a tap selects the item and tells the listener.
 * The selected item is drawn on a gradient of the two selected background colours.
 */
public class SegmentedControlViewV2 extends LinearLayout {

    public interface OnSegItemClickListener {
        void onItemClick(SegmentedControlItem item, int position);
    }

    private final List<SegmentedControlItem> items = new ArrayList<>();
    private OnSegItemClickListener listener;
    /**
     * -1 means nothing is selected, so refresh paints every child as unselected; any position
     * outside the children behaves the same.
     */
    private int selected = -1;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.WHITE;
    private int selectedBackgroundColor = Color.rgb(0x21, 0x96, 0xF3);
    private int selectedBackgroundEndColor = Color.rgb(0x19, 0x76, 0xD2);

    public SegmentedControlViewV2(Context context) {
        this(context, null);
    }

    public SegmentedControlViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItems(List<SegmentedControlItem> newItems) {
        for (SegmentedControlItem item : newItems) {
            // Taken before the add, so it is the new item's index; the lambda captures it, and
            // appending more items never moves it.
            final int position = items.size();
            items.add(item);
            TextView text = new TextView(getContext());
            text.setText(item.getName());
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, dp(8), 0, dp(8));
            text.setOnClickListener(v -> {
                setSelectedItem(position);
                if (listener != null) {
                    listener.onItemClick(items.get(position), position);
                }
            });
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Repaints so that a selection set before the items existed shows once they do.
        refresh();
    }

    public void setSelectedItem(int position) {
        selected = position;
        refresh();
    }

    public int getSelectedItem() {
        return selected;
    }

    public void setOnSegItemClickListener(OnSegItemClickListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
        refresh();
    }

    /**
     * Unlike the other colour setters, this replaces the background of the whole row and skips
     * refresh; refresh only touches the children, so it never undoes this.
     */
    public void setSegBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(6));
        setBackground(background);
    }

    public void setSelectedItemTextColor(int color) {
        selectedTextColor = color;
        refresh();
    }

    public void setSelectedItemBackgroundColor(int color) {
        selectedBackgroundColor = color;
        refresh();
    }

    public void setSelectedItemBackgroundEndColor(int color) {
        selectedBackgroundEndColor = color;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = (TextView) getChildAt(i);
            boolean isSelected = i == selected;
            text.setSelected(isSelected);
            text.setTextColor(isSelected ? selectedTextColor : textColor);
            if (isSelected) {
                // Rebuilt on every refresh so that changed start and end colours take effect on
                // the next repaint.
                GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{selectedBackgroundColor, selectedBackgroundEndColor});
                background.setCornerRadius(dp(6));
                text.setBackground(background);
            } else {
                text.setBackground(null);
            }
        }
    }

    private int dp(float value) {
        // Converts dp to pixels, rounded to nearest: at density 2.75, 8 dp gives 22 + 0.5 = 22.5,
        // truncated to 22, and 6 dp gives 16.5 + 0.5 = 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
