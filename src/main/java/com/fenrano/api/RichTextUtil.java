package com.fenrano.api;

import android.text.Html;

/**
 * Dialog texts with simple HTML markup (bold, colour, line breaks) as styled text.
 */
final class RichTextUtil {
    private RichTextUtil() {
    }

    static CharSequence parse(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
