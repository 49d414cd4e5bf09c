/*
 * Carries a text alongside the base image uri and size. Its resource path is the base toString,
 * the text and '|'.
 */
package com.fenrano.api;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class SimpleBubbleBitmapOpt extends BaseBubbleBitmapOpt {
    private final String text;

    public SimpleBubbleBitmapOpt(long widthAndHeight, String uri, String text) {
        super(uri, widthAndHeight);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getResourcePaths() {
        return super.toString() + text + "|";
    }
}
