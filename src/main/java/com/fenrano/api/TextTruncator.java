/*
 * Measures text one character at a time with a 13 dp paint, breaks it once past a width of seven
 * scaled text sizes, and cuts it with three dots once the running total passes two such widths
 * minus the dots' width.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Paint;

/**
 * Wraps text onto at most two lines of a fixed width and ends it with an ellipsis when it does not fit.
 */
final class TextTruncator {
    private final Paint paint;
    private final int widthMax;
    private final int ellipsisWidth;

    TextTruncator(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        int TEXT_SIZE = 13;// 文本大小,单位：dp
        // The compound assignment casts the scaled size back to int; for example, density 2.75
        // gives 35, so widthMax is 245 px while the paint uses 35.75.
        TEXT_SIZE *= context.getResources().getDisplayMetrics().density;
        paint.setTextSize(13 * context.getResources().getDisplayMetrics().density);
        widthMax = TEXT_SIZE * 7;
        ellipsisWidth = (int) paint.measureText("...");
    }

    String truncate(String text) {
        char[] characters = text.toCharArray();
        StringBuilder result = new StringBuilder();
        int width = 0;
        boolean appendedNewLine = false;

        for (final char character : characters) {
            // Each character's width is truncated to int and summed across both lines, so the
            // limit for the second line includes the first line's width.
            width += (int) paint.measureText(String.valueOf(character));

            // Example: widthMax 182 and dots 20 put the cut-off at 344; the character that
            // overflows is dropped and the dots are appended instead.
            if (width > (widthMax * 2) - ellipsisWidth) {
                return result.append("...").toString();
            } else if (width > widthMax && !appendedNewLine) {
                result.append("\n");
                appendedNewLine = true;
            }

            result.append(character);
        }

        return result.toString();
    }
}
